/*
 * Fetches game detail for one game id and keeps a local cache of the results. requestGameInfo
 * sends command 1212 and expects a TGetGameDetailRsp. On success the body is wrapped in a
 * GameInfoData, handed to the callback, and then saved. getCachedGameInfo reads a saved entry back
 * by game id. Failures become coded results.
 */
package com.tencent.game.gameinfo;

import com.tencent.game.gameinfo.data.GameInfoData;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.IManagerCallback;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetGameDetailReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetGameDetailRsp;

public class GameInfoManager extends BaseModuleManager {
    private ProtocolCacheManager<GameInfoData> cacheManager;

    public GameInfoManager() {
        // Every instance opens the table under this same fixed name.
        cacheManager = new ProtocolCacheManager<>(GameInfoData.class, "GameInfoManager" + "_GAME_INFO_DATA_TABLE", false);
    }

    @Override
    protected void onRequestSucceeded(RequestType requestType, int cmd, ProtocolRequest request, ProtocolResponse response) {
        GameInfoData gamedetail;
        switch (cmd) {
            // game detail command
            case 1212:
                TGetGameDetailRsp rsp = null;
                // A missing response or a missing body yields a null result, which the callback
                // still receives.
                if (response != null && response.getBody() != null) {
                    rsp = (TGetGameDetailRsp) response.getBody();
                    gamedetail = new GameInfoData(rsp);
                } else {
                    gamedetail = null;
                }
                // The callback runs before the cache write. After the write, getCachedGameInfo for
                // this game returns this data.
                callbackResult(request, gamedetail);
                cacheManager.save(gamedetail);
                break;
        }
    }

    @Override
    protected void onRequestFailed(RequestType requestType, int cmd, ProtocolRequest request, ProtocolResponse response) {
        // Without a response, the callback gets code 0 and a null message.
        if (response != null) {
            callbackCodedResult(request, response.getResultCode(), response.getResultMsg(), new Object[0]);
        } else {
            callbackCodedResult(request, 0, null, new Object[0]);
        }
    }

    public void requestGameInfo(long gameId, IManagerCallback callback) {
        TGetGameDetailReq req = new TGetGameDetailReq();
        req.gameId = gameId;
        LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1212)
                .setResponseClass(TGetGameDetailRsp.class)
                .setRequestBody(req).build();
        requestRefresh(request, callback);
    }

    public GameInfoData getCachedGameInfo(long gameId){
        return cacheManager.findById(gameId);
    }
}
