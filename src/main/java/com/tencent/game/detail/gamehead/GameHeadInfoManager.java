/*
 * Fetches game header data over the protocol layer and keeps the results in two database caches.
 * requestDetail sends item tag 1200 and requestHead sends 1211; the base class then calls
 * onRequestSucceeded or onRequestFailed, which branch on that tag, build GameHeadDetailInfo or
 * GameHeadInfo, pass it to the caller's callback and save it. getDetail reads the detail cache
 * synchronously, while loadHeadCache queries the head cache asynchronously by gameId.
 */
package com.tencent.game.detail.gamehead;

import com.tencent.bible.db.sqlite.Selector;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.IManagerCallback;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TGameHeadInfoReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGameHeadInfoRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetGameHeadReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetGameHeadRsp;

public class GameHeadInfoManager extends BaseModuleManager {
    /**
     * Each cache is bound to its own table name, so detail rows and head rows are stored apart.
     */
    private ProtocolCacheManager<GameHeadDetailInfo> detailCache = new ProtocolCacheManager<>(
            GameHeadDetailInfo.class, "GAME_HEAD_INFO_TABLE", false);
    private ProtocolCacheManager<GameHeadInfo> headCache = new ProtocolCacheManager<>(
            GameHeadInfo.class, "NEW_GAME_HEAD_INFO_TABLE", false);

    @Override
    protected void onRequestSucceeded(RequestType requestType, int itemTag, ProtocolRequest request, ProtocolResponse response) {
        Object data = null;

        // Item tags match those set in requestDetail and requestHead; any other tag is ignored
        // with no callback.
        switch (itemTag) {
            case 1200:
                if (response != null && response.getBody() != null) {
                    TGameHeadInfoRsp payload = (TGameHeadInfoRsp) response.getBody();
                    data = GameHeadDetailInfo.newGameHeadInfo(payload.headInfo);
                }
                // data stays null when the response or its body is missing; the caller still gets
                // that null first, then it is handed to the cache save through a raw-type cast,
                // since data is declared as Object.
                callbackResult(request, data);
                ((ProtocolCacheManager) detailCache).save(data);
                break;

            case 1211:
                if (response != null && response.getBody() != null) {
                    TGetGameHeadRsp pbGH = (TGetGameHeadRsp) response.getBody();
                    // A status of 1 builds a game header from headInfo and 2 a platform header
                    // from platformInfo; any other status falls back to the game builder, which
                    // returns null if headInfo is null. favorite and subscribed become isFollow
                    // and isHasRecomm.
                    if (pbGH.status == GameHeadInfo.TYPE_GAME) {
                        data = GameHeadInfo.createGameHeadInfo(pbGH.headInfo,pbGH.favorite,pbGH.subscribed);
                    } else if (pbGH.status == GameHeadInfo.TYPE_PLAMFAT) {
                        data = GameHeadInfo.createGameHeadInfo(pbGH.platformInfo,pbGH.favorite,pbGH.subscribed);
                    } else {
                        data = GameHeadInfo.createGameHeadInfo(pbGH.headInfo,pbGH.favorite,pbGH.subscribed);
                    }
                }
                callbackResult(request, data);
                ((ProtocolCacheManager) headCache).save(data);
            break;

            default:
                break;
        }

    }

    @Override
    protected void onRequestFailed(RequestType requestType, int itemTag, ProtocolRequest request, ProtocolResponse response) {
        // Without a response the caller receives code 0 and a null message.
        if (response != null) {
            callbackCodedResult(request, response.getResultCode(), response.getResultMsg());
        } else {
            callbackCodedResult(request, 0, null);
        }
    }


    public void requestDetail(long gameId, IManagerCallback callback) {
        TGameHeadInfoReq pbRequest = new TGameHeadInfoReq();
        pbRequest.requestId = gameId;

        ProtocolRequest request = LazyProtocolRequest.Builder.create(
                1200).setResponseClass(TGameHeadInfoRsp.class).setRequestBody(pbRequest).build();

        requestRefresh(request, callback);
    }

    public GameHeadDetailInfo getDetail(long gameId) {
        return detailCache.findById(gameId);
    }


    public void requestHead(long gameId, IManagerCallback callback) {
        TGetGameHeadReq getGameHeadReq = new TGetGameHeadReq();
        getGameHeadReq.gameId = gameId;

        ProtocolRequest request = LazyProtocolRequest.Builder.create(
                1211).setResponseClass(TGetGameHeadRsp.class).setRequestBody(getGameHeadReq).build();

        requestRefresh(request, callback);
    }


    /**
     * Results arrive on the listener rather than being returned, unlike getDetail; the selector
     * matches rows whose gameId column equals the given id.
     */
    public void loadHeadCache(long gameId, ProtocolCacheManager.LoadCacheListener listener) {

        Selector s = Selector.create().where("gameId", "=",
                gameId);
        headCache.loadAsync(s, listener);

    }
}
