/*
 * Base fragment for game detail tabs placed inside a sticky layout. It tells the sticky container
 * whether its list sits at the top, forwards flings to the inner recycler view, and notifies an
 * optional listener when a refresh has finished. The refresh, sticky-binding and reset callbacks
 * are empty here; GameInfoFragment overrides onRefresh.
 */
package com.tencent.game.gameinfo;

import com.tencent.bible.ui.widget.pulltorefresh.loadmoreview.LoadMoreRecyclerView;
import com.tencent.game.detail.IRefreshCompleteListener;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.RefreshableRecyclerViewFragment;
import com.tencent.mtgp.app.base.widget.stickylayoutout.IStickRefreshListener;
import com.tencent.mtgp.app.base.widget.stickylayoutout.StickyLayout;

/**
 * Detail Header Refresh Fragment.
 */
public class BaseGameDetailFragment extends RefreshableRecyclerViewFragment implements IStickRefreshListener, StickyLayout.IStickyContent {

    protected IRefreshCompleteListener refreshCompleteListener;

    public void setRefreshCompleteListener(IRefreshCompleteListener refreshCompleteListener) {
        this.refreshCompleteListener = refreshCompleteListener;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void bindStickyLayout(StickyLayout stickyLayout) {

    }

    @Override
    public boolean isContentReadyToScroll() {
        // Ready means the list is empty, or its first item is visible and not scrolled under the
        // top padding. With a padding of 8, a first-child top of 8 gives true and a top of 3 gives
        // false. The result is false when the refresh view or the inner list is missing.
        PullToRefreshRecyclerView pullToRefreshRecyclerView = getRefreshView();
        boolean isReady = false;
        if (pullToRefreshRecyclerView != null) {
            LoadMoreRecyclerView.InnerRecyclerView recyclerView = pullToRefreshRecyclerView.getInnerRecyclerView();
            if (recyclerView != null && (recyclerView.getItemCount() == 0 || (recyclerView.getItemCount() > 0 && recyclerView.getFirstVisiblePostion() == 0
                            && recyclerView.getChildAt(0).getTop() >= recyclerView.getPaddingTop()))) {
                isReady = true;
            }
        }
        return isReady;
    }

    @Override
    public void onStickyReset() {

    }

    /**
     * Fling Recycler View.
     *
     * @param velocity Velocity
     */
    @Override
    public void onFlingVelocity(float velocity) {
        // The float velocity is truncated to int (1234.7 becomes 1234) and applied vertically
        // only. The refresh view must already be set, since it is not null-checked.
        getRefreshView().getInnerRecyclerView().fling(0, (int) velocity);
    }

    public void notifyRefreshComplete() {
        if (refreshCompleteListener != null) {
            // The listener always receives true; GameInfoFragment calls this method from both its
            // success and its error callbacks.
            refreshCompleteListener.onRefreshComplete(true);
        }
    }
}
