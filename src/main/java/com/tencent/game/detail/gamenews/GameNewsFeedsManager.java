/*
 * Loads pages of a game's news topics from the server and reports them to a UIManagerCallback as
 * PageData. refreshFirstPage and loadMore build the same paged request and differ only in start
 * index and in whether the base manager treats it as a refresh. The base class then calls
 * onRequestSucceeded or onRequestFailed. Feeds from a refresh are stored in a per-game cache that
 * getCachedFeeds reads back.
 */
package com.tencent.game.detail.gamenews;

import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.network.ClientCode;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetGameDetailPageTopicListReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetGameDetailPageTopicListRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicItem;
import com.lanvevan.appfeeds.model.Feed;

import java.util.ArrayList;
import java.util.List;

@Deprecated
class GameNewsFeedsManager extends BaseModuleManager {

    static final String LOG_TAG = GameNewsFeedsManager.class.getSimpleName();

    /**
     * One page of results. nextIndex is copied from the server, and hasMore is false when it is
     * -1.
     */
    public static class PageData {
        public int nextIndex;
        public List<Feed> feeds;
        public boolean hasMore;
    }

    /**
     * Named with gameId so each game keeps a separate cache, and written only after refreshes.
     */
    private final ProtocolCacheManager<Feed> cache;

    private final long gameId;

    public GameNewsFeedsManager(long gameId) {
        this.gameId = gameId;
        this.cache = new ProtocolCacheManager<Feed>(Feed.class, "GameNewsFeedsCaches" + gameId, true);
    }

    public void refreshFirstPage(UIManagerCallback<PageData> callback) {
        // Start index 0 sent as a refresh, so a successful result replaces the cache.
        requestRefresh(buildPageRequest(gameId, 0), callback);
    }

    private ProtocolRequest buildPageRequest(long gameId, int nextPage) {
        TGetGameDetailPageTopicListReq requestBody = new TGetGameDetailPageTopicListReq();
        requestBody.startIndex = nextPage;
        // Pages are asked for 15 topics at a time.
        requestBody.count = 15;
        requestBody.gameId = gameId;

        final int cmdId = 1101;
        ProtocolRequest request = LazyProtocolRequest.Builder.create(
                cmdId).setRequestBody(requestBody).setResponseClass(TGetGameDetailPageTopicListRsp.class).build();
        return request;
    }

    public void loadMore(int nextPage, UIManagerCallback<PageData> callback) {
        // nextPage goes out as startIndex, so callers pass the nextIndex of the last PageData.
        requestLoadMore(buildPageRequest(gameId, nextPage), callback);
    }

    public List<Feed> getCachedFeeds() {
        List<Feed> feeds = cache.loadAll();
        DLog.debug(LOG_TAG, "getCacheGameInfoList:" + feeds);
        return feeds;
    }

    @Override
    protected void onRequestSucceeded(RequestType requestType, int cmdId, ProtocolRequest request, ProtocolResponse response) {
        DLog.debug(LOG_TAG, "onRequestSuccess requestType:" + requestType + ", cmdId:" + cmdId);
        // The cast holds because buildPageRequest is the only request this manager sends.
        TGetGameDetailPageTopicListRsp rsp = (TGetGameDetailPageTopicListRsp) response.getBody();
        if (rsp != null) {
            List<Feed> feeds = toFeeds(rsp);
            PageData data = new PageData();
            data.feeds = feeds;
            // For example, nextIndex 30 gives hasMore true, and -1 ends paging.
            data.hasMore = rsp.nextIndex != -1;
            data.nextIndex = rsp.nextIndex;
            DLog.debug(LOG_TAG, "hasMore:" + data.hasMore + ", nextIndex:" + data.nextIndex);
            callbackResult(request, data);
            // The cache write comes after the callback and only for refreshes, so load-more pages
            // never reach the cache.
            if (requestType == RequestType.Refresh) {
                DLog.debug(LOG_TAG, "save to cache");
                cache.replaceAll(feeds);
            }
        } else {
            // A null body is reported as code -1001 with a formatted error message.
            callbackCodedResult(request, -1001, ClientCode.getFormattedError(cmdId,
                    -1001));
        }
    }

    // Topic items are not converted; the returned list stays empty.
    private static List<Feed> toFeeds(TGetGameDetailPageTopicListRsp rsp) {
        TTopicItem[] items = rsp.topics;

        List<Feed> feeds;
        // A null topics array returns null instead of a list.
        if (items == null) {
            feeds = null;
        } else {
            feeds = new ArrayList<Feed>();
            for (int i = 0; i < items.length; i++) {
                TTopicItem item = items[i];

            }
        }
        return feeds;
    }

    @Override
    protected void onRequestFailed(RequestType requestType, int cmdId, ProtocolRequest request, ProtocolResponse response) {
        DLog.debug(LOG_TAG, "onRequestFailed: requestType:" + requestType + ", cmdId:" + cmdId + ", resultCode:" + response.getResultCode() + ", resultMsg:" + response.getResultMsg());
        // The server's code and message are passed to the callback unchanged.
        callbackCodedResult(request, response.getResultCode(), response.getResultMsg());
    }

}
