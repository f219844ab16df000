/*
 * Load-more list container whose content view is an InnerRecyclerView, supplied by
 * createContentView and treated as that type by initView. After super() returns, initView links
 * the inner view back to this container, builds the footer, and adds a scroll listener that calls
 * loadMore(false) when the last visible row comes near the end. The footer is a footer row of the
 * HeaderAndFooterRecyclerViewAdapter, added and removed through RecyclerViewUtils.
 * InnerRecyclerView.setAdapter reads footerAttached and loadMoreEnabled so that a new adapter gets
 * the same footer state.
 */
package com.tencent.bible.ui.widget.pulltorefresh.loadmoreview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.bible.ptr.R;
import com.tencent.bible.ui.widget.pulltorefresh.LoadMoreDefaultFooterView;
import com.tencent.bible.ui.widget.pulltorefresh.LoadMoreViewForHorizon;
import com.tencent.bible.ui.widget.pulltorefresh.base.BaseLoadMore;
import com.tencent.bible.ui.widget.pulltorefresh.base.BaseLoadMoreFooterView;
import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerView;
import com.tencent.bible.ui.widget.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.tencent.bible.ui.widget.recyclerView.RecyclerViewUtils;

public class LoadMoreRecyclerView extends BaseLoadMore {

    /**
     * True only after enableLoadMore has added the footer to the adapter; disableLoadMore and
     * setFooterView clear it so that the footer can be added again.
     */
    private boolean footerAttached = false;
    /**
     * The wanted state, kept even when no adapter is set yet; setAdapter replays it through
     * enableLoadMore or disableLoadMore.
     */
    private boolean loadMoreEnabled = false;

