/*
 * Wraps a ListView in the shared refresh and load-more container. The base class builds the inner
 * view through createLoadMoreView, and the pull-up, footer and emptiness hooks forward to that
 * inner view.
 */
package com.tencent.bible.ui.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.tencent.bible.ui.widget.pulltorefresh.base.BaseLoadMore;
import com.tencent.bible.ui.widget.pulltorefresh.base.BaseLoadMoreFooterView;
import com.tencent.bible.ui.widget.pulltorefresh.base.BaseRefreshLoadMore;
import com.tencent.bible.ui.widget.pulltorefresh.loadmoreview.LoadMoreBaseListView;
import com.tencent.bible.ui.widget.pulltorefresh.loadmoreview.LoadMoreListView;

/**
 * 下拉刷新、上拉加载更多的ListView
 */
public class PullToRefreshBaseListView extends BaseRefreshLoadMore<LoadMoreBaseListView> {

    public PullToRefreshBaseListView(Context context) {
        this(context, null);
    }

    public PullToRefreshBaseListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshBaseListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Kept apart from createLoadMoreView so a subclass can supply another view; the cast there
     * requires the result to be a LoadMoreBaseListView.
     */
    protected BaseLoadMore createLoadMore(Context context, AttributeSet attrs) {
        return new LoadMoreListView(context, attrs);
    }

    @Override
    protected LoadMoreBaseListView createLoadMoreView(Context context, AttributeSet attrs) {
        return (LoadMoreBaseListView) createLoadMore(context, attrs);
    }

    public ListView getListView() {
        return loadMoreView.getListView();
    }


    @Override
    protected void onPullUpDisabled() {
        // Turning pull-up off disables loading more in the inner view.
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
        // The cast requires the inner ListView to be an InnerListView; zero items counts as empty
        // content.
        return ((LoadMoreBaseListView.InnerListView) getListView()).getItemCount() == 0;
    }

    @Override
    protected void setLoadMoreView(BaseLoadMoreFooterView footerView) {
        // Installing a footer hands it to the inner view, which shows it at the list's end.
        loadMoreView.setFooterView(footerView);
    }
}
