/*
 * Fetches a game's headline feeds from the server with two commands, one for the latest
 * recommended headlines and one for a paged topic list, and returns the results to UI callbacks as
 * Data. Each public load method builds a lazy protocol request and passes it to the base manager's
 * refresh or load-more path. The base class then calls onRequestSucceeded or onRequestFailed,
 * which turn the response's forum feeds into Feed objects and report through callbackResult or
 * callbackCodedResult. Two per-game caches keep the last refreshed feeds of each kind, and the
 * latest headline title is saved in user preferences, so the getters can show stored data before a
 * request returns.
 */
package com.tencent.game.detail.gameheadline;

import android.content.Context;

import com.google.protobuf.nano.MessageNano;
import com.tencent.bible.utils.PreferenceUtil;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.network.ClientCode;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumFeed;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetLatestRecommTopicReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetLatestRecommTopicRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetRecommTopicListReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetRecommTopicListRsp;
import com.lanvevan.appfeeds.model.Feed;

import java.util.ArrayList;
import java.util.List;

class GameHeadlineManager extends BaseModuleManager {

    static final String LOG_TAG = GameHeadlineManager.class.getSimpleName();

    /**
     * Result handed to callbacks. The latest-headline path fills only feeds and title, the list
     * path fills feeds, hasMore and nextIndex, and the fields a path does not set keep their Java
     * defaults.
     */
    public static class Data {
        public int nextIndex;
        public List<Feed> feeds;
        public boolean hasMore;
        public String title;
    }

    /**
     * Both cache names end with gameId, so each game keeps its own stored feeds. latestCache is
     * rewritten by every latest-headline response, listCache only by list refreshes.
     */
    private final ProtocolCacheManager<Feed> latestCache;
    private final ProtocolCacheManager<Feed> listCache;

    private final long gameId;
    private Context context;

    public GameHeadlineManager(Context context, long gameId) {
        this.context = context;
        this.gameId = gameId;
        this.latestCache = new ProtocolCacheManager<Feed>(Feed.class, "LatestGameHeadLineCaches" + gameId, true);
        this.listCache = new ProtocolCacheManager<Feed>(Feed.class, "GameHeadLineListCaches" + gameId, true);

    }

    public void loadLatestHeadlines(UIManagerCallback<Data> callback) {
        TGetLatestRecommTopicReq requestBody = new TGetLatestRecommTopicReq();
        requestBody.gameId = gameId;
        DLog.debug(LOG_TAG, "requestLatestRecommendHeadline, gameId:" + gameId);
        // The response class set here is what onRequestSucceeded relies on when it casts a body
        // with this command id to TGetLatestRecommTopicRsp.
        ProtocolRequest request = LazyProtocolRequest.Builder.create(
                1519).setRequestBody(requestBody).setResponseClass
                (TGetLatestRecommTopicRsp.class).build();

        // Sent through requestRefresh, so the success handler sees RequestType.Refresh for it.
        requestRefresh(request, callback);
    }

    public void refreshTopics(UIManagerCallback<Data> callback) {
        DLog.debug(LOG_TAG, "refreshVideoTopics, gameId:" + gameId);
        // Start index 0 asks for the first page, and sending it as a refresh lets
        // onRequestSucceeded replace listCache with the result.
        requestRefresh(buildTopicListRequest(gameId, 0), callback);
    }

    public void loadMoreHeadlines(int nextPage, UIManagerCallback<Data> callback){
        DLog.debug(LOG_TAG, "loadMoreHeadlines, gameId:" + gameId);
        // nextPage goes out unchanged as startIndex, so the value that continues the list is the
        // nextIndex from the previous Data. Load-more results are never written to a cache.
        requestLoadMore(buildTopicListRequest(gameId, nextPage), callback);
    }

    private static ProtocolRequest buildTopicListRequest(long gameId, int nextPage){
        TGetRecommTopicListReq requestBody = new TGetRecommTopicListReq();
        requestBody.startIndex = nextPage;
        // Pages are asked for 15 items at a time, and the server's nextIndex decides where the
        // following page starts.
        requestBody.count = 15;
        requestBody.gameId = gameId;
        final int cmdId = 1520;
        ProtocolRequest request = LazyProtocolRequest.Builder.create(cmdId).setRequestBody(requestBody).setResponseClass
                (TGetRecommTopicListRsp.class).build();
        return request;
    }