    public LoadMoreRecyclerView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        // Runs after super() because it casts and configures contentView, which must already
        // exist.
        initView(ctx);
    }

    @Override
    protected ViewGroup createContentView(Context ctx, AttributeSet attrs, int defStyle) {
        // Passes through the overridable factory, so subclasses can supply their own
        // InnerRecyclerView subtype.
        return createInnerRecyclerView(ctx, attrs, defStyle);
    }

    private void initView(Context ctx) {
        ((InnerRecyclerView) contentView).setContainor(this);
        ((InnerRecyclerView) contentView).setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The default footer is sized for a vertical list (full width, wrapped height);
        // setLayoutManager swaps in a horizontal footer when needed.
        footerView = createFooterView(ctx);
        // Kept in a field because enableLoadMore gives it to every footer it attaches.
        noMoreDataMsg = footerView.getResources().getString(R.string.cube_views_load_more_loaded_no_more);
        footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ((InnerRecyclerView) contentView).addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                recyclerView.getChildAdapterPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
                // This is the adapter position in the wrapper adapter, so header and footer rows
                // are counted, the same as totalItems.
                int lastVisibleViewPostion = ((InnerRecyclerView) contentView).getLastVisibleViewPostion();
                int visibleItems = layoutManager.getChildCount();
                int totalItems = layoutManager.getItemCount();
                // Needs both the base class's permission and the inner view's autoLoadMoreEnabled
                // switch.
                if (canLoadMore() && ((InnerRecyclerView) contentView).autoLoadMoreEnabled) {
                    if (preloadEnabled) {
                        // With preload, loading starts preloadCount rows early; for example, with
                        // totalItems 21 (20 data rows plus the footer) and preloadCount 3, it
                        // fires once the last visible position is 17 or more.
                        if (visibleItems > 0 && lastVisibleViewPostion >= (totalItems - 1) - preloadCount) {
                            loadMore(false);
                        }
                    } else {
                        // Without preload, it fires only when the very last adapter row is
                        // visible, which is the footer row when one is attached.
                        if (visibleItems > 0 && lastVisibleViewPostion >= totalItems - 1) {
                            loadMore(false);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Removes the footer row and resets both flags, so a later enableLoadMore adds it again.
     */
    public void disableLoadMore() {
        loadMoreEnabled = false;
        footerAttached = false;
        RecyclerViewUtils.removeFooterView((RecyclerView) contentView);
    }

    /**
     * The flag is set even when the add fails (for example, before an adapter is set); setAdapter
     * then calls this method again because loadMoreEnabled is true.
     */
    public void enableLoadMore() {
        loadMoreEnabled = true;
        if (footerView != null && !footerAttached && RecyclerViewUtils.addFooterView((RecyclerView) contentView, footerView)) {
            footerAttached = true;
            // The handler and the no-more-data message are given to the footer only when it is
            // actually attached.
            footerView.setLoadMoreHandler(loadMoreHandler);
            footerView.setNoMoreDataMsg(noMoreDataMsg);
        }
    }

    @Override
    public void setFooterView(BaseLoadMoreFooterView footerView) {
        if (footerView != null) {
            this.footerView = footerView;
            this.footerView.setLoadMoreHandler(loadMoreHandler);
            setLoadingState(false);
            if (footerAttached) {
                RecyclerViewUtils.removeFooterView((RecyclerView) contentView);
                footerAttached = false;
                enableLoadMore();
            }
        }
    }

    /**
     * Passes this container as the BaseLoadMore, so the inner view can report data changes and
     * replace the footer.
     */
    protected InnerRecyclerView createInnerRecyclerView(Context ctx, AttributeSet attrs, int defStyle) {
        return new InnerRecyclerView(ctx, attrs, defStyle, this);
    }

    @Override
    protected BaseLoadMoreFooterView createFooterView(Context ctx) {
        return new LoadMoreDefaultFooterView(ctx);
    }

    /**
     * RecyclerView that wraps every adapter it is given in a HeaderAndFooterRecyclerViewAdapter
     * and reports adapter changes to its BaseLoadMore. It also exposes scroll and visible-position
     * helpers.
     */
    public static class InnerRecyclerView extends FriendlyRecyclerView {
        /**
         * Whether reaching the end of the list starts load-more by itself.
         */
        public boolean autoLoadMoreEnabled = true;
        private BaseLoadMore loadMore;
        /**
         * Rebuilt on each setAdapter call and null until the first one; the item-count methods
         * return 0 while it is null.
         */
        private HeaderAndFooterRecyclerViewAdapter headerFooterAdapter = null;
        /**
         * Set by setContainor; setAdapter reads it, so it must be set before an adapter is
         * assigned.
         */
        private LoadMoreRecyclerView container;
        private AdapterDataObserver dataObserver;

        public InnerRecyclerView(Context context, AttributeSet attrs, int defStyle, BaseLoadMore loadMore) {
            super(context, attrs, defStyle);
            this.loadMore = loadMore;
            // Only whole-set onChanged calls reach loadMore.onDataChanged; the range callbacks
            // keep the no-op behaviour they inherit.
            dataObserver = new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    if (InnerRecyclerView.this.loadMore != null) {
                        InnerRecyclerView.this.loadMore.onDataChanged();
                    }
                }
            };
        }

        public void startFling(int velocityX, int velocityY) {
            fling(velocityX, velocityY);
        }

        public void jumpToPosition(int position) {
            scrollToPosition(position);
        }

        /**
         * The last child in layout order gives the highest visible adapter position, including
         * header and footer rows.
         */
        public int getLastVisibleViewPostion() {
            return getChildAdapterPosition(getChildAt(getChildCount() - 1));
        }

        public int getFirstVisiblePostion() {
            return getChildAdapterPosition(getChildAt(0));
        }

        /**
         * Counts only the wrapped data adapter, excluding header and footer rows; the result is 0
         * when no adapter is set.
         */
        public int getInnerAdapterItemCount() {
            return headerFooterAdapter != null && headerFooterAdapter.getWrappedAdapter() != null ? headerFooterAdapter.getWrappedAdapter().getItemCount() : 0;
        }

        @Override
        public void setAdapter(Adapter adapter) {
            // A new wrapper is made on every call, so an attached footer goes into it before the
            // RecyclerView gets it; otherwise the footer is attached below.
            headerFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
            if (container.footerAttached) {
                headerFooterAdapter.addFooter(container.footerView);
            }
            try {
                // Registering the same observer twice makes RecyclerView throw, so exceptions are
                // printed instead of stopping the adapter swap.
                headerFooterAdapter.registerAdapterDataObserver(dataObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.setAdapter(headerFooterAdapter);

            // Notifies the container after the new wrapper is in place, so it sees the new item
            // counts.
            if (loadMore != null) {
                loadMore.onDataChanged();
            }
            // If the footer was already placed in the wrapper above, enableLoadMore skips adding
            // it a second time because footerAttached is still true.
            if (container.loadMoreEnabled) {
                container.enableLoadMore();
            } else {
                container.disableLoadMore();
            }
        }

        public void setContainor(LoadMoreRecyclerView view) {
            container = view;
        }

        public int getItemCount() {
            return headerFooterAdapter != null && headerFooterAdapter.getWrappedAdapter() != null ? headerFooterAdapter.getWrappedAdapter().getItemCount() : 0;
        }

        @Override
        public void setLayoutManager(LayoutManager layout) {
            // A null manager is rejected before it reaches super.
            if (layout == null) {
                throw new RuntimeException("LayoutManager can't be null!");
            }
            super.setLayoutManager(layout);
            // Covers LinearLayoutManager and its subclasses. A horizontal list gets a footer with
            // wrapped width and full height, and setFooterView re-attaches it if the old footer
            // was showing.
            if (layout instanceof LinearLayoutManager) {
                if (((LinearLayoutManager) layout).getOrientation() == LinearLayoutManager.HORIZONTAL) {
                    if (loadMore.isFooterEnabled()) {
                        BaseLoadMoreFooterView footerForHorizon = new LoadMoreViewForHorizon(getContext());
                        footerForHorizon.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        this.loadMore.setFooterView(footerForHorizon);
                    }
                }
            }
        }

        @Override
        protected void onDetachedFromWindow() {
            // The observer is registered only in setAdapter, so after a detach it stays
            // unregistered until another adapter is set.
            if (headerFooterAdapter != null) {
                try {
                    headerFooterAdapter.unregisterAdapterDataObserver(dataObserver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            super.onDetachedFromWindow();
        }
    }
}
