/*
 * Runs the paged headline list for one game inside a refreshable recycler view. onCreate wraps the
 * shared feeds list in GameHeadlineFeedsAdapter and an empty-state adapter, shows the manager's
 * cached list, then sends a refresh. Refresh and load-more both go through GameHeadlineManager
 * with the same callback, which routes results to handleSuccess or handleFailure by request type;
 * those update feeds, the empty view and the refresh widget, then tell the ListStateListener. data
 * keeps the last response so loadNextPage knows where the next page starts.
 */
package com.tencent.game.detail.gameheadline;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.tencent.bible.ui.widget.pulltorefresh.PullToRefreshBaseRecyclerView;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.game.IGameSwitchListener;
import com.tencent.mtgp.app.base.BaseRecyclerViewController;
import com.tencent.mtgp.app.base.CommonControlActivity;
import com.tencent.mtgp.app.base.RefreshableRecyclerViewActivity;
import com.tencent.mtgp.app.base.RefreshableRecyclerViewFragment;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.app.base.widget.adapter.SupportEmptyAdapter;
import com.lanvevan.appfeeds.gameheadline.GameHeadlineFeedsAdapter;
import com.lanvevan.appfeeds.model.Feed;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏头条
 */
public class GameHeadlineListViewController extends BaseRecyclerViewController
        implements IGameSwitchListener, UIRequester {
    static final String TAG = GameHeadlineListViewController.class.getSimpleName();

    private long gameId;

    private GameHeadlineManager manager;
    private GameHeadlineFeedsAdapter feedsAdapter;
    /**
     * List shared with feedsAdapter; it is cleared and appended in place rather than replaced, so
     * the adapter keeps seeing the same contents.
     */
    private List<Feed> feeds = new ArrayList<>();

    private SupportEmptyAdapter emptyAdapter;

    /**
     * Last successful response, used for its nextIndex; null until one arrives and after a refresh
     * or a game switch.
     */
    private GameHeadlineManager.Data data;

    private ListStateListener listener;


    /**
     * Both paths hide the loading indicator after handling, whether or not showLoading was called.
     */
    private UIManagerCallback<GameHeadlineManager.Data> callback =
            new UIManagerCallback<GameHeadlineManager.Data>(this) {

                @Override
                protected void onResult(int itemTag, RequestType requestType, GameHeadlineManager.Data data, Object... args) {
                    handleSuccess(data, requestType);
                    hideLoading();
                }

                @Override
                protected void onCodedResult(int itemTag, RequestType requestType, int codeId, String desc, Object... args) {
                    DLog.debug(TAG, "onUIFailed:"+codeId+", " + desc);

                    handleFailure(codeId, desc, requestType);
                    hideLoading();
                }
            };

    static GameHeadlineListViewController newInstance(long gameId) {
        return new GameHeadlineListViewController(gameId);
    }

    GameHeadlineListViewController(long gameId) {
        this.gameId = gameId;

    }

    @Override
    protected void onCreate() {
        super.onCreate();

        manager = new GameHeadlineManager(getActivity(), gameId);

        feedsAdapter = new GameHeadlineFeedsAdapter(getActivity(), feeds, gameId);
        emptyAdapter = new SupportEmptyAdapter(getActivity(), feedsAdapter);
        emptyAdapter.hideEmpty();

        setContent(emptyAdapter);

        initData();
        // The loading indicator is shown only when no cached feeds were found.
        sendRefresh(!hasFeeds());
    }

    private void initData() {
        appendFeeds(true, manager.getCachedHeadlineList());

        // Marks loading more as finished with nothing more to load until a network response sets
        // hasMore.
        finishLoadMore(true, false, null);
    }

    @Override
    public void refresh() {
        // Clearing data means a load-more started before the refresh returns asks for index 0.
        data = null;
        sendRefresh(false);
    }

    @Override
    public void loadMore() {
        super.loadMore();
        loadNextPage();
    }

    private void sendRefresh(boolean showLoading) {
        DLog.debug(TAG, "sendRefreshRequest:" + showLoading);
        if (showLoading) {
            showLoading();
        }
        manager.refreshTopics(callback);
    }

    private void loadNextPage() {
        // Starts from 0 when no response has been received yet.
        int nextIndex = 0;
        if (data != null) {
            nextIndex = data.nextIndex;
        }

        manager.loadMoreHeadlines(nextIndex, callback);
    }

    private void handleSuccess(GameHeadlineManager.Data data, RequestType requestType) {
        DLog.debug(TAG, "hasMore:" + data.hasMore + ", requestType:" + requestType);
        this.data = data;
        boolean isRefresh = (requestType == RequestType.Refresh);

        // A refresh replaces the list: old feeds are dropped before the new page is appended,
        // while load-more only appends.
        if (isRefresh) {
            feeds.clear();
        }

        // This local list shadows the field and holds just the new page.
        List<Feed> feeds = data.feeds;
        DLog.debug(TAG, "handleSuccess feeds:" + (feeds != null ? feeds.size() : 0) + ", nextIndex:"
                + data.nextIndex);
        if (feeds != null) {
            appendFeeds(isRefresh, feeds);
        }

        if (!hasFeeds()) {
            emptyAdapter.showEmpty();
        }

        PullToRefreshBaseRecyclerView refreshView = getRefreshView();
        if (refreshView != null) {
            // Load-more is enabled only while the list has items.
            refreshView.setLoadMoreEnabled(hasFeeds());
        }

        // After a refresh both the refresh and the load-more state are closed with the server's
        // hasMore flag.
        if (requestType == RequestType.Refresh) {
            finishRefreshWithFlag(true, data.hasMore, null);
            finishLoadMore(true, data.hasMore, null);
        } else {
            finishLoadMore(true, data.hasMore, null);
        }

        notifyListener(true);
    }

    private void appendFeeds(boolean isRefresh, List<Feed> newFeeds) {
        if (newFeeds == null) {
            return;
        }

        feeds.addAll(newFeeds);
        emptyAdapter.notifyDataSetChanged();
    }

    private PullToRefreshBaseRecyclerView getRefreshView() {
        Fragment fragment = getFragment();
        // The refresh view comes from the host fragment if it is refreshable, otherwise from the
        // host activity, and is null if neither fits.
        if (fragment != null && fragment instanceof RefreshableRecyclerViewFragment) {
            return ((RefreshableRecyclerViewFragment) fragment).getRefreshView();
        }

        Activity activity = getActivity();
        if (activity != null && activity instanceof RefreshableRecyclerViewActivity) {
            return ((RefreshableRecyclerViewActivity) activity).getRefreshView();
        }

        return null;
    }

    private void handleFailure(int codeId, String desc, RequestType requestType) {
        // A failed refresh passes whether items exist as its flag; a failed load-more keeps
        // more-to-load set to true.
        if (requestType == RequestType.Refresh) {
            finishRefreshWithFlag(false, hasFeeds(), null);
        } else {
            finishLoadMore(false, true, null);
        }

        // The empty view shows the error text only when nothing is listed; the toast appears in
        // every case.
        if (!hasFeeds()) {
            emptyAdapter.showEmpty();
            emptyAdapter.setEmptyText(desc);
        }
        UITools.showToast(desc);

        notifyListener(false);
    }

    private boolean hasFeeds() {
        return feeds != null && feeds.size() != 0;
    }


    private void showLoading() {
        Activity activity = getActivity();
        // Loading is shown only when the host activity is a CommonControlActivity.
        if (activity instanceof CommonControlActivity) {
            ((CommonControlActivity) activity).showLoading("");
        }
    }

    private void hideLoading() {
        Activity activity = getActivity();
        if (activity instanceof CommonControlActivity) {
            ((CommonControlActivity) activity).dismissLoading();
        }
    }

    private void notifyListener(boolean success) {
        if (listener != null) {
            listener.onStateChanged(success);
        }
    }

    void setListener(ListStateListener listener) {
        this.listener = listener;
    }

    interface ListStateListener {
        void onStateChanged(boolean success);
    }

    @Override
    public void onGameSwitch(long gameId) {
        this.gameId = gameId;
        manager = new GameHeadlineManager(getActivity(), this.gameId);
        data = null;
        feeds.clear();
        initData();
    }
}
