/*
 * Drives a pull-to-refresh list of feed items for one news id. On creation it shows the feeds
 * GameNewsFeedsManager has cached, then asks the manager for the first page; later pages start at
 * the index the last page reported. Refresh and load-more answers both return through one shared
 * callback, which ends the matching pull or load-more state and merges the page into the feeds
 * list that FeedsAdapter renders through SupportEmptyAdapter. A refresh empties the list before
 * appending and forgets the remembered page, so the next load-more starts from zero.
 */
package com.tencent.game.detail.gamenews;

import android.app.Activity;
import android.view.ViewGroup;

import com.tencent.bible.controller.RecyclerViewController;
import com.tencent.bible.ui.widget.pulltorefresh.PullToRefreshBaseRecyclerView;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.CommonControlActivity;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.app.base.widget.adapter.SupportEmptyAdapter;
import com.lanvevan.appfeeds.FeedsAdapter;
import com.lanvevan.appfeeds.model.Feed;

import java.util.ArrayList;
import java.util.List;

public class GameNewsFeedsViewController extends RecyclerViewController implements UIRequester {

    static final String TAG = GameNewsFeedsViewController.class.getSimpleName();
    private ViewGroup container;
    private PullToRefreshBaseRecyclerView listView;
    private GameNewsFeedsManager manager;//管理器
    private FeedsAdapter feedsAdapter;//适应器
    private SupportEmptyAdapter emptyAdapter;

    /**
     * Shared by reference with FeedsAdapter and never reassigned; it is only cleared or appended
     * in place, followed by a notify on the wrapping adapter, so the adapter always sees the
     * current contents.
     */
    private List<Feed> feeds = new ArrayList<>(); //所有的信息流
    private long newsId;
    /**
     * Null means the next load-more starts at index 0; refresh() clears it and every successful
     * result replaces it.
     */
    private GameNewsFeedsManager.PageData pageData; //上一次拉到的数据
    private RefreshListener refreshListener;

    private boolean initialLoad = true;

    /**
     * One callback serves both kinds of request; the RequestType handed back tells the handlers
     * whether a refresh or a load-more finished, and the loading state is hidden after either
     * outcome.
     */
    private UIManagerCallback<GameNewsFeedsManager.PageData> callback = new
            UIManagerCallback<GameNewsFeedsManager.PageData>(this) {
                @Override
                protected void onResult(int requestCode, RequestType requestType, GameNewsFeedsManager.PageData result, Object... args) {
                    handleSuccess(result, requestType);
                    hideLoadingState();
                }

                @Override
                protected void onCodedResult(int requestCode, RequestType requestType, int errorCode, String errorMsg, Object... args) {
                    DLog.debug(TAG, "onUIFailed:" + errorCode + ", " + errorMsg);
                    handleFailure(errorCode, errorMsg, requestType);
                    hideLoadingState();
                }
            };

