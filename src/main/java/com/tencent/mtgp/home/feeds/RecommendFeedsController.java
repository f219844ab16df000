/*
 * Drives the home recommended-feeds recycler list. On create it wraps a HomeRecommendFeedsAdapter
 * in an empty-state adapter, shows cached feeds, sends a refresh, and registers a
 * PublishedFeedInserter for newly published feeds. Refresh and load-more requests share one
 * callback, which routes to onPageLoaded or onPageFailed by request type. The feeds list is the
 * same instance handed to the adapter, so changes become visible once the wrapper is notified.
 * After each refresh, topic ids the server marks as already read decide where a single "last read"
 * marker item is placed.
 */
package com.tencent.mtgp.home.feeds;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.bible.controller.RecyclerViewController;
import com.tencent.bible.ui.widget.pulltorefresh.PullToRefreshBaseRecyclerView;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.CommonControlActivity;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.app.base.widget.adapter.SupportEmptyAdapter;
import com.tencent.mtgp.home.BaseTabActivity;
import com.tencent.mtgp.home.msgentrance.MsgEntranceManager;
import com.lanvevan.appfeeds.feedsvideoplayer.AutoPlayFeedVideoHelper;
import com.lanvevan.appfeeds.feedsvideoplayer.FeedsVideoPlayHelper;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.model.TopicBase;
import com.lanvevan.appfeeds.model.TopicExtra;
import com.lanvevan.appfeeds.recommendfeed.OnClickItemMoreBtnListener;
import com.lanvevan.appfeeds.util.FeedReportHelper;
import com.lanvevan.appfeeds.util.RecyclerAdapterItemStayScreenCheckHelper;

import java.util.ArrayList;
import java.util.List;

class RecommendFeedsController extends RecyclerViewController implements UIRequester {

    private static final String TAG = RecommendFeedsController.class.getSimpleName();

    private ViewGroup container;

    private PullToRefreshBaseRecyclerView listView;

    private RecommendFeedsManager feedsManager;

    /**
     * Last page received. Its nextIndex is where the next load-more starts, and it is cleared on
     * refresh.
     */
    private RecommendFeedsManager.PageData pageData;

    /**
     * Passed to the adapter in onCreate, so this is the list the adapter displays, the marker item
     * included.
     */
    private List<Feed> feeds = new ArrayList<>();

    private HomeRecommendFeedsAdapter feedsAdapter;

    private SupportEmptyAdapter emptyAdapter;

    private PublishedFeedInserter feedInserter;

    /**
     * Replaced only by a refresh response. It stays null until the first refresh succeeds, so
     * cached feeds never get a marker.
     */
    private long[] readTopicIds;

    private AutoPlayFeedVideoHelper autoPlayHelper;

    /**
     * Invalid feeds open no menu. A dislike chosen in the menu comes back through onFeedDisliked
     * with the position the button reported.
     */
    private OnClickItemMoreBtnListener moreBtnListener = new OnClickItemMoreBtnListener() {
        @Override
        public void onMoreBtnClick(int i, final Feed feed, View view) {
            if (!Feed.Validator.isValid(feed)) {
                return;
            }
            FeedMoreMenu.showMoreMenu(getActivity(), view, feedsManager, i, feed, new FeedMoreMenu.OnDislikeListener() {
                @Override
                public void onDislike(int position, Feed feed) {
                    onFeedDisliked(position, feed);
                }
            });
        }
    };

    /**
     * Removes the feed by identity, not by position. When fewer than 4 items remain, the next page
     * is fetched: with 4 items, one dislike leaves 3 and triggers a load.
     */
    private void onFeedDisliked(int position, Feed feed) {
        feedsAdapter.removeItem(feed);
        if (feedsAdapter.getDataList().size() < 4) {
            requestNextPage();
        }
    }

