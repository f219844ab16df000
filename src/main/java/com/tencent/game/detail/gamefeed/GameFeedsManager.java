/*
 * Fetches a game's feed pages from the server and keeps the last refreshed page in a per-game
 * cache. Refresh and load-more build the same paged request and differ only in start index and in
 * the RequestType under which the base manager sends it. The base class then calls
 * onRequestSucceeded or onRequestFailed, which turn the response into a PageData or an error code
 * for the callback tied to that request. Only refresh replies are written to the cache that
 * getCachedFeeds reads.
 */
package com.tencent.game.detail.gamefeed;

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

public class GameFeedsManager extends BaseModuleManager {

    static final String TAG = GameFeedsManager.class.getSimpleName();

    private long gameId;
    private ProtocolCacheManager<Feed> cacheManager;

    /**
     * This constructor leaves cacheManager null, so getCachedFeeds and refresh replies need the
     * gameId constructor.
     */
    public GameFeedsManager() {}
    public GameFeedsManager(long gameId) {
        this.gameId = gameId;
        // The cache name contains the game id, so each game is stored apart, e.g. game 42 uses
        // GameFeedsCaches42.
        cacheManager = new ProtocolCacheManager<>(Feed.class, "GameFeedsCaches" + gameId, true);
    }

    public void requestRefresh(UIManagerCallback<PageData> callback) {
        DLog.debug(TAG, "refresh gameId:" + gameId);
        // A refresh always asks from index 0.
        requestRefresh(buildFeedsRequest(gameId, 0), callback);
    }

    public void loadMore(int nextIndex, UIManagerCallback<PageData> callback) {
        DLog.debug(TAG, "loadMore gameId:" + gameId);
        requestLoadMore(buildFeedsRequest(gameId, nextIndex), callback);
    }

    private ProtocolRequest buildFeedsRequest(long gameId, int nextIndex) {
        TGetGameFeedsReq req = new TGetGameFeedsReq();
        req.startIndex = nextIndex;
        // A page holds up to 15 items; startIndex is 0 or the previous reply's nextIndex.
        req.pageSize = 15;
        req.gameId = gameId;
        req.uid = 0;
        // The same command id is matched in onRequestSucceeded; replies for any other command are
        // ignored there.
        ProtocolRequest protocolRequest = LazyProtocolRequest.Builder.create(1118).setRequestBody(req).setResponseClass(TGetGameFeedsRsp.class).build();
        return protocolRequest;
    }

    public static class PageData {
        public int nextIndex;// 下一页index
        public List<Feed> feeds;//当前页面的数据
        public boolean hasMore;//是否还有下一页
    }

    @Override
    protected void onRequestSucceeded(RequestType requestType, int cmd, ProtocolRequest protocolRequest, ProtocolResponse protocolResponse) {
        DLog.debug(TAG, "onRequestSuccess requestType:" + requestType + ", cmdId:" + cmd);
        if (cmd == 1118) {
            TGetGameFeedsRsp rsp = (TGetGameFeedsRsp) protocolResponse.getBody();
            if (rsp != null) {
                List<Feed> feeds = convertToFeeds(rsp);

                PageData pageData = new PageData();
                pageData.feeds = feeds;
                // A nextIndex of -1 means no further page; any other value gives hasMore true and
                // is the start of the next request.
                pageData.hasMore = rsp.nextIndex == -1 ? false : true;
                pageData.nextIndex = rsp.nextIndex;

                DLog.debug(TAG, "hasMore:" + pageData.hasMore + ", nextIndex:" + pageData.nextIndex);

                // The callback runs before the cache write, so the UI does not wait for it.
                callbackResult(protocolRequest, pageData);

                if (requestType == RequestType.Refresh) {
                    DLog.debug(TAG, "save to cache");
                    // Only refreshes are saved, so the cache holds the first page as of the last
                    // successful refresh.
                    cacheManager.saveAll(feeds);
                }
            } else {
                // A reply without a body is reported as code -1001 with a message formatted by
                // ClientCode.
                callbackCodedResult(protocolRequest, -1001, ClientCode.getFormattedError(cmd, -1001));
            }
        }
    }

    private static List<Feed> convertToFeeds(TGetGameFeedsRsp rsp) {
        TTopicItem[] topicItemList = rsp.topicList;
        // No topic list yields null rather than an empty list; the controller then appends
        // nothing.
        if (topicItemList == null) {
            return null;
        }

        List<Feed> feeds = new ArrayList<>();
        for (TTopicItem topicItem : topicItemList) {
            Feed feed = Feed.Factory.fromTopicItem(topicItem);
            // Topics the factory turns into null are dropped, so a page may hold fewer feeds than
            // topics.
            if (feed != null) {
                feeds.add(feed);
            }
        }
        return feeds;
    }

    public List<Feed> getCachedFeeds() {
        List<Feed> list = cacheManager.loadAll();
        DLog.debug(TAG, "getCacheGameInfoList:" + list);

        return list;
    }

    @Override
    protected void onRequestFailed(RequestType requestType, int cmd, ProtocolRequest protocolRequest, ProtocolResponse protocolResponse) {
        DLog.debug(TAG, "onRequestFailed: requestType:" + requestType + ", cmdId:" + cmd +
                ", resultCode:" + protocolResponse.getResultCode() + ", resultMsg:" + protocolResponse.getResultMsg());
        // The server's result code and message pass through unchanged; the controller shows the
        // message as a toast.
        callbackCodedResult(protocolRequest, protocolResponse.getResultCode(), protocolResponse.getResultMsg());
    }
}