    public GameNewsFeedsViewController(long newsId, ViewGroup container, PullToRefreshBaseRecyclerView listView) {
        this.container = container;
        this.listView = listView;
        this.newsId = newsId;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The manager only exists from here on, so refresh() and loadMore() must not be called
        // before onCreate.
        manager = new GameNewsFeedsManager(newsId);
        feedsAdapter = new FeedsAdapter(getActivity(), feeds);
        emptyAdapter = new SupportEmptyAdapter(getActivity(), feedsAdapter);
        // Hidden up front so the empty view does not flash while the first request is still
        // pending.
        emptyAdapter.hideEmpty();
        setAdapter(emptyAdapter);
        // Order matters: the cache is appended first so hasFeeds() on the next line can tell
        // whether anything is already on screen; if the cache gave nothing, the loading state is
        // requested for the first page.
        loadInitialData();
        sendRefreshRequest(!hasFeeds());//如果有数据了，则初始的为false
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        DLog.debug(TAG, "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideLoadingState();
    }

    /**
     * 加载初始化数据
     */
    private void loadInitialData() {
        appendFeeds(true, manager.getCachedFeeds());
        // Closes the load-more state with false for the more flag, so paging stays off until the
        // first page's own hasMore arrives.
        finishLoadMore(true, false, null);
    }

    @Override
    public void refresh() {
        // Dropping the old page makes any load-more issued before the refresh answers start again
        // at index 0.
        pageData = null;
        sendRefreshRequest(false);//不显示加载框
    }

    public void onLoadMore() {
        loadMore();
    }

    private void sendRefreshRequest(boolean showPendingView) {
        DLog.debug(TAG, "sendRefreshRequest:" + showPendingView );
        if (showPendingView) {
            showLoadingState();
        }
        manager.refreshFirstPage(callback);
    }

    public void loadMore() {
        // For example, after a page whose nextIndex is 20 the request starts at 20; before any
        // page, or right after refresh(), it starts at 0.
        int startIndex = pageData == null ? 0 : pageData.nextIndex;
        manager.loadMore(startIndex, callback);
    }

    private void handleSuccess(GameNewsFeedsManager.PageData result, RequestType requestType) {
        boolean hasMore = result.hasMore;

        DLog.debug(TAG, "hasMore:" + hasMore + ", requestType:" + requestType);

        //下拉刷新，设置下拉动作已经完成
        if (requestType == RequestType.Refresh) {
            notifyRefreshing(true);
            finishRefreshWithFlag(true, result.hasMore, null);
            finishLoadMore(true, result.hasMore, null);
        } else {
            finishLoadMore(true, result.hasMore, null);
        }
        // Stored before the feeds are merged so the next loadMore() reads this page's nextIndex.
        pageData = result;

        boolean needClearOldData = (requestType == RequestType.Refresh);
        if (needClearOldData) {
            // On refresh the new first page replaces everything; on load-more the page is appended
            // after the existing items.
            feeds.clear();
        }
        List<Feed> resultFeedList = result.feeds;
        DLog.debug(TAG, "handleSuccess feeds:" + (resultFeedList != null ? resultFeedList.size() : 0) + ", nextIndex:" + result.nextIndex);
        appendFeeds(needClearOldData, resultFeedList);

        if (!hasFeeds()) {//没有数据， 显示error状态
            emptyAdapter.showEmpty();
        }
    }

    private void appendFeeds(boolean needClearOldData, List<Feed> resultFeedList) {
        if (shouldSkipFeeds(resultFeedList)) {
        }
        // A null page list leaves the feeds and the adapter untouched.
        if (resultFeedList != null) {
            feeds.addAll(resultFeedList);
            emptyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The list is kept on failure; only the pending state is closed and the user is told.
     */
    private void handleFailure(int errorCode, String errorMsg, RequestType requestType) {
        if (requestType == RequestType.Refresh) {
            // A failed refresh passes whether any feeds remain as the more flag, while a failed
            // load-more passes true.
            finishRefreshWithFlag(false, hasFeeds(), null);
            notifyRefreshing(false);
        } else {
            finishLoadMore(false, true, null);
        }

        // The error text goes into the empty view only when there is nothing else to show; the
        // toast is shown in every case.
        if (!hasFeeds()) {
            emptyAdapter.showEmpty();
            emptyAdapter.setEmptyText(errorMsg);
        }
        UITools.showToast(errorMsg);
    }

    private boolean hasFeeds() {
        return feeds != null && feeds.size() != 0;
    }

    //目前不丢弃任何数据
    private boolean shouldSkipFeeds(List<Feed> feeds) {
        if (initialLoad && feeds != null && feeds.size() > 0 && feeds.get(0) == null) {
        }
        return false;
    }

    private void showLoadingState() {
        Activity activity = getActivity();
        if (activity instanceof CommonControlActivity) {
            CommonControlActivity controlActivity = (CommonControlActivity) activity;
        }
    }

    private void hideLoadingState() {
        Activity activity = getActivity();
        if (activity instanceof CommonControlActivity) {
            CommonControlActivity controlActivity = (CommonControlActivity) activity;
        }
    }

    private void notifyRefreshing(boolean refreshing) {
        // A no-op until setRefreshListener has been called; success reports true and failure
        // reports false.
        if (refreshListener != null) {
            refreshListener.onRefreshingChanged(refreshing);
        }
    }

    void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    interface RefreshListener {
        void onRefreshingChanged(boolean refreshing);
    }
}
