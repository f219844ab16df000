/*
 * Fetches a game's feed pages with protocol command 1118 and keeps the last refreshed page in a
 * per-game cache. refresh and loadMore both build a request through buildFeedsRequest and hand it
 * to the base manager. The answer arrives in onRequestSucceeded, which turns topic items into Feed
 * objects, wraps them in PageData and passes it to the callback that belongs to that request. Only
 * a Refresh answer replaces the cache, which getCachedFeeds reads back, and failures pass the
 * server's result code and message straight through.
 */
package com.tencent.game.detail.gamedevmomentfeed;

import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.network.ClientCode;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetGameFeedsReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetGameFeedsRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicItem;
import com.lanvevan.appfeeds.model.Feed;

import java.util.ArrayList;
import java.util.List;

public class GameDevMomentsFeedsManager extends BaseModuleManager{
    private final static String logTag = GameDevMomentsFeedsManager.class.getSimpleName();

    private final long gameId;

    private ProtocolCacheManager<Feed> cacheManager;

    public GameDevMomentsFeedsManager(long gameId) {
        this.gameId = gameId;

        // The cache name carries the game id, so each game keeps its own feeds; game 42, for
        // example, uses GameFeedsCaches42.
        cacheManager = new ProtocolCacheManager<>(Feed.class, "GameFeedsCaches" + gameId, true);
    }

    public void refresh(UIManagerCallback<PageData> callback) {
        DLog.debug(logTag, "refresh gameId:" + gameId);
        // A refresh always starts from index 0.
        requestRefresh(
                buildFeedsRequest(gameId, 0),
                callback);
    }

    public void loadMore(int oldPageTotal, UIManagerCallback<PageData> callback) {
        DLog.debug(logTag, "loadMoreHeadlines gameId:" + gameId);
        // buildFeedsRequest writes oldPageTotal into the request's count field; the nextIndex of
        // an earlier PageData is the value the response supplies for this.
        requestLoadMore(
                buildFeedsRequest(gameId, oldPageTotal),
                callback);
    }

    private static ProtocolRequest buildFeedsRequest(long gameId, int nextIndex) {
        TGetGameFeedsReq req = new TGetGameFeedsReq();
        // The page index goes into count, a fixed 15 into offset and the game id into untilId,
        // with sinceId left at zero; these are the only fields set on the request.
        req.count = nextIndex;
        req.offset= 15;
        req.untilId = gameId;
        req.sinceId = 0L;


        // The command id here must match the 1118 checked in onRequestSucceeded, and the body is
        // parsed as TGetGameFeedsRsp.
        return LazyProtocolRequest.Builder
                .create(1118)
                .setRequestBody(req)
                .setResponseClass(TGetGameFeedsRsp.class)
                .build();
    }

    public List<Feed> getCachedFeeds() {
        List<Feed> list = cacheManager.loadAll();
        DLog.debug(logTag, "getCacheGameInfoList:" + list);
        return list;
    }

    @Override
    protected void onRequestSucceeded(RequestType requestType, int cmdId,
                                      ProtocolRequest request, ProtocolResponse response) {
        DLog.debug(logTag, "onRequestSuccess requestType:" + requestType
                + ", cmdId:" + cmdId);
        // Answers for any other command id are dropped without a callback.
        if (cmdId == 1118) {
            TGetGameFeedsRsp rsp = (TGetGameFeedsRsp)response.getBody();
            if (rsp != null) {
                List<Feed> feeds = convertFeeds(rsp);

                PageData pageData = new PageData();
                pageData.feeds = feeds;
                // A total of -1 marks the last page; any other total becomes the index the next
                // loadMore should send.
                pageData.hasMore = rsp.total != -1;
                pageData.nextIndex = rsp.total;

                DLog.debug(logTag, "hasMore:" + pageData.hasMore + ", nextIndex:" + pageData.nextIndex);

                // The caller gets the page before the cache is written.
                callbackResult(request, pageData);

                // Load-more pages are never cached, so the cache holds only the first page of the
                // latest refresh.
                if (requestType == RequestType.Refresh) {
                    DLog.debug(logTag, "save to cache");
                    cacheManager.replaceAll(feeds);
                }
            } else {
                // An empty body is reported as client code -1001, with the message formatted from
                // the command id.
                callbackCodedResult(request, -1001, ClientCode.getFormattedError(cmdId, -1001));
            }
        }
    }

    /**
     * Returns null when the response has no topic items. Items whose conversion throws or yields
     * null are skipped, so the list can be shorter than the array.
     */
    private static List<Feed> convertFeeds(TGetGameFeedsRsp rsp) {
        List<Feed> list;
        TTopicItem[] topicItems = rsp.topicItems;
        if (topicItems == null) {
            list = null;
        } else {
            list = new ArrayList<>();
            for (TTopicItem aTopicItems : topicItems) {
                try {
                    Feed info = Feed.Factory.fromTopicItem(aTopicItems);
                    if (info != null) {
                        list.add(info);
                    }
                } catch (Exception e) {
                    DLog.debugWithThrowable(logTag, "E", e);
                }
            }
        }
        return list;
    }

    @Override
    protected void onRequestFailed(RequestType requestType, int cmdId, ProtocolRequest request, ProtocolResponse response) {
        DLog.debug(logTag, "onRequestFailed: requestType:" + requestType
                + ", cmdId:" + cmdId
                + ", resultCode:" + response.getResultCode()
                + ", resultMsg:" + response.getResultMsg());
        callbackCodedResult(request, response.getResultCode(), response.getResultMsg());
    }


    /**
     * Result of one page request: the feeds, whether more exist and the index to request next.
     */
    public static class PageData {
        public List<Feed> feeds;
        public int nextIndex;
        public boolean hasMore;

    }
}