    /**
     * Fires when an item has stayed on screen. It sends two display reports with the topic id,
     * algorithm id, rank and type, and the first also carries the game id (0 when there is no
     * game) and the recommend reason.
     */
    private RecyclerAdapterItemStayScreenCheckHelper.OnAdapterItemStayScreenCheckListener<Feed> stayScreenListener =
            new RecyclerAdapterItemStayScreenCheckHelper.OnAdapterItemStayScreenCheckListener<Feed>() {
                @Override
                public void onItemStayScreen(Feed item, int position) {
                    if (!Feed.Validator.hasTopicBaseAndExtra(item)) {
                        return;
                    }
                    TopicBase topicBase = item.topic.base;
                    TopicExtra topicExtra = item.topic.extra;
                    long gameId = topicExtra.game != null ? topicExtra.game.id : 0;
                    long topic_id = topicBase.topicId;
                    FeedReportHelper.report(getActivity(), "FEED_DISPLAY", FeedReportHelper.ParamsBuilder.create()
                            .put("topic_id", topic_id)
                            .put("algorithm_id", topicExtra.algorithmId)
                            .put("rank", position)
                            .put("topic_type", topicBase.type)
                            .put("gameId", gameId)
                            .put("recommendReason", topicExtra.recommendReason)
                            .build());
                    FeedReportHelper.report(getActivity(), "DISPLAY", FeedReportHelper.ParamsBuilder.create()
                            .put("topic_id", topic_id)
                            .put("algorithm_id", topicExtra.algorithmId)
                            .put("rank", position)
                            .put("topic_type", topicBase.type)
                            .build());
                }
            };

    /**
     * Keeps to one marker per refresh cycle. It is reset by each refresh response and set once a
     * marker is placed, or once there turn out to be no read ids.
     */
    private boolean lastReadInserted = false;

    /**
     * Acts only when the hosting fragment is a BaseHomeRecommendFeedFragment. It then refreshes or
     * scrolls the list to the top, updates the tab indicator if the activity is a BaseTabActivity,
     * and reports a scroll direction of false to a HomeRecommendFeedFragment.
     */
    private HomeRecommendFeedsAdapter.OnLastReadItemClickListener lastReadClickListener =
            new HomeRecommendFeedsAdapter.OnLastReadItemClickListener() {
                @Override
                public void onLastReadItemClick() {
                    Fragment fragment = getFragment();
                    if (fragment instanceof BaseHomeRecommendFeedFragment) {
                        ((BaseHomeRecommendFeedFragment) fragment).refreshOrScrollTop(true);
                        Activity activity = getActivity();
                        if (activity != null && activity instanceof BaseTabActivity) {
                            ((BaseTabActivity) activity).updateIndicator();
                        }
                        Fragment currentFragment = getFragment();
                        if (currentFragment != null && currentFragment instanceof HomeRecommendFeedFragment) {
                            ((HomeRecommendFeedFragment) currentFragment).onScrollDirectionChanged(false);
                        }
                    }
                }
            };

    /**
     * Shared by refresh and load-more, which are told apart only by the request type. Both
     * outcomes hide the loading indicator.
     */
    private UIManagerCallback<RecommendFeedsManager.PageData> pageCallback =
            new UIManagerCallback<RecommendFeedsManager.PageData>(this) {
                @Override
                protected void onResult(int ticket, RequestType requestType, RecommendFeedsManager.PageData pageData, Object... obj) {
                    onPageLoaded(pageData, requestType);
                    hideLoading();
                }

                @Override
                protected void onCodedResult(int ticket, RequestType requestType, int errorCode, String errorMessage, Object... obj) {
                    DLog.debug(TAG, "request game dev moments feeds onUIFailed:" + errorCode + ", " + errorMessage);
                    onPageFailed(errorCode, errorMessage, requestType);
                    hideLoading();
                }
            };

    public RecommendFeedsController(ViewGroup container, PullToRefreshRecyclerView listView) {
        this.container = container;
        this.listView = listView;
    }

