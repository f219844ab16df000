/*
 * Drives the favorites list. It fills one feed list first from the manager's cache and then from a
 * network refresh, and appends pages on load-more, telling the adapter after each change. Replies
 * to both requests come back through one callback, which updates the list, the empty view,
 * pull-to-load and the refresh or load-more state, then hides the loading indicator. The last page
 * reply is kept so load-more can ask for the index it returned, and refresh clears it. Favorite
 * and cancel-favorite events from the event center trigger a refresh until the controller is
 * destroyed.
 */
package com.tencent.mtgp.module.personal.myfavorite;

import android.app.Activity;
import android.widget.FrameLayout;

import com.tencent.bible.event.Event;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Observer;
import com.tencent.bible.ui.widget.pulltorefresh.PullToRefreshBaseRecyclerView;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.ActionBarActivity;
import com.tencent.mtgp.app.base.BaseRecyclerViewController;
import com.tencent.mtgp.app.base.CommonControlActivity;
import com.tencent.mtgp.app.base.RefreshableRecyclerViewActivity;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.lanvevan.appfeeds.event.ForumEvent;
import com.lanvevan.appfeeds.favorites.MyFavoriteAdapter;
import com.lanvevan.appfeeds.model.Feed;

import java.util.ArrayList;
import java.util.List;

class MyFavoriteController extends BaseRecyclerViewController implements Observer, UIRequester {

    static final String logTag = MyFavoriteController.class.getSimpleName();

    /**
     * Passed to the adapter's constructor. A refresh reply clears it, and every page is appended
     * to it before notifyDataSetChanged is called.
     */
    private List<Feed> feeds = new ArrayList<>();

    private MyFavoriteManager manager;

    private MyFavoriteAdapter adapter;

    /**
     * Last successful page reply, whose nextIndex is where load-more starts. Null means start at
     * 0, and refresh sets it back to null.
     */
    private MyFavoriteManager.Data data;

    private PullToRefreshBaseRecyclerView recyclerView;

    /**
     * One callback serves both refresh and load-more, and requestType tells handleSuccess and
     * handleFailure which state to close. Both paths hide the loading indicator, even when it was
     * not shown.
     */
    private UIManagerCallback<MyFavoriteManager.Data> callback = new UIManagerCallback<MyFavoriteManager.Data>(this) {
        @Override
        protected void onResult(int callbackId, RequestType requestType, final MyFavoriteManager.Data data, Object... userData) {
            handleSuccess(data, requestType);
            hideLoading();
        }

        @Override
        protected void onCodedResult(int callbackId, RequestType requestType, int code, String msg, Object... userData) {
            DLog.debug(logTag, "onUIFailed:" + code + ", " + msg);
            handleFailure(code, msg, requestType);
            hideLoading();
        }
    };

    static MyFavoriteController newInstance() {
        return new MyFavoriteController();
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        recyclerView = getRecyclerView();
        manager = new MyFavoriteManager();

        // The host must be an ActionBarActivity whose refresh view is a PullToRefreshRecyclerView,
        // or these casts throw.
        adapter = new MyFavoriteAdapter(getActivity(), feeds, (PullToRefreshRecyclerView) getRecyclerView(),
                (FrameLayout) ((ActionBarActivity) getActivity()).getContentFrame());

        if (recyclerView != null) {
            // The empty view is switched on only after a reply or failure leaves the list empty.
            recyclerView.setEmptyViewEnable(false);
        }

        setAdapter(adapter);
        // The cache is read first so the loading overlay in the next line appears only when the
        // cache gave nothing. For example, 5 cached feeds mean the refresh runs without the
        // loading indicator.
        initialLoad();
        sendRefreshRequest(!hasFeeds());

        registerEvents();
    }

    /**
     * Calls pauseVideo on resume and releaseVideo on pause;
     * check the adapter before changing either.
     */
    @Override
    protected void onResume() {
        super.onResume();

        adapter.pauseVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();

        adapter.releaseVideo();
    }

    @Override
    protected void onDestroy() {
        // Events stay registered while paused, so a favorite cancelled in a detail opened from
        // this list is taken out of it; they are released with the screen.
        unregisterEvents();
        super.onDestroy();
    }

    private void initialLoad() {
        appendFeeds(true, manager.getCachedFeeds());
        // Closes the load-more state as having no more pages until a network reply supplies the
        // real flag.
        finishLoadMore(true, false, null);
    }