    public List<Feed> getCachedLatestHeadlines() {
        List<Feed> feeds = latestCache.loadAll();
        DLog.debug(LOG_TAG, "getCacheGameInfoList:" + feeds);
        return feeds;
    }

    public List<Feed> getCachedHeadlineList() {
        List<Feed> feeds = listCache.loadAll();
        DLog.debug(LOG_TAG, "getCacheGameInfoList:" + feeds);
        return feeds;
    }

    @Override
    protected void onRequestSucceeded(RequestType requestType, int cmdId, ProtocolRequest request, ProtocolResponse response) {
        DLog.debug(LOG_TAG, "onRequestSuccess requestType:" + requestType + ", cmdId:" + cmdId);
        // A null body is reported as code -1001 with a formatted error message, never as a result.
        MessageNano responseBody = (MessageNano) response.getBody();
        if (responseBody != null) {
            // The command id picks the response type the body is cast to. A body with any other id
            // falls through without a callback.
            if (cmdId == 1519) {
                TGetLatestRecommTopicRsp rsp = (TGetLatestRecommTopicRsp) responseBody;
                List<Feed> feeds = toFeeds(rsp.feeds);
                Data data = new Data();
                data.feeds = feeds;
                data.title = rsp.title;
                DLog.debug(LOG_TAG, "headLineTitle:" + rsp.title);

                // The cache is replaced before the callback runs, so a later
                // getCachedLatestHeadlines call returns these feeds.
                latestCache.replaceAll(feeds);
                // The title is kept per game under a key built from gameId, which is what
                // getSavedHeadlineTitle reads back.
                PreferenceUtil.getUserPreferences(context, 0L).edit().putString("headTitleKey" + gameId, data.title).commit();
                callbackResult(request, data);
            } else if (cmdId == 1520) {
                TGetRecommTopicListRsp rsp = (TGetRecommTopicListRsp) responseBody;
                List<Feed> feeds = toFeeds(rsp.feeds);
                Data data = new Data();
                data.feeds = feeds;
                // A nextIndex of -1 marks the last page. For example, nextIndex 15 gives hasMore
                // true, and passing 15 to loadMoreHeadlines fetches the next page.
                data.hasMore = rsp.nextIndex != -1;
                data.nextIndex = rsp.nextIndex;

                // Only a refresh (start index 0) rewrites listCache, so the cache holds the first
                // page alone, not everything loaded by paging.
                if (requestType == RequestType.Refresh) {
                    listCache.replaceAll(feeds);
                }
                callbackResult(request, data);
            }
        } else {
            callbackCodedResult(request, -1001, ClientCode.getFormattedError(cmdId,
                    -1001));
        }
    }

    /**
     * Returns the title saved by the last successful latest-headline response for this game, or
     * null when none was saved.
     */
    String getSavedHeadlineTitle(){
        return PreferenceUtil.getUserPreferences(context, 0L).getString("headTitleKey" + gameId, null);
    }

    /**
     * Builds each Feed with type 3 and drops entries for which the factory returns null, so the
     * list can be shorter than items. A null array gives null, not an empty list.
     */
    private static List<Feed> toFeeds(TForumFeed[] items) {
        List<Feed> feeds;
        if (items == null) {
            feeds = null;
        } else {
            feeds = new ArrayList<Feed>();
            for (int i = 0; i < items.length; i++) {
                Feed feed = Feed.Factory.fromForumFeedWithType(items[i], 3);
                if (feed != null) {
                    feeds.add(feed);
                }
            }
        }
        return feeds;
    }

    @Override
    protected void onRequestFailed(RequestType requestType, int cmdId, ProtocolRequest request, ProtocolResponse response) {
        DLog.debug(LOG_TAG, "onRequestFailed: requestType:" + requestType + ", cmdId:" + cmdId + ", resultCode:" + response.getResultCode() + ", resultMsg:" + response.getResultMsg());
        // The server's result code and message are passed on unchanged, so the UI sees the same
        // error the response carried.
        callbackCodedResult(request, response.getResultCode(), response.getResultMsg());
    }

}
