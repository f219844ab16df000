/*
 * Requests and caches the home recommend feed. refresh and loadMore both send command 1135 with a
 * page size of 15 and differ only in start index (0 or the caller's) and request type.
 * onRequestSucceeded turns the response into PageData for the callback, and only refresh results
 * replace the stored feeds that getCachedFeeds reads. Unlike-topic (1142) and report (1701)
 * requests pass a null result on success, and every failure forwards the server's code and
 * message.
 */
package com.tencent.mtgp.home.feeds;

import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.network.ClientCode;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TContentReportReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TContentReportRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetRecommandFeedsReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetRecommandFeedsRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicItem;
import com.tencent.mtgp.proto.tgpmobile_proto.TUnlikeTopicReq;
import com.lanvevan.appfeeds.model.Feed;

import java.util.ArrayList;
import java.util.List;

class RecommendFeedsManager extends BaseModuleManager {
    private static final String TAG = RecommendFeedsManager.class.getSimpleName();
    private ProtocolCacheManager<Feed> feedsCache =
            new ProtocolCacheManager<Feed>(Feed.class, "HomeRecommendFeedsCaches", true);

    void refresh(UIManagerCallback<PageData> callback) {
        DLog.debug(TAG, "refresh");
        // A start index of 0 asks for the first page.
        requestRefresh(buildFeedsRequest(0), callback);
    }

    private static ProtocolRequest buildFeedsRequest(int index) {
        TGetRecommandFeedsReq req = new TGetRecommandFeedsReq();
        req.startIndex = index;
        // Every page asks for 15 items.
        req.pageSize = 15;
        ProtocolRequest request = LazyProtocolRequest.Builder.create(1135)
                .setRequestBody(req)
                .setResponseClass(TGetRecommandFeedsRsp.class)
                .build();
        return request;
    }

    void loadMore(int index, UIManagerCallback<PageData> callback) {
        DLog.debug(TAG, "loadMore");
        // index is expected to be the nextIndex from the previous PageData.
        requestLoadMore(buildFeedsRequest(index), callback);
    }

    /**
     * 不喜欢某个话题
     */
    void unlikeTopic(long topicId, UIManagerCallback callback) {
        TUnlikeTopicReq req = new TUnlikeTopicReq();
        req.topicId = topicId;
        ProtocolRequest request = LazyProtocolRequest.Builder.create(1142)
                .setRequestBody(req)
                .build();
        // No response class is set, and success for 1142 returns a null result.
        requestAdd(request, callback);
    }

    /**
     * 举报内容
     */
    void reportContent(long reportUserId, long reportContentId, long reportReasonType, String reportReasonContent, int reportContentType, UIManagerCallback callback) {
        TContentReportReq req = new TContentReportReq();
        req.contentId = reportContentId;
        req.userId = reportUserId;
        req.reasonType = reportReasonType;
        req.contentType = reportContentType;
        req.reasonContent = reportReasonContent;
        ProtocolRequest request = LazyProtocolRequest.Builder.create(1701)
                .setRequestBody(req)
                .setResponseClass(TContentReportRsp.class)
                .build();
        requestUpdate(request, callback);
    }

    public List<Feed> getCachedFeeds() {
        // Returns what the last successful refresh stored.
        List<Feed> list = feedsCache.loadAll();
        DLog.debug(TAG, "getCacheGameInfoList:" + list);
        return list;
    }

    @Override
    protected void onRequestSucceeded(RequestType requestType, int cmdId, ProtocolRequest request, ProtocolResponse response) {
        DLog.debug(TAG, "onRequestSuccess requestType:" + requestType + ", cmdId:" + cmdId);
        switch (cmdId) {
            case 1135:
                TGetRecommandFeedsRsp body = (TGetRecommandFeedsRsp) response.getBody();
                if (body != null) {
                    List<Feed> list = toFeeds(body.topicItems);
                    PageData pageData = new PageData();
                    pageData.feeds = list;
                    // 0xffffffff is the int -1, so nextIndex -1 means no further page; any other
                    // value, 0 included, means more.
                    pageData.hasMore = body.nextIndex != 0xffffffff;
                    pageData.nextIndex = body.nextIndex;
                    DLog.debug(TAG, "hasMore:"+pageData.hasMore+", nextIndex:"+pageData.nextIndex);
                    // A null topicIds gives a count of 0 and leaves topicIds null.
                    pageData.topicIdCount = body.topicIds != null? body.topicIds.length: 0;
                    pageData.topicIds = body.topicIds;
                    pageData.message = body.message;
                    // The callback runs before the cache write, so callers get the data first.
                    callbackResult(request, pageData);

                    // Load-more pages are never cached; the cache holds only the latest refresh
                    // page.
                    if (requestType == RequestType.Refresh) {
                        DLog.debug(TAG, "save to cache");
                        feedsCache.replaceAll(list);
                    }
                } else {
                    // A response with no body is reported as client error -1001.
                    callbackCodedResult(request, -1001, ClientCode.getFormattedError(cmdId, -1001));
                }
                break;
            case 1142:
                // unlike topics
                callbackResult(request, null);
                break;
            case 1701:
                // report content
                callbackResult(request, null);
                break;
            default:
                callbackResult(request, null);
        }
    }

    private static List<Feed> toFeeds(TTopicItem[] list) {
        // A null array gives a null feed list, not an empty one.
        if (list == null) {
            return null;
        }
        List<Feed> feedList = new ArrayList<>();
        for (TTopicItem topicItem : list) {
            // An item that throws is logged and skipped, and null results are dropped; for example
            // 15 items with 2 failures give 13 feeds.
            try {
                Feed feed = Feed.Factory.fromTopicItem(topicItem);
                if (feed != null) {
                    feedList.add(feed);
                }
            } catch (Exception e) {
                DLog.debugWithThrowable(TAG, "E", e);
            }
        }
        return feedList;
    }

    @Override
    protected void onRequestFailed(RequestType requestType, int cmdId, ProtocolRequest request, ProtocolResponse response) {
        DLog.debug(TAG, "onRequestFailed: requestType:" + requestType + ", cmdId:" + cmdId + ", resultCode:" + response.getResultCode() + ", resultMsg:" + response.getResultMsg());
        // The server's result code and message are passed unchanged to the caller.
        callbackCodedResult(request, response.getResultCode(), response.getResultMsg());
    }

    /**
     * Result of one feed page: the converted feeds, paging state from nextIndex, topic ids with
     * their count, and the server message.
     */
    public static class PageData {
        public int nextIndex;
        public List<Feed> feeds;
        public boolean hasMore;
        public int topicIdCount;
        public long[] topicIds;
        public String message;
    }
}