    /**
     * Order matters here. The adapter and its wrapper must exist before cached feeds are appended.
     * The loading indicator is shown only when the cache was empty. The inserter is built last
     * because it needs the adapter's video helper and the inner recycler view.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        feedsManager = new RecommendFeedsManager();
        autoPlayHelper = new AutoPlayFeedVideoHelper(getActivity());
        feedsAdapter = new HomeRecommendFeedsAdapter(getActivity(), feeds,
                (PullToRefreshRecyclerView) listView, container);
        feedsAdapter.setStayScreenCheckListener(stayScreenListener);
        feedsAdapter.setMoreBtnListener(moreBtnListener);
        feedsAdapter.setOnLastReadItemClickListener(lastReadClickListener);

        emptyAdapter = new SupportEmptyAdapter(getActivity(), feedsAdapter);
        emptyAdapter.hideEmpty();
        setContent(emptyAdapter);

        // Cached feeds are shown at once, and load-more is finished with hasMore true, so paging
        // stays available before any response arrives.
        loadInitialFeeds();

        requestRefresh(!hasFeeds());

        feedInserter = new PublishedFeedInserter(feedsAdapter,
                feedsAdapter.getVideoPlayHelper(), listView.getInnerRecyclerView());
        feedInserter.registerSubscribers();
    }

    public FeedsVideoPlayHelper getVideoPlayHelper() {
        return feedsAdapter.getVideoPlayHelper();
    }

    @Override
    protected void onPause() {
        super.onPause();
        DLog.debug(TAG, "onPause");
        // Lets the adapter check its video player when the page is paused. Playback itself is
        // paused in onStop.
        feedsAdapter.checkPlayer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        DLog.debug(TAG, "onStop");
        feedsAdapter.getVideoPlayHelper().pause();
    }

    public void checkPlayer() {
        feedsAdapter.checkPlayer();
    }

    /**
     * Unregistering the inserter's subscribers here stops publish events from reaching a destroyed
     * list.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        feedsAdapter.destroyVideo();
        feedsAdapter.release();
        hideLoading();
        feedInserter.unregisterSubscribers();
    }

    private void loadInitialFeeds() {
        List<Feed> feeds = feedsManager.getCachedFeeds();
        appendFeeds(true, feeds);

        finishLoadMore(true, true, null);
    }

    @Override
    public void refresh() {
        // Clearing pageData makes any load-more issued before the refresh response start from
        // index 0.
        pageData = null;
        requestRefresh(false);
        FeedReportHelper.report(getActivity(), "HOME_RECOMMEND_REFRESH", null);
        MsgEntranceManager.getInstance().refreshEntrance();
    }

    @Override
    public void loadMore() {
        requestNextPage();
        FeedReportHelper.report(getActivity(), "HOME_RECOMMEND_LOAD_MORE", null);
    }

    private void requestRefresh(boolean showLoading) {
        DLog.debug(TAG, "sendRefreshRequest:" + showLoading);
        if (showLoading) {
            showLoading();
        }
        feedsManager.refresh(pageCallback);
    }

    private void requestNextPage() {
        // Index 0 is used before any page has been received.
        int index = pageData == null ? 0 : pageData.nextIndex;
        feedsManager.loadMore(index, pageCallback);
    }

    private void onPageLoaded(RecommendFeedsManager.PageData page, RequestType requestType) {
        DLog.debug(TAG, "hasMore:" + page.hasMore + ", requestType:" + requestType);

        // On refresh the list is cleared, and the read ids and marker flag are reset, before the
        // new feeds are appended, so the marker can be placed in the new list.
        this.pageData = page;

        boolean isRefresh = requestType == RequestType.Refresh;
        if (isRefresh) {
            feeds.clear();
            readTopicIds = page.topicIds;
            lastReadInserted = false;
        }

        List<Feed> feedList = page.feeds;
        DLog.debug(TAG, "handleSuccess feeds:" + (feedList != null ? feedList.size() : 0)
                + ", nextIndex:" + page.nextIndex);
        appendFeeds(isRefresh, feedList);

        // The empty view is shown when the list is still empty after appending. Load-more is
        // enabled only when there are items.
        if (!hasFeeds()) {
            emptyAdapter.showEmpty();
        }

        listView.setLoadMoreEnabled(hasFeeds());
        if (requestType == RequestType.Refresh) {
            refreshEmptyState(true);
            finishRefreshWithFlag(true, page.hasMore, null);
            finishLoadMore(true, page.hasMore, null);
        } else {
            finishLoadMore(true, page.hasMore, null);
        }

        // The server's message is shown only for refresh responses, never for appended pages.
        if (isRefresh && !TextUtils.isEmpty(page.message)) {
            showFragmentMessage(page.message);
        }
    }

    /**
     * A null list changes nothing and sends no notification. The wrapper adapter is notified, not
     * the inner one.
     */
    private void appendFeeds(boolean isRefresh, List<Feed> feeds) {
        if (feeds == null) {
            return;
        }
        this.feeds.addAll(feeds);
        insertLastReadItem();
        emptyAdapter.notifyDataSetChanged();
    }

