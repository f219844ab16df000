/*
 * Runs one load-more cycle for a scrolling list. Subclasses build the list view and the footer,
 * notice when the end is reached and call loadMore. loadMore checks canLoadMore, switches
 * loadState to loading, shows the footer's loading look and calls OnRefreshListener.onLoadMore
 * with the bound host. In the shown code the cycle goes back to idle only through setLoadState or
 * notifyHasData. A tap on a footer after a failed load comes back through loadMoreHandler as a
 * retry.
 */
package com.tencent.bible.ui.widget.pulltorefresh.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.bible.ui.widget.pulltorefresh.listener.OnRefreshListener;

/**
 * 上拉加载更多：持有列表视图（contentView）和尾部视图，滑到底部时通过OnRefreshListener.onLoadMore
 * 通知加载，由宿主的finishLoadMore结束
 */
public abstract class BaseLoadMore {

    /**
     * 加载状态：1 空闲，2 加载中
     */
    private static final byte STATE_IDLE = 1;
    private static final byte STATE_LOADING = 2;

    protected ViewGroup contentView;
    protected BaseLoadMoreFooterView footerView;
    protected String noMoreDataMsg;
    /**
     * 预加载：离最后一个条目还有preloadCount个时就开始加载
     */
    protected boolean preloadEnabled = false;
    protected int preloadCount = 3;
    /**
     * This is handed to footers through setLoadMoreHandler. A tap on a failed footer calls
     * loadMore(true), which does not consult canLoadMore.
     */
    protected final LoadMoreHandler loadMoreHandler = new LoadMoreHandler() {
        @Override
        public void onLoadMore() {
            loadMore(true);
        }
    };

    private BaseRefreshLoadMore host;
    private OnRefreshListener refreshListener;
    private byte loadState = STATE_IDLE;
    private boolean hasMore = true;
    private boolean footerEnabled = true;

    /**
     * createContentView runs inside this base constructor, before any subclass field initializer
     * or constructor body, so overrides must work from their arguments alone.
     */
    public BaseLoadMore(Context ctx, AttributeSet attrs, int defStyle) {
        contentView = createContentView(ctx, attrs, defStyle);
    }

    protected abstract ViewGroup createContentView(Context ctx, AttributeSet attrs, int defStyle);

    protected abstract BaseLoadMoreFooterView createFooterView(Context ctx);

    public abstract void setFooterView(BaseLoadMoreFooterView footerView);

    public abstract void enableLoadMore();

    public abstract void disableLoadMore();

    public ViewGroup getLoadMoreView() {
        return contentView;
    }

    void bindHost(BaseRefreshLoadMore host) {
        this.host = host;
    }

    public void setRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public boolean isFooterEnabled() {
        return footerEnabled;
    }

    public boolean isLoadingMore() {
        return loadState == STATE_LOADING;
    }

    /**
     * 没有在加载、还有更多数据、宿主允许上拉（mode 2、3）且没在下拉刷新时才能加载更多
     */
    public boolean canLoadMore() {
        // host stays null until bindHost is called. Without a host, only the load state, hasMore
        // and the listener decide the answer.
        return loadState == STATE_IDLE && hasMore && refreshListener != null
                && (host == null || (host.mode == 2 || host.mode == 3) && !host.isRefreshingState());
    }

    /**
     * @param retry 加载失败后点击尾部的重试，此时不看是否还有更多数据
     */
    protected void loadMore(boolean retry) {
        // This check applies even to retries, so a second tap or scroll event during a load is
        // ignored.
        if (loadState == STATE_LOADING || refreshListener == null) {
            return;
        }
        if (!retry && !canLoadMore()) {
            return;
        }
        // The state is set before the callback, so a scroll event fired from inside onLoadMore
        // sees loading and returns early.
        loadState = STATE_LOADING;
        setLoadingState(true);
        refreshListener.onLoadMore(host);
    }

    /**
     * 更新尾部视图的加载状态
     */
    protected void setLoadingState(boolean loading) {
        if (footerView == null) {
            return;
        }
        footerView.setVisibility(View.VISIBLE);
        if (loading) {
            footerView.showLoading();
        } else {
            // This always reports success, so after this call the footer's tap-to-retry stays off
            // until a later showFinished(false, …).
            footerView.showFinished(true, hasMore);
        }
    }

    /**
     * Apart from notifyHasData, this is the only shown way to move loadState out of loading.
     */
    void setLoadState(byte state) {
        this.loadState = state;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        if (footerView != null) {
            footerView.setVisibility(View.VISIBLE);
            footerView.showFinished(true, hasMore);
        }
    }

    /**
     * @param enable  是否可以加载更多
     * @param refresh 是否立即加载一次
     */
    public void updateLoadMoreState(boolean enable, boolean refresh) {
        enableLoadMore(enable);
        if (enable && refresh) {
            // hasMore is reset first; otherwise an earlier end of data would make canLoadMore
            // refuse inside loadMore(false).
            hasMore = true;
            loadMore(false);
        }
    }

    public void enableLoadMore(boolean enable) {
        if (enable) {
            enableLoadMore();
        } else {
            disableLoadMore();
        }
    }

    /**
     * 一次刷新结束：回到空闲状态；没有数据时不显示尾部，直到下次更新加载状态
     */
    public void notifyHasData(boolean hasData) {
        // The load ends here whatever hasData is, so a following scroll to the end can start a new
        // load.
        loadState = STATE_IDLE;
        if (footerView != null) {
            footerView.setVisibility(hasData ? View.VISIBLE : View.GONE);
            footerView.showFinished(true, hasMore);
        }
    }

    public void setNoMoreText(String message) {
        noMoreDataMsg = message;
        if (footerView != null) {
            footerView.setNoMoreDataMsg(message);
            footerView.showFinished(true, hasMore);
        }
    }

    /**
     * 列表数据变化：宿主刷新空视图
     */
    public void onDataChanged() {
        if (host != null) {
            host.refreshEmptyView();
        }
    }

    /**
     * Implemented by loadMoreHandler above. The footer calls it without knowing which BaseLoadMore
     * owns it.
     */
    public interface LoadMoreHandler {
        void onLoadMore();
    }
}
