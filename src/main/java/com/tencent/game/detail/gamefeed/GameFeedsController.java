/*
 * Drives a pull-to-refresh feed list for one game. On creation it shows feeds cached by
 * GameFeedsManager, then asks the manager for a network refresh; later pages start from the
 * nextIndex kept from the last reply. Both kinds of reply arrive through one UIManagerCallback
 * that branches on RequestType: a refresh reply replaces the feed list, while a load-more reply
 * appends to it. Publish events from EventCenter insert a feed at the top and scroll there, and
 * the adapter's videos follow the controller's resume, stop and destroy.
 */
package com.tencent.game.detail.gamefeed;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;

import com.tencent.bible.controller.RecyclerViewController;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Subscriber;
import com.tencent.bible.ui.widget.pulltorefresh.PullToRefreshBaseRecyclerView;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.game.EventConstant;
import com.tencent.game.detail.gamenews.GameNewsFeedsViewController;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.CommonControlActivity;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.app.base.widget.adapter.SupportEmptyAdapter;
import com.lanvevan.appfeeds.GameFeedsAdapter;
import com.lanvevan.appfeeds.model.Feed;

import java.util.ArrayList;
import java.util.List;

public class GameFeedsController extends RecyclerViewController implements UIRequester {

    static final String TAG = GameNewsFeedsViewController.class.getSimpleName();

    private GameFeedsManager feedsManager;

    private SupportEmptyAdapter emptyAdapter;

    private GameFeedsAdapter feedsAdapter;

    private ViewGroup container;
    private PullToRefreshBaseRecyclerView refreshView;
    /**
     * Given to GameFeedsAdapter at creation and only changed in place (add, addAll, clear), never
     * reassigned; each change is followed by notifyDataSetChanged on emptyAdapter.
     */
    private List<Feed> feeds = new ArrayList<>();
    /**
     * Last successful page reply; null before any reply and after refresh(), in which case
     * loadMore asks from index 0.
     */
    private GameFeedsManager.PageData pageData;
    private long gameId;

    public GameFeedsController(long gameId, ViewGroup container, PullToRefreshRecyclerView r) {
        this.gameId = gameId;
        this.container = container;
        this.refreshView = r;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // Order matters: the manager and both adapters must exist before loadInitialData and the
        // requests below use them.
        feedsManager = new GameFeedsManager(gameId);
        feedsAdapter = new GameFeedsAdapter(getActivity(), feeds, (PullToRefreshRecyclerView) refreshView, container);
        // emptyAdapter wraps the feed adapter and is what the list shows; its empty view stays
        // hidden until a reply leaves the list empty.
        emptyAdapter = new SupportEmptyAdapter(getActivity(), feedsAdapter);
        emptyAdapter.hideEmpty();
        setAdapter(emptyAdapter);

        loadInitialData();
        // Passes true only when the cache gave no feeds; either way a network refresh is sent.
        sendRefreshRequest(!hasFeeds());
        registerPublishListener();
    }

    private void registerPublishListener() {
        EventCenter.getInstance().register(gamePublishSubscriber, EventConstant.GamePublish.class);
    }

    private void unregisterPublishListener() {
        EventCenter.getInstance().unregister(gamePublishSubscriber);
    }

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private Subscriber<EventConstant.GamePublish> gamePublishSubscriber = new Subscriber<EventConstant.GamePublish>() {
        @Override
        public void onEvent(EventConstant.GamePublish data) {
            addFeedAtTop(data.feed);
            scrollToTop();
        }
    };


    private Handler handler = new Handler();