    // Inserts a "last read" marker before the first feed that is not among the already read topics.
    private void insertLastReadItem() {
        List<Feed> feeds = this.feeds;
        // When every feed is already read, the scan finds no place, the flag stays false, and each
        // later page retries.
        if (lastReadInserted || feeds == null || feeds.size() == 0) return;
        if (readTopicIds == null || readTopicIds.length == 0) {
            lastReadInserted = true;
            return;
        }
        // Feeds without a topic base are skipped. Example: read ids {5}, topics [7, 5, 9]. Index 0
        // is unread but skipped, index 1 is read, and index 2 is unread, giving [7, 5, marker, 9].
        for (int i = 0; i < feeds.size(); i++) {
            Feed feed = feeds.get(i);
            if (Feed.Validator.hasTopicBase(feed) && !containsTopicId(feed.topic.base.topicId, readTopicIds)) {
                if (i == 0) continue;
                // The feed just above the marker is flagged to hide its divider, and the marker is
                // an otherwise empty Feed marked by a local extra.
                feeds.get(i - 1).putLocalExtra("hideDivider", true);
                Feed lastReadItem = new Feed();
                lastReadItem.putLocalExtra("lastReadItem", true);
                feeds.add(i, lastReadItem);
                lastReadInserted = true;
                return;
            }
        }
    }

    /**
     * Linear scan over the read ids; a null array counts as containing nothing.
     */
    private static boolean containsTopicId(long topicId, long[] topicIds) {
        if (topicIds != null) {
            for (long id : topicIds) {
                if (topicId == id) return true;
            }
        }
        return false;
    }

    /**
     * A failed refresh reports hasMore as whether any feeds are already shown. A failed load-more
     * keeps hasMore true so paging can be retried.
     */
    private void onPageFailed(int errorCode, String errorMessage, RequestType requestType) {
        if (requestType == RequestType.Refresh) {
            finishRefreshWithFlag(false, hasFeeds(), null);
            refreshEmptyState(false);
        } else {
            finishLoadMore(false, true, null);
        }

        // The error text becomes the empty-view text only when nothing is shown. The toast is
        // always shown.
        if (!hasFeeds()) {
            emptyAdapter.showEmpty();
            emptyAdapter.setEmptyText(errorMessage);
        }

        UITools.showToast(errorMessage);
    }

    private boolean hasFeeds() {
        return feeds != null && feeds.size() != 0;
    }

    private void refreshEmptyState(boolean success) {

    }

    /**
     * Loading is shown and hidden only when the host activity is a CommonControlActivity;
     * otherwise both calls do nothing.
     */
    private void showLoading() {
        Activity activity = getActivity();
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

    /**
     * The refresh message is shown only in a HomeRecommendFeedFragment and dropped for any other
     * fragment.
     */
    private void showFragmentMessage(String message) {
        Fragment fragment = getFragment();
        if (fragment != null && fragment instanceof HomeRecommendFeedFragment) {
            ((HomeRecommendFeedFragment) fragment).showCountToast(message);
        }
    }
}
