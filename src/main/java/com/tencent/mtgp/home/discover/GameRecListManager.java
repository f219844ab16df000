/*
 * Fetches the discover game list in pages of 20 under request code 1223 and turns each response
 * into a DiscoverPageData. loadFirstPage sends page 0 as a refresh, and loadPage sends a given
 * start index as a load-more. onRequestSucceeded builds the page data, delivers it through
 * dispatchResult and, on a refresh only, stores it as the single cached page. getCachedPageData
 * returns that stored page. It returns the previous refresh's data only when read before a new
 * refresh completes.
 */
package com.tencent.mtgp.home.discover;

import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetGameListReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetGameListRsp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GameRecListManager extends BaseModuleManager {

    private static final String TAG = GameRecListManager.class.getSimpleName();

    /**
     * Stores DiscoverPageData under the "DiscoverPageData" key. replaceAll and loadFirst make it
     * hold one page at a time.
     */
    private ProtocolCacheManager<DiscoverPageData> cacheManager = new ProtocolCacheManager<DiscoverPageData>(DiscoverPageData.class,
            "DiscoverPageData");

    @Override
    protected void onRequestSucceeded(RequestType requestType, int requestCode, ProtocolRequest request, ProtocolResponse response) {
        super.onRequestSucceeded(requestType, requestCode, request, response);
        // Responses with any other request code pass through to the base class untouched.
        if (requestCode == 1223) {
            TGetGameListRsp rsp = (TGetGameListRsp) response.getBody();
            if (rsp != null) {
                DiscoverPageData data = new DiscoverPageData();
                if (rsp.gameInfos != null) {
                    // The next index is taken from total, and hasMore is true when total is at
                    // least the number of returned games. For example, total 20 with 20 games
                    // gives hasMore true, while total 12 with 20 games gives false. When gameInfos
                    // is null both fields keep their defaults.
                    data.nextIndex = rsp.total;
                    data.hasMore = rsp.total >= rsp.gameInfos.length;
                }
                if (rsp.gameIds != null) {
                    // mNewGameList copies the response's gameIds in order. It stays unset when
                    // gameIds is null, which ShowDiscoverHotHelper treats as having no new games.
                    data.mNewGameList = new ArrayList<>();
                    for (int i = 0; i < rsp.gameIds.length; i++) {
                        data.mNewGameList.add(rsp.gameIds[i]);
                    }
                }

                data.datas = new ArrayList<GameRecInfo>();

                if (rsp.gameInfos != null && rsp.gameInfos.length > 0) {
                    // Platform entries are added before game entries, and both are added only when
                    // there is at least one game info. Otherwise datas stays an empty list.
                    for (int i = 0; i < rsp.platformInfos.length; i++) {
                        GameRecInfo gameRecInfo = GameRecInfo.Factory.fromPlatformInfo(rsp.platformInfos[i]);
                        data.datas.add(gameRecInfo);
                    }
                    for (int i = 0; i < rsp.gameInfos.length; i++) {
                        GameRecInfo gameRecInfo = GameRecInfo.Factory.fromSimpleInfo(rsp.gameInfos[i]);
                        data.datas.add(gameRecInfo);
                    }

                    // The list is rebuilt in the order followed, isNew, then the rest; an item
                    // with both flags is placed with the followed ones.
                    data.datas = sortGameList(data.datas);
                }


                // The result is dispatched before it is cached, so callers get the data even if
                // the cache write is slow.
                dispatchResult(requestCode, request, data);


                // Only a refresh replaces the cached first page.
                if (requestType == RequestType.Refresh) {
                    DLog.debug(TAG, "save to cache");
                    // The page is wrapped in a one-element list so it replaces everything stored
                    // under this key.
                    cacheManager.replaceAll(Arrays.asList(data));
                }
            }
        }
    }

    @Override
    protected void onRequestFailed(RequestType requestType, int requestCode, ProtocolRequest request, ProtocolResponse response) {
        // Only delegates to the base class. No failure handling of its own.
        super.onRequestFailed(requestType, requestCode, request, response);
    }

    private ProtocolRequest buildGameListRequest(int startIndex) {
        TGetGameListReq req = new TGetGameListReq();
        req.pageIndex = startIndex;
        // The page size is fixed at 20 for both refresh and load-more.
        req.pageSize = 20;

        return LazyProtocolRequest.Builder.create(1223)
                .setRequestBody(req).setResponseClass(TGetGameListRsp.class)
                .build();
    }

    public DiscoverPageData getCachedPageData() {
        return cacheManager.loadFirst();
    }

    public void loadFirstPage(UIManagerCallback callback) {
        requestRefresh(buildGameListRequest(0), callback);
    }

    public void loadPage(int startIndex, UIManagerCallback callback) {
        requestLoadMore(buildGameListRequest(startIndex), callback);
    }

    /**
     * Makes three passes over the list and keeps the input order inside each group. For example,
     * input [A isNew, B isFollowed, C neither, D both] gives [B, D, A, C]. A null list gives an
     * empty list.
     */
    private List<GameRecInfo> sortGameList(List<GameRecInfo> list) {
        List<GameRecInfo> result = new ArrayList<GameRecInfo>();
        if (list != null) {
            for (GameRecInfo info : list) {
                if (info.isFollowed) {
                    result.add(info);
                }
            }

            for (GameRecInfo info : list) {
                if (info.isNew && !info.isFollowed) {
                    result.add(info);
                }
            }

            for (GameRecInfo info : list) {
                if (!info.isNew && !info.isFollowed) {
                    result.add(info);
                }
            }
        }
        return result;
    }

}