    public void scrollToTop() {
        // It scrolls smoothly first, then jumps after 500 ms on the main-thread handler.
        refreshView.getInnerRecyclerView().smoothScrollToPosition(0);
        // The immediate jump runs 500 ms later, so the list ends at position 0 whatever the smooth
        // scroll reached.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshView.getInnerRecyclerView().scrollToPosition(0);
            }
        }, 500);
    }

    private void addFeedAtTop(Feed feed) {
        // The published feed goes to index 0 of the same list the adapter was given, then the list
        // is redrawn through emptyAdapter.
        feeds.add(0, feed);
        emptyAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        feedsAdapter.resumeVideos();
    }

    @Override
    protected void onStop() {
        super.onStop();
        DLog.debug(TAG, "onStop");
        feedsAdapter.pauseVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        feedsAdapter.releaseVideos();
        onRequestFinished();
        unregisterPublishListener();
    }

    private void loadInitialData() {
        // The second argument is the has-more flag, as in handleSuccess; false keeps load-more off
        // until a network reply says otherwise.
        appendFeeds(true, feedsManager.getCachedFeeds());
        finishLoadMore(true, false, null);
    }

    @Override
    public void refresh() {
        // With pageData cleared, a load-more sent before the refresh reply arrives starts from
        // index 0.
        pageData = null;
        sendRefreshRequest(false);
    }

    @Override
    public void loadMore() {
        sendLoadMoreRequest();
    }

    private void sendRefreshRequest(boolean useLoading) {
        DLog.debug(TAG, "sendRefreshRequest:" + useLoading);
        if (useLoading) {
            onRefreshBegin();
        }

        feedsManager.requestRefresh(requestCallback);
    }

    private void sendLoadMoreRequest() {
        // If the last reply carried nextIndex 15, the next request asks from 15; with no reply yet
        // it asks from 0.
        int nextIndex = pageData == null ? 0 : pageData.nextIndex;
        feedsManager.loadMore(nextIndex, requestCallback);
    }

    private UIManagerCallback<GameFeedsManager.PageData> requestCallback =  new UIManagerCallback<GameFeedsManager.PageData>(this){

        @Override
        protected void onResult(int uiId, RequestType requestType, GameFeedsManager.PageData pageData, Object... extraData) {
            handleSuccess(pageData, requestType);
            onRequestFinished();
        }

        @Override
        protected void onCodedResult(int uiId, RequestType requestType, int resultCode, String resultMsg, Object... extraData) {
            DLog.debug(TAG, "onUIFailed:" + resultCode + ", " + resultMsg);

            handleFailure(resultCode, resultMsg, requestType);
            onRequestFinished();
        }
    };

    private void handleSuccess(GameFeedsManager.PageData pageData, RequestType requestType) {
        DLog.debug(TAG, "hasMore:" + pageData.hasMore + ", requestType:" + requestType);

        // A refresh reply resets both the refresh header and the load-more footer with the
        // server's hasMore; a load-more reply only updates the footer.
        if (requestType == RequestType.Refresh) {
            notifyRefreshState(true);

            finishRefreshWithFlag(true, pageData.hasMore, null);
            finishLoadMore(true, pageData.hasMore, null);
        } else {
            finishLoadMore(true, pageData.hasMore, null);
        }
        this.pageData = pageData;

        // 重置要刷新的列表
        boolean isRefresh = requestType == RequestType.Refresh;
        // The list is cleared only on success, so a failed refresh leaves the earlier or cached
        // feeds on screen.
        if (isRefresh) {
            feeds.clear();
        }

        // This local shadows the field: it is the reply's page, which is null when the server sent
        // no topic list.
        List<Feed> feeds = pageData.feeds;

        DLog.debug(TAG, "handleSuccess feeds:" + ((feeds!= null) ? feeds.size(): 0) + ", nextIndex:" + pageData.nextIndex);
        appendFeeds(isRefresh, feeds);
        // The empty view appears only if the list is still empty after the append, e.g. a refresh
        // that returned zero feeds.
        if (!hasFeeds()) {
            emptyAdapter.showEmpty();
        }
    }

    private void appendFeeds(boolean isRefresh, List<Feed> feeds) {
        if (isFeedListValid(feeds)) {
        }

        // A null page adds nothing; otherwise its items go to the end and the list is redrawn.
        if (feeds != null) {
            this.feeds.addAll(feeds);
            emptyAdapter.notifyDataSetChanged();
        }
    }

    private void handleFailure(int resultCode, String resultMsg, RequestType requestType) {
        if (requestType == RequestType.Refresh) {
            // A failed refresh passes hasFeeds() where a success passes hasMore; a failed
            // load-more passes true.
            finishRefreshWithFlag(false, hasFeeds(), null);
            // 下拉刷新失败，通知外面
            notifyRefreshState(false);
        } else {
            finishLoadMore(false, true, null);
        }

        // The server message becomes the empty-view text only when nothing is listed, but it is
        // shown as a toast on every failure.
        if (!hasFeeds()){
            emptyAdapter.showEmpty();
            emptyAdapter.setEmptyText(resultMsg);
        }

        UITools.showToast(resultMsg);
    }

    private boolean hasFeeds() {
        return feeds != null && feeds.size() != 0;
    }


    private boolean feedsEnabled = true;

    private boolean isFeedListValid(List<Feed> feedList) {
        if (feedsEnabled && feedList != null && feedList.size() > 0) {
            Feed feed = feedList.get(0);
            if (feed != null) {
            }
        }

        return false;
    }

    private void onRefreshBegin() {
        Activity activity = getActivity();
        if (activity instanceof CommonControlActivity) {
            CommonControlActivity commonActivity = (CommonControlActivity) activity;
        }
    }

    private void onRequestFinished() {
        Activity activity = getActivity();
        if (activity instanceof CommonControlActivity) {
            CommonControlActivity commonActivity = (CommonControlActivity) activity;
        }
    }

    private RefreshStateListener refreshListener;

    /**
     * Only refresh outcomes reach the listener; load-more results never do.
     */
    private void notifyRefreshState(boolean success) {
        if (refreshListener != null) {
            refreshListener.onRefreshState(success);
        }
    }

    /**
     * Set by GameFeedsFragment; while it is null, refresh outcomes are not passed on.
     */
    void setRefreshListener(RefreshStateListener listener) {
        this.refreshListener = listener;
    }

    interface RefreshStateListener {
        void onRefreshState(boolean success);
    }
}
