/*
 * Requests home topic pages with command 1100 and caches them. requestFeeds asks for a page from
 * offset 0 as a Refresh, and requestFeedsFrom asks from a given offset as a LoadMore; both use a
 * page size of 10. onRequestSucceeded keeps only topics of itemType 1, parses each into a
 * ChosenFeedEntity and collects them in a FeedsData. It replaces the cache only on a Refresh and
 * then dispatches the result to the caller. loadCachedFeeds reads up to ten cached rows
 * asynchronously.
 */
package com.tencent.mtgp.home.feeds;

import com.tencent.bible.db.sqlite.Selector;
import com.tencent.bible.falcon.util.ProtoUtil;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetHomePageTopicListRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.THomePageTopicItem;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicItem;

@Deprecated
public class HomeFeedsManager extends BaseModuleManager {
    private static final String TAG = HomeFeedsManager.class.getSimpleName();

    private ProtocolCacheManager<ChosenFeedEntity> feedsCache;

    public HomeFeedsManager() {
        feedsCache = new ProtocolCacheManager<>(ChosenFeedEntity.class);
    }

    public void requestFeeds(UIManagerCallback callback) {
        ProtocolRequest request = new GetHomeFeedsRequest(0, 10);
        requestRefresh(request, callback);
    }

    public void requestFeedsFrom(int offset, UIManagerCallback callback) {
        ProtocolRequest request = new GetHomeFeedsRequest(offset, 10);
        requestLoadMore(request, callback);
    }

    public void loadCachedFeeds(ProtocolCacheManager.LoadCacheListener<ChosenFeedEntity> listener) {
        Selector selector = Selector.create();
        selector.limit(10);
        // The listener is called with the loaded rows when the read finishes.
        feedsCache.loadAsync(selector, listener);
    }


    @Override
    protected void onRequestSucceeded(RequestType requestType, int cmdId, ProtocolRequest request, ProtocolResponse response) {
        switch (cmdId) {
            case 1100:
                FeedsData feedsData = null;
                TGetHomePageTopicListRsp rsp = (TGetHomePageTopicListRsp) response.getBody();
                if (rsp != null) {
                    feedsData = new FeedsData();
                    // totalCount is taken from resultCode, and ChosenFeedsViewController uses it
                    // as the next load-more offset.
                    feedsData.totalCount = rsp.resultCode;
                    // -1 marks that no further page follows
                    feedsData.hasMore = !(rsp.resultCode == -1);
                    if (rsp.topics != null) {
                        ChosenFeedEntity parseFeedEntity;
                        for (TTopicItem tTopicItem : rsp.topics) {
                            // Null entries and other item types are skipped. Each kept entry's
                            // data bytes are decoded as a THomePageTopicItem before conversion.
                            if (tTopicItem != null && tTopicItem.itemType == 1) {
                                parseFeedEntity = ChosenFeedEntity.parseChosenFeedEntity(ProtoUtil.parse(THomePageTopicItem.class, tTopicItem.data));
                                if (parseFeedEntity != null) {
                                    feedsData.items.add(parseFeedEntity);
                                }
                            }
                        }
                    }
                    if (requestType == RequestType.Refresh) {
                        // LoadMore pages are not cached, so the cache holds only the latest first
                        // page.
                        feedsCache.replaceAll(feedsData.items);
                    }
                }
                // The result is dispatched even when the body was null, in which case the callback
                // gets a null result.
                dispatchResult(cmdId, request, feedsData);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onRequestFailed(RequestType requestType, int cmdId, ProtocolRequest request, ProtocolResponse response) {
        DLog.debug(TAG, "fail msg:" + response.getResultMsg() + ", code:" + response.getResultCode());
        // Forwards the server's result code and message unchanged, for every command id.
        dispatchCodedResult(cmdId, request, response.getResultCode(), response.getResultMsg());
    }

}
