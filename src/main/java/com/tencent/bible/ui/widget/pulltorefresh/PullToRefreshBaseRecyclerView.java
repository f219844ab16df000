/*
 * Wraps a RecyclerView in the shared refresh and load-more container and adds convenience methods
 * for finishing refreshes, toggling the mode bits and blocking touches during a refresh. Most
 * calls forward to the base class or to the inner LoadMoreRecyclerView, whose more-data flag is
 * set directly when a refresh completes. Several public methods are aliases that route to the same
 * base call.
 */
package com.tencent.bible.ui.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.bible.ui.widget.pulltorefresh.base.BaseLoadMore;
import com.tencent.bible.ui.widget.pulltorefresh.base.BaseLoadMoreFooterView;
import com.tencent.bible.ui.widget.pulltorefresh.base.BaseRefreshLoadMore;
import com.tencent.bible.ui.widget.pulltorefresh.loadmoreview.LoadMoreRecyclerView;

/**
 * 下拉刷新、上拉加载更多的RecyclerView
 */
public class PullToRefreshBaseRecyclerView extends BaseRefreshLoadMore<LoadMoreRecyclerView> {

    /**
     * True by default; when false, dispatchTouchEvent consumes every touch while refreshing.
     */
    private boolean scrollingWhileRefreshingEnabled = true;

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
        // Returns null while loadMoreView is not set; the cast requires the inner view to be an
        // InnerRecyclerView.
        return loadMoreView == null ? null : (LoadMoreRecyclerView.InnerRecyclerView) loadMoreView.getLoadMoreView();
    }



    public void scrollToPosition(int position, boolean smooth) {
        if (smooth) {
            // Smooth scrolling animates to the item; the plain call jumps to it directly.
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
        // Finishes the refresh first, then updates the footer's more-data state on the inner view.
        finishRefresh(success, message);
        loadMoreView.setHasMore(canLoadMore);
    }

    public void onLoadMoreComplete(boolean success, boolean canLoadMore) {
        // No message is passed when a load-more finishes.
        finishLoadMore(success, canLoadMore, null);
    }

    /**
     * 列表有没有内容：没有内容时显示空视图，不显示加载更多的尾部
     */
    public void setHasContent(boolean hasContent) {
        // No content turns the empty view on; the same flag is then passed to completeRefresh.
        setEmptyViewEnable(!hasContent);
        completeRefresh(hasContent);
    }

    public void setHasData(boolean hasData) {
        setHasContent(hasData);
    }

    public void updateEmptyView(boolean hasData) {
        setHasContent(hasData);
    }

    public void setEmptyView(int layoutResId) {
        setEmptyResId(layoutResId);
    }

    /**
     * loading为true时开始刷新，为false时结束正在进行的刷新
     */
    public void setLoading(boolean loading) {
        if (loading) {
            // Starting passes false to setRefreshing; stopping only happens when a refresh is in
            // progress, and then reports success.
            setRefreshing(false);
        } else if (isRefreshingState()) {
            setRefreshComplete(true);
        }
    }

    /**
     * 是否允许下拉刷新（mode的第1位）
     */
    public void setRefreshEnabled(boolean enabled) {
        // Bit 1 controls pull-down refresh and bit 2 pull-up loading, e.g. mode 3 with refresh off
        // becomes 2, and mode 0 with pull-load on becomes 2.
        setMode(enabled ? (mode | 1) : (mode & ~1));
    }

    /**
     * 是否允许上拉加载更多（mode的第2位）
     */
    public void setPullLoadEnabled(boolean enabled) {
        setMode(enabled ? (mode | 2) : (mode & ~2));
    }

    /**
     * 刷新过程中列表是否还能滚动
     */
    public void setScrollingWhileRefreshingEnabled(boolean enabled) {
        scrollingWhileRefreshingEnabled = enabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true consumes the event, so neither the list nor the pull handling sees it
        // during a refresh.
        if (!scrollingWhileRefreshingEnabled && isRefreshingState()) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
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
        // Zero items in the inner RecyclerView counts as empty content.
        return getInnerRecyclerView().getItemCount() == 0;
    }

    @Override
    protected void setLoadMoreView(BaseLoadMoreFooterView footerView) {
        loadMoreView.setFooterView(footerView);
    }
}
