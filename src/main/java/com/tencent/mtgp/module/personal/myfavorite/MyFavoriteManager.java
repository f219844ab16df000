/*
 * Sends the favorites list request, command 1607 with page size 20, either as a refresh from index
 * 0 or as a load-more from a given index. Each reply becomes a Data holding the converted feeds, a
 * hasMore flag and the next index. Refresh replies also replace the whole local feed cache, which
 * getCachedFeeds reads back. Failed requests and empty bodies reach the callback as coded results.
 */
package com.tencent.mtgp.module.personal.myfavorite;

import com.google.protobuf.nano.MessageNano;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.network.ClientCode;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TFavoritesItem;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetMyFavoritesListReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetMyFavoritesListRsp;
import com.lanvevan.appfeeds.model.Feed;

import java.util.ArrayList;
import java.util.List;

class MyFavoriteManager extends BaseModuleManager {

    private static final String logTag = MyFavoriteManager.class.getSimpleName();

    /**
     * Feed cache table "MyFavoriteCaches". It is written only when a refresh succeeds and is read
     * by getCachedFeeds.
     */
    private final ProtocolCacheManager<Feed> cache = new ProtocolCacheManager<>(Feed.class, "MyFavoriteCaches", true);

    public void refreshMyFavorite(UIManagerCallback<Data> callback) {
        DLog.debug(logTag, "refreshMyFavorite");
        requestRefresh(buildRequest(0), callback);
    }

    public void loadMoreMyFavorite(int nextIndex, UIManagerCallback<Data> callback) {
        DLog.debug(logTag, "loadMoreMyFavorite");
        requestLoadMore(buildRequest(nextIndex), callback);
    }

    private static ProtocolRequest buildRequest(int nextIndex) {
        TGetMyFavoritesListReq data = new TGetMyFavoritesListReq();
        // pageNo receives the caller's index unchanged: 0 on refresh, otherwise the previous
        // reply's totalCount.
        data.pageNo = nextIndex;
        data.pageSize = 20;

        return LazyProtocolRequest.Builder
                .create(1607)
                .setRequestBody(data)
                .setResponseClass(TGetMyFavoritesListRsp.class)
                .build();
    }

    List<Feed> getCachedFeeds() {
        return cache.loadAll();
    }

    @Override
    protected void onRequestSucceeded(RequestType requestType, int cmdId, ProtocolRequest request, ProtocolResponse response) {
        DLog.debug(logTag, "onRequestSuccess requestType:" + requestType + ", cmdId:" + cmdId);
        MessageNano result = (MessageNano) response.getBody();

        if (null != result) {
            if (cmdId == 1607) {
                TGetMyFavoritesListRsp rsp = (TGetMyFavoritesListRsp) result;
                List<Feed> items = convertItems(rsp.items);
                Data data = new Data();
                data.feeds = items;
                // totalCount doubles as the next index, with -1 marking the end. For example,
                // totalCount 40 gives hasMore true and nextIndex 40, while -1 gives hasMore false.
                data.hasMore = rsp.totalCount != -1;
                data.nextIndex = rsp.totalCount;

                if (requestType == RequestType.Refresh) {
                    // Only a refresh replaces the cache, so the cache holds the first page as of
                    // the last successful refresh.
                    cache.replaceAll(items);
                }

                callbackResult(request, data);
            }
        } else {
            // A missing body is reported with client code -1001 and its formatted message.
            callbackCodedResult(request,
                    -1001,
                    ClientCode.getFormattedError(cmdId, -1001));
        }
    }

    /**
     * A null array gives null, so Data.feeds may be null. Items the factory cannot convert are
     * dropped: 20 items with 2 unconvertible give 18 feeds.
     */
    private static List<Feed> convertItems(TFavoritesItem[] items) {
        List<Feed> result;

        if (null == items) {
            result = null;
        } else {
            result = new ArrayList<>();

            for (TFavoritesItem item : items) {
                Feed feed = Feed.Factory.fromFavoritesItem(item);

                if (feed != null) {
                    result.add(feed);
                }
            }
        }

        return result;
    }

    @Override
    protected void onRequestFailed(RequestType requestType, int cmdId, ProtocolRequest request, ProtocolResponse response) {
        DLog.debug(logTag, "onRequestFailed: requestType:" + requestType + ", cmdId:" + cmdId +
                ", resultCode:" + response.getResultCode() + ", resultMsg:" + response.getResultMsg());

        callbackCodedResult(request, response.getResultCode(), response.getResultMsg());
    }

    /**
     * One page of results, passed from onRequestSucceeded to the controller's callback.
     */
    public static class Data {
        public List<Feed> feeds;
        /**
         * 是否还有更多的列表项，用作加载更多的之前的判断依赖
         */
        public boolean hasMore;
        /**
         * 加载更多时，请求的下一页的索引值
         */
        public int nextIndex;
    }
}
