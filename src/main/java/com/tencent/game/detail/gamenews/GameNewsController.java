/*
 * Drives a pull-to-refresh recycler list of a game's news feeds, with GameNewsFeedsManager as its
 * data source. On creation it fills the list from the manager's cache and then sends a first-page
 * refresh. Pull-to-refresh and load-more call refresh and loadMore, and one shared callback routes
 * every response to handleSuccess or handleFailure. The feeds list is shared with FeedsAdapter, so
 * the screen shows whatever is in it after notifyDataSetChanged on the wrapping
 * SupportEmptyAdapter. lastPage keeps the last page received and supplies the start index for the
 * next load-more.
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
import com.lanvevan.appfeeds.gamenews.FeedsAdapter;
import com.lanvevan.appfeeds.model.Feed;

import java.util.ArrayList;
import java.util.List;

@Deprecated
class GameNewsController extends RecyclerViewController implements UIRequester {

    static final String TAG = GameNewsController.class.getSimpleName();

    private long gameId;

    /**
     * Only the view references and gameId are stored here. feedsManager and both adapters are
     * built in onCreate, so they are null until then.
     */
    public GameNewsController(long gameId, ViewGroup container, PullToRefreshBaseRecyclerView recyclerView) {
        this.container = container;
        this.recyclerView = recyclerView;
        this.gameId = gameId;
    }

    private GameNewsFeedsManager feedsManager;
    private FeedsAdapter feedsAdapter;
    private SupportEmptyAdapter supportEmptyAdapter;

    private ViewGroup container;
    /**
     * Handed by reference to FeedsAdapter in onCreate, so it is changed in place with clear and
     * addAll and never reassigned.
     */
    private List<Feed> feeds = new ArrayList<Feed>();

    private PullToRefreshBaseRecyclerView recyclerView;
    /**
     * Null before the first success and after refresh, in which case loadNextPage starts from
     * index 0.
     */
    private GameNewsFeedsManager.PageData lastPage;
    private boolean firstLoad = true;

    @Override
    protected void onCreate() {
        super.onCreate();
        feedsManager = new GameNewsFeedsManager(gameId);
        feedsAdapter = new FeedsAdapter(getActivity(), feeds);
        supportEmptyAdapter = new SupportEmptyAdapter(getActivity(), feedsAdapter);
        // The empty view stays hidden until a response or failure finds nothing to show.
        supportEmptyAdapter.hideEmpty();
        setAdapter(supportEmptyAdapter);

        setupFeeds();
        // Cached feeds are shown first, and the loading indicator is asked for only when the cache
        // gave none.
        sendRefreshRequest(!hasFeeds());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        DLog.debug(TAG, "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideLoading();
    }

    private void setupFeeds() {
        List<Feed> feeds = feedsManager.getCachedFeeds();
        fillFeeds(true, feeds);
        // Reports load-more finished with false in the slot where handleSuccess later passes the
        // server's hasMore.
        finishLoadMore(true, false, null);
    }

    @Override
    public void refresh() {
        // With lastPage cleared, a load-more sent before this refresh answers would start again
        // from index 0.
        lastPage = null;
        sendRefreshRequest(false);
    }

    @Override
    public void loadMore() {
        loadNextPage();
    }

    /**
     * A single callback serves refresh and load-more, and requestType tells the handlers which one
     * finished.
     */
    private UIManagerCallback<GameNewsFeedsManager.PageData> requestCallback = new UIManagerCallback<GameNewsFeedsManager.PageData>(this) {

        @Override
        protected void onResult(int cmdId, RequestType requestType, GameNewsFeedsManager.PageData data, Object... args) {
            handleSuccess(data, requestType);
            hideLoading();
        }

        @Override
        protected void onCodedResult(int cmdId, RequestType requestType, int resultCode, String errMsg, Object... args) {
            DLog.debug(TAG, "onUIFailed:" + resultCode + ", " + errMsg);
            handleFailure(resultCode, errMsg, requestType);
            hideLoading();
        }

    };

    private void sendRefreshRequest(boolean showLoading) {
        DLog.debug(TAG, "sendRefreshRequest:" + showLoading);
        if (showLoading) {
            showLoading();
        }
        feedsManager.refreshFirstPage(requestCallback);
    }

    private void loadNextPage() {
        // For example, after a page whose nextIndex is 15, the next request starts at 15.
        int nextIndex = lastPage == null ? 0 : lastPage.nextIndex;
        feedsManager.loadMore(nextIndex, requestCallback);

    }

    private void handleSuccess(GameNewsFeedsManager.PageData pageData, RequestType requestType) {
        boolean shouldClearFeeds;
        DLog.debug(TAG, "hasMore:" + pageData.hasMore + ", requestType:" + requestType);
        // A refresh replaces the whole list and closes both the refresh and load-more states with
        // the new hasMore. A load-more only closes its own state and appends.
        if (requestType == RequestType.Refresh) {
            shouldClearFeeds = true;
            notifyRefreshListener(true);
            finishRefreshWithFlag(true, pageData.hasMore, null);
            finishLoadMore(true, pageData.hasMore, null);
        } else {
            shouldClearFeeds = false;
            finishLoadMore(true, pageData.hasMore, null);
        }

        lastPage = pageData;

        // The list is cleared only once a refresh has succeeded, so a failed refresh leaves the
        // old feeds on screen.
        if (shouldClearFeeds) {
            feeds.clear();
        }

        List<Feed> newFeeds = pageData.feeds;
        DLog.debug(TAG, "handleSuccess feeds:" + (newFeeds != null ? newFeeds.size() : 0) + ", nextIndex:" + pageData.nextIndex);
        fillFeeds(shouldClearFeeds, newFeeds);

        // Checked after merging, so an empty refresh or an empty cache with an empty page shows
        // the empty view.
        if (!hasFeeds()) {
            supportEmptyAdapter.showEmpty();
        }
    }

    private void fillFeeds(boolean shouldClearFeeds, List<Feed> newFeeds) {
        if (checkFirstItem(newFeeds)) {
        }
        // A null page adds nothing and skips the notify.
        if (newFeeds != null) {
            feeds.addAll(newFeeds);
            supportEmptyAdapter.notifyDataSetChanged();
        }
    }

    private void handleFailure(int resultCode, String errMsg, RequestType requestType) {
        // On a failed refresh the flag passed is whether feeds remain. A failed load-more passes
        // true in the slot handleSuccess fills with hasMore.
        if (requestType == RequestType.Refresh) {
            finishRefreshWithFlag(false, this.hasFeeds(), null);
            notifyRefreshListener(false);
        } else {
            finishLoadMore(false, true, null);
        }

        // The error text goes into the empty view only when there is nothing to display, while the
        // toast is shown on every failure.
        if (!hasFeeds()) {
            supportEmptyAdapter.showEmpty();
            supportEmptyAdapter.setEmptyText(errMsg);
        }
        UITools.showToast(errMsg);
    }

    private boolean hasFeeds() {
        return feeds != null && feeds.size() != 0;
    }

    private boolean checkFirstItem(List<Feed> newFeeds) {
        if (firstLoad && newFeeds != null && newFeeds.size() > 0) {
            Feed feed = newFeeds.get(0);
            if (feed != null) {


            }
        }
        return false;
    }

    private void showLoading() {
        Activity activity = getActivity();
        if (activity instanceof CommonControlActivity) {
            CommonControlActivity controlActivity = (CommonControlActivity) activity;
        }
    }

    private void hideLoading() {
        Activity activity = getActivity();
        if (activity instanceof CommonControlActivity) {
            CommonControlActivity controlActivity = (CommonControlActivity) activity;
        }
    }

    /**
     * Notified only for refresh outcomes, never for load-more.
     */
    private RefreshListener refreshListener;

    private void notifyRefreshListener(boolean succeeded) {
        if (refreshListener != null) {
            refreshListener.onRefreshed(succeeded);
        }
    }

    void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    interface RefreshListener {
        void onRefreshed(boolean succeeded);
    }

}
