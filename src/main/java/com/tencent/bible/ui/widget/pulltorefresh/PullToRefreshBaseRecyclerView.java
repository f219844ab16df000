package com.tencent.bible.ui.widget.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.tencent.bible.ui.widget.pulltorefresh.base.BaseLoadMore;
import com.tencent.bible.ui.widget.pulltorefresh.base.BaseLoadMoreFooterView;
import com.tencent.bible.ui.widget.pulltorefresh.base.BaseRefreshLoadMore;
import com.tencent.bible.ui.widget.pulltorefresh.loadmoreview.LoadMoreRecyclerView;

/**
 * 下拉刷新、上拉加载更多的RecyclerView
 */
public class PullToRefreshBaseRecyclerView extends BaseRefreshLoadMore<LoadMoreRecyclerView> {

    public PullToRefreshBaseRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshBaseRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshBaseRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected BaseLoadMore createLoadMore(Context context, AttributeSet attrs) {
        return new LoadMoreRecyclerView(context, attrs, 0);
    }

    @Override
    protected LoadMoreRecyclerView createLoadMoreView(Context context, AttributeSet attrs) {
        return (LoadMoreRecyclerView) createLoadMore(context, attrs);
    }

    public LoadMoreRecyclerView.InnerRecyclerView getInnerRecyclerView() {
        return loadMoreView == null ? null : (LoadMoreRecyclerView.InnerRecyclerView) loadMoreView.getLoadMoreView();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        getInnerRecyclerView().setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        getInnerRecyclerView().setLayoutManager(layoutManager);
    }

    public void scrollToPosition(int position, boolean smooth) {
        if (smooth) {
            getInnerRecyclerView().smoothScrollToPosition(position);
        } else {
            getInnerRecyclerView().scrollToPosition(position);
        }
    }

    /**
     * 下拉刷新结束，失败时提示message
     */
    public void showRefreshMessage(boolean success, String message) {
        finishRefresh(success, message);
    }

    public void onRefreshComplete(boolean success, boolean canLoadMore, String message) {
        finishRefresh(success, message);
        loadMoreView.setHasMore(canLoadMore);
    }

    public void onLoadMoreComplete(boolean success, boolean canLoadMore) {
        finishLoadMore(success, canLoadMore, null);
    }

    @Override
    protected void onPullUpDisabled() {
        loadMoreView.disableLoadMore();
    }

    @Override
    protected void onLoadMoreFinished(boolean canLoadMore) {
        // 尾部的状态已经由setHasMore更新
    }

    @Override
    protected void onPullUpEnabled() {
        loadMoreView.enableLoadMore();
    }

    @Override
    protected boolean isContentEmpty() {
        return getInnerRecyclerView().getItemCount() == 0;
    }

    @Override
    protected void setLoadMoreView(BaseLoadMoreFooterView footerView) {
        loadMoreView.setFooterView(footerView);
    }
}
