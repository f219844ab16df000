/*
 * Sends follow and cancel-follow game requests and turns their outcomes into UI callbacks. Each
 * request carries the game id and the caller's list position as extras. onRequestSucceeded reads
 * those extras back and hands them to the callback, so the UI can find the matching row without
 * any response body. Failures are logged and passed on with the server's result code and message.
 */
package com.tencent.game.gameinfo;

import com.tencent.bible.utils.log.XLog;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TCancelFollowGameReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TFollowAuroraGameReq;

/**
 * Follow Game.
 */
public class FollowGameManager extends BaseModuleManager {

    public void followGame(long gameId, int pos, UIManagerCallback callback) {
        // The follow request takes an array of ids; this method always fills it with exactly one
        // id.
        TFollowAuroraGameReq followGameReq = new TFollowAuroraGameReq();
        followGameReq.gameIds = new long[1];
        followGameReq.gameIds[0] = gameId;

        // follow game command
        LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1209)
                .setRequestBody(followGameReq)
                .setResponseClass(null)
                .build();
        // These two extras are the only data returned on success, delivered as position first and
        // then game id.
        request.putExtra("GAME_ID", gameId);
        request.putExtra("POSITION", pos);

        requestAdd(request, callback);
    }

    public void cancelFollowGame(long gameId, int pos, UIManagerCallback callback) {
        TCancelFollowGameReq cancelFollowGameReq = new TCancelFollowGameReq();
        cancelFollowGameReq.gameId = gameId;

        // cancel follow game command
        LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1222)
                .setRequestBody(cancelFollowGameReq)
                .setResponseClass(null).build();
        // Only the cancel request is compressed and given flags; the follow request keeps the
        // builder defaults.
        request.setCompressed(true);
        request.setFlags(1);
        request.putExtra("GAME_ID", gameId);
        request.putExtra("POSITION", pos);
        requestUpdate(request, callback);
    }

    @Override
    protected void onRequestSucceeded(RequestType requestType, int cmd, ProtocolRequest request, ProtocolResponse response) {
        super.onRequestSucceeded(requestType, cmd, request, response);
        XLog.log("cmd :" , cmd , " response.getResultCode() : " , response.getResultCode() , " response.getResultMsg() : " , response.getResultMsg());
        // Both commands answer the same way. Any other command number gets no result callback
        // here.
        switch (cmd){
            case 1209:
                callbackResult(request, request.getExtra("POSITION"), request.getExtra("GAME_ID"));
                break;
            case 1222:
                callbackResult(request, request.getExtra("POSITION"), request.getExtra("GAME_ID"));
                break;
        }
    }

    @Override
    protected void onRequestFailed(RequestType requestType, int cmd, ProtocolRequest request, ProtocolResponse response) {
        super.onRequestFailed(requestType, cmd, request, response);
        XLog.log("cmd :" , cmd , " response.getResultCode() : " , response.getResultCode() , " response.getResultMsg() : " , response.getResultMsg());
        // Unlike the success path, no position or game id is passed, so the failure callback
        // carries no extras that identify the row.
        callbackCodedResult(request, response.getResultCode(), response.getResultMsg(), new Object[0]);
    }
}
