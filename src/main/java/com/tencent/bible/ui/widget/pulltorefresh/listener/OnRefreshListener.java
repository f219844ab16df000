/*
 * Callbacks from the pull view for a pull-down refresh and for a load-more.
 */
package com.tencent.bible.ui.widget.pulltorefresh.listener;

import com.tencent.bible.ui.widget.pulltorefresh.base.BasePullToRefresh;

/**
 * 下拉刷新与上拉加载更多的回调
 */
public interface OnRefreshListener {

    void onRefresh(BasePullToRefresh refreshView);

    /**
     * BaseLoadMore passes its bound host here, which is null if bindHost was never called.
     */
    void onLoadMore(BasePullToRefresh refreshView);
}
