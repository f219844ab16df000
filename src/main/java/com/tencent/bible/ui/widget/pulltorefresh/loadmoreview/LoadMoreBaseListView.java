/*
 * Load-more for a ListView. The base constructor creates an InnerListView bound to this object.
 * initView then builds the default footer, sets its no-more message and retry handler, and
 * installs a scroll listener that calls loadMore(false) near the last item. The footer is added to
 * the list only by enableLoadMore and taken off by disableLoadMore, and footerAttached records
 * which one ran last. InnerListView watches its adapter and forwards every data change to
 * onDataChanged so the host can update its empty view.
 */
package com.tencent.bible.ui.widget.pulltorefresh.loadmoreview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.bible.ptr.R;
import com.tencent.bible.ui.widget.pulltorefresh.LoadMoreDefaultFooterView;
import com.tencent.bible.ui.widget.pulltorefresh.base.BaseLoadMore;
import com.tencent.bible.ui.widget.pulltorefresh.base.BaseLoadMoreFooterView;

/**
 * 内容是ListView的加载更多：滑到最后一个条目时加载，尾部只在可以加载更多时加在列表上
 */
public class LoadMoreBaseListView extends BaseLoadMore {

    /**
     * Guards addFooterView and removeFooterView so each is applied at most once per change.
     */
    private boolean footerAttached = false;

    public LoadMoreBaseListView(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0);
    }

    public LoadMoreBaseListView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        initView(ctx);
    }

    private void initView(Context ctx) {
        // The cast holds because createContentView always returns an InnerListView, which is a
        // ListView.
        final ListView listView = (ListView) contentView;
        footerView = createFooterView(ctx);
        noMoreDataMsg = ctx.getResources().getString(R.string.cube_views_load_more_loaded_no_more);
        footerView.setNoMoreDataMsg(noMoreDataMsg);
        // The footer is not attached here; it appears only after enableLoadMore.
        footerView.setLoadMoreHandler(loadMoreHandler);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // canLoadMore is checked first, so nothing runs while loading, after no more data,
                // or without a listener.
                if (visibleItemCount > 0 && canLoadMore()) {
                    int lastVisible = firstVisibleItem + visibleItemCount - 1;
                    // totalItemCount is counted by the ListView itself, so it includes any
                    // attached footer or header rows. For example, with 20 items and preload on
                    // with preloadCount 3, the threshold is 16. Without preload, it is 19, the
                    // last row.
                    int threshold = preloadEnabled ? totalItemCount - 1 - preloadCount : totalItemCount - 1;
                    if (lastVisible >= threshold) {
                        loadMore(false);
                    }
                }
            }
        });
    }

    @Override
    protected ViewGroup createContentView(Context ctx, AttributeSet attrs, int defStyle) {
        // This passes this object before the subclass constructor has run. InnerListView only
        // stores it until a data change arrives.
        return new InnerListView(ctx, attrs, defStyle, this);
    }

    @Override
    protected BaseLoadMoreFooterView createFooterView(Context ctx) {
        return new LoadMoreDefaultFooterView(ctx);
    }

    @Override
    public void setFooterView(BaseLoadMoreFooterView footerView) {
        if (footerView == null) {
            return;
        }
        // The old footer has to leave the list before the field is replaced, because
        // removeFooterView needs the view that was added.
        boolean attached = footerAttached;
        if (attached) {
            disableLoadMore();
        }
        this.footerView = footerView;
        footerView.setLoadMoreHandler(loadMoreHandler);
        footerView.setNoMoreDataMsg(noMoreDataMsg);
        // The new footer starts in the finished state for the current hasMore, with retry off.
        setLoadingState(false);
        if (attached) {
            enableLoadMore();
        }
    }

    @Override
    public void enableLoadMore() {
        if (footerView != null && !footerAttached) {
            ((ListView) contentView).addFooterView(footerView, null, false);
            footerAttached = true;
        }
    }

    @Override
    public void disableLoadMore() {
        if (footerAttached) {
            ((ListView) contentView).removeFooterView(footerView);
            footerAttached = false;
        }
    }

    public ListView getListView() {
        return (ListView) contentView;
    }

    /**
     * 列表数据变化时通知加载更多刷新空视图
     */
    public static class InnerListView extends ListView {

        /**
         * The owner is told about every adapter data change and every adapter swap.
         */
        private final BaseLoadMore loadMore;
        private ListAdapter observedAdapter;
        private final DataSetObserver dataObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                loadMore.onDataChanged();
            }

            @Override
            public void onInvalidated() {
                loadMore.onDataChanged();
            }
        };

        public InnerListView(Context context, AttributeSet attrs, int defStyle, BaseLoadMore loadMore) {
            super(context, attrs, defStyle);
            this.loadMore = loadMore;
            // Over-scroll effects are turned off for this list.
            setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        @Override
        public void setAdapter(ListAdapter adapter) {
            // The observer is moved off the previous adapter, so changes there no longer reach
            // onDataChanged.
            if (observedAdapter != null) {
                observedAdapter.unregisterDataSetObserver(dataObserver);
            }
            observedAdapter = adapter;
            if (adapter != null) {
                adapter.registerDataSetObserver(dataObserver);
            }
            super.setAdapter(adapter);
            // This runs after super.setAdapter, so the host sees the list with its new adapter
            // already set.
            loadMore.onDataChanged();
        }

        /**
         * 不含header和footer的条目数
         */
        public int getItemCount() {
            // This uses the adapter given to setAdapter rather than the list's own adapter, which
            // ListView may wrap with header and footer rows.
            return observedAdapter == null ? 0 : observedAdapter.getCount();
        }
    }
}
