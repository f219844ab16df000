/*
 * Base fragment for a game detail tab whose RecyclerView sits inside a StickyLayout. It tells the
 * sticky layout when the list is at its top, and it passes on fling speed so scrolling continues
 * into the list.
 */
package com.tencent.game;

import com.tencent.bible.ui.widget.pulltorefresh.loadmoreview.LoadMoreRecyclerView;
import com.tencent.game.detail.IRefreshCompleteListener;
import com.tencent.mtgp.app.base.RefreshableRecyclerViewFragment;
import com.tencent.mtgp.app.base.widget.stickylayoutout.IStickRefreshListener;
import com.tencent.mtgp.app.base.widget.stickylayoutout.StickyLayout;

public class BaseGameDetailFragment extends RefreshableRecyclerViewFragment
        implements IStickRefreshListener,
        StickyLayout.IStickyContent {

    private IRefreshCompleteListener refreshListener;

    @Override
    public void onStickyReset() {
    }

    @Override
    public void bindStickyLayout(StickyLayout stickyLayout) {

    }

    @Override
    public void onRefresh() {
        // Nothing is reloaded here; a set listener is told at once that the refresh succeeded.
        if (refreshListener != null) {
            refreshListener.onRefreshComplete(true);
        }
    }

    @Override
    public boolean isContentReadyToScroll() {
        final LoadMoreRecyclerView.InnerRecyclerView innerRecyclerView = getRefreshView().getInnerRecyclerView();
        // True for an empty list, or when item 0 is the first visible item and the top of the
        // first child is not above the top padding, meaning the list is scrolled fully to the top.
        if (innerRecyclerView.getItemCount() == 0 ||
                (innerRecyclerView.getItemCount() > 0 && innerRecyclerView.getFirstVisiblePostion() == 0 && innerRecyclerView.getChildAt(0).getTop() >= innerRecyclerView.getPaddingTop())) {

            return true;
        }

        return false;
    }

    @Override
    public void onFlingVelocity(float dy) {
        // Only the vertical fling is forwarded; dy is truncated to whole pixels.
        getRefreshView().getInnerRecyclerView().fling(0, (int) dy);
    }
}
