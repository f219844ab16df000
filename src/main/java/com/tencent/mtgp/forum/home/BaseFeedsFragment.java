/*
 * Base for forum feed list fragments that sit inside a sticky, pull-to-refresh layout.
 * onActivityCreated configures the inner recycler view, then calls initArguments and
 * initController in that order, so a subclass can build its controller from its arguments. A
 * pull-to-refresh calls refreshData, and completion is passed to an optional listener. The sticky
 * layout uses isContentReadyToScroll, the fling call and the reset call to hand scrolling over to
 * the list.
 */
package com.tencent.mtgp.forum.home;

import android.os.Bundle;

import com.tencent.bible.ui.widget.pulltorefresh.loadmoreview.LoadMoreRecyclerView;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.RefreshableRecyclerViewFragment;
import com.tencent.mtgp.app.base.widget.stickylayoutout.IStickRefreshListener;
import com.tencent.mtgp.app.base.widget.stickylayoutout.PullToRefreshStickLayout;
import com.tencent.mtgp.app.base.widget.stickylayoutout.StickyLayout;

/**
 * 讨论区feeds相关基类
 */
public abstract class BaseFeedsFragment extends RefreshableRecyclerViewFragment
        implements IStickRefreshListener, PullToRefreshStickLayout.IRefreshCompleteListener, StickyLayout.IStickyContent, IOnForumInfoChangedListener {

    private PullToRefreshStickLayout.IRefreshCompleteListener refreshCompleteListener;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getPullToRefreshView().setMode(2);
        getPullToRefreshView().getInnerRecyclerView().clickEnabled = false;
        // Arguments are read first because subclasses build their controller from them.
        initArguments();
        initController();
    }

    protected abstract void initArguments();

    protected abstract void initController();

    @Override
    public void onRefresh() {
        refreshData();
    }

    public void setRefreshCompleteListener(PullToRefreshStickLayout.IRefreshCompleteListener refreshCompleteListener) {
        this.refreshCompleteListener = refreshCompleteListener;
    }

    /**
     * True when the list is empty or sits fully at the top: first visible position 0 and the first
     * child not above the top padding, so the enclosing sticky layout can take the scroll.
     */
    @Override
    public boolean isContentReadyToScroll() {
        LoadMoreRecyclerView.InnerRecyclerView recyclerView = getPullToRefreshView().getInnerRecyclerView();
        return recyclerView.getItemCount() == 0 ||
                (recyclerView.getItemCount() > 0 && recyclerView.getFirstVisiblePostion() == 0
                && recyclerView.getChildAt(0).getTop() >= recyclerView.getPaddingTop());
    }

    @Override
    public void onFlingVelocity(float velocityY) {
        getPullToRefreshView().getInnerRecyclerView().fling(0, (int) velocityY);
    }

    @Override
    public void onStickyReset() {
        getPullToRefreshView().getInnerRecyclerView().scrollToPosition(0);
    }

    @Override
    public void bindStickyLayout(StickyLayout stickyLayout) {

    }

    /**
     * The listener is optional; with none set, completion is ignored.
     */
    @Override
    public void onRefreshComplete() {
        if (refreshCompleteListener != null) {
            refreshCompleteListener.onRefreshComplete();
        }
    }

    public PullToRefreshRecyclerView getPullToRefreshView() {
        return super.getRefreshView();
    }
}