    @Override
    public void refresh() {
        // With the page data dropped, a load-more issued before the refresh answers starts from
        // index 0.
        data = null;
        sendRefreshRequest(false);
    }

    @Override
    public void loadMore() {
        super.loadMore();
        requestNextPage();
    }

    private void sendRefreshRequest(boolean showLoading) {
        DLog.debug(logTag, "sendRefreshRequest:" + showLoading);

        if (showLoading) {
            showLoading();
        }

        manager.refreshMyFavorite(callback);
    }

    private void requestNextPage() {
        // nextIndex is the manager's totalCount from the previous reply. With no reply yet, the
        // first page, 0, is requested.
        int nextIndex = data == null ? 0 : data.nextIndex;

        manager.loadMoreMyFavorite(nextIndex, callback);
    }

    private void handleSuccess(MyFavoriteManager.Data pageData, RequestType requestType) {
        DLog.debug(logTag, "hasMore:" + pageData.hasMore + ", requestType:" + requestType);
        data = pageData;

        boolean isRefresh = requestType == RequestType.Refresh;
        if (isRefresh) {
            // A refresh replaces the list: it is cleared here and the new page is appended next.
            feeds.clear();
        }

        final List<Feed> feedItems = pageData.feeds;
        DLog.debug(logTag, "handleSuccess feeds:" + (feedItems != null ? feedItems.size() : 0) + ", nextIndex:" + pageData.nextIndex);

        appendFeeds(isRefresh, feedItems);

        if (!hasFeeds()) {
            if (recyclerView != null) {
                recyclerView.setEmptyViewEnable(true);
            }
        }

        PullToRefreshBaseRecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            // Pull-to-load is available only while the list has items.
            recyclerView.setPullLoadEnabled(hasFeeds());
        }

        if (requestType == RequestType.Refresh) {
            // A refresh closes both the refresh and the load-more state with the new hasMore flag,
            // replacing the false flag set by initialLoad.
            finishRefreshWithFlag(true, pageData.hasMore, null);
            finishLoadMore(true, pageData.hasMore, null);
        } else {
            finishLoadMore(true, pageData.hasMore, null);
        }
    }

    /**
     * A null page leaves both the list and the adapter untouched. Otherwise the items are appended
     * and the whole adapter is refreshed.
     */
    private void appendFeeds(boolean isRefresh, List<Feed> feedItems) {
        if (feedItems != null) {
            feeds.addAll(feedItems);
            adapter.notifyDataSetChanged();
        }
    }

    private PullToRefreshBaseRecyclerView getRecyclerView() {
        Activity activity = getActivity();

        // Returns null when there is no activity or it is not a RefreshableRecyclerViewActivity,
        // so callers check for null.
        if (activity != null && activity instanceof RefreshableRecyclerViewActivity) {
            return ((RefreshableRecyclerViewActivity) activity).getRefreshView();
        } else {
            return null;
        }
    }

    private void handleFailure(int code, String msg, RequestType requestType) {
        if (requestType == RequestType.Refresh) {
            // A failed refresh keeps hasMore true only if older feeds remain, while a failed
            // load-more leaves hasMore true.
            finishRefreshWithFlag(false, hasFeeds(), null);
        } else {
            finishLoadMore(false, true, null);
        }

        if (!hasFeeds()) {
            if (recyclerView != null) {
                recyclerView.setEmptyViewEnable(true);
                // With nothing to show, the failure message becomes the empty-view text. The toast
                // below shows the message in every case.
                recyclerView.setDefaultEmptyMessage(msg);
            }
        }

        UITools.showToast(msg);
    }

    private boolean hasFeeds() {
        return feeds != null && feeds.size() != 0;
    }

    private void showLoading() {
        Activity activity = getActivity();

        // The loading overlay exists only on CommonControlActivity hosts; other hosts show
        // nothing.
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

    public void registerEvents() {
        // Observes the "forum_feeds_changed_event" source for the favorite and cancel-favorite
        // types.
        EventCenter.getInstance().addObserver(this, "forum_feeds_changed_event",
                ForumEvent.EventType.FAVORITE.value, ForumEvent.EventType.FAVORITE_CANCEL.value);
    }

    public void unregisterEvents() {
        EventCenter.getInstance().removeObserver(this);
    }

    @Override
    public void onNotify(Event event) {
        // Only the source name is checked, so either registered type triggers a full refresh from
        // page 0.
        if (event != null && "forum_feeds_changed_event".equals(event.source.name)) {
            refresh();
        }
    }
}
