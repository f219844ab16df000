/*
 * Sends the personal brief-info and followed-games protocol requests and turns their replies into
 * callback results. requestBriefInfo and requestFollowGames each build a request body and wrap it
 * in a LazyProtocolRequest with its command number and response class. They then hand it to the
 * base class together with the caller's callback. Replies come back through onRequestSucceeded or
 * onRequestFailed, keyed by command. Brief info is converted to a PersonBriftInfo, replies to 1602
 * and 1222 pass through raw, and failures carry the response's code and message.
 */
package com.tencent.mtgp.module.personal;

import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.IManagerCallback;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.module.personal.api.PersonBriftInfo;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetMeBriftReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetMeBriftRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetMeFollowGameReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetMeFollowGameRsp;

public class PersonalManager extends BaseModuleManager {

    @Override
    protected void onRequestSucceeded(RequestType requestType, int cmd, ProtocolRequest request, ProtocolResponse response) {


        switch (cmd) {
            // brief info
            case 1601: {
                // info stays null when the response or its body is missing, and that null is still
                // dispatched to the caller.
                TGetMeBriftRsp rsp = null;
                PersonBriftInfo info = null;
                if (response != null && response.getBody() != null) {
                    rsp = (TGetMeBriftRsp) response.getBody();
                    if (rsp != null) {
                        info = new PersonBriftInfo(rsp);
                    }
                }
                dispatchResult(cmd, request, info);
            }
            break;
            // 1602: followed games
            case 1222:
            case 1602: {
                callbackResult(request, response);
            }
            break;
        }
    }

    @Override
    protected void onRequestFailed(RequestType requestType, int cmd, ProtocolRequest request, ProtocolResponse response) {

        // A failure without a response is reported with code 0 and no message.
        if (response != null) {
            callbackCodedResult(request, response.getResultCode(), response.getResultMsg());
        } else {
            callbackCodedResult(request, 0, null);
        }

    }

    /*********************************************** BEGIN 初始化加载模块 ***********************************************/

    public void requestBriefInfo(final long userId, IManagerCallback<PersonBriftInfo> callback) {
        TGetMeBriftReq request = new TGetMeBriftReq();
        // The user id goes into the request's pageId field, and brief info is always requested as
        // a refresh.
        request.pageId = userId;
        LazyProtocolRequest protocolRequest = LazyProtocolRequest.Builder.create(1601)
                .setResponseClass(TGetMeBriftRsp.class)
                .setRequestBody(request).build();
        requestRefresh(protocolRequest, callback);
    }

    /*********************************************** BEGIN 我关注的游戏 **************************************************/

    public void requestFollowGames(final long userId, final int index, IManagerCallback callback) {
        TGetMeFollowGameReq request = new TGetMeFollowGameReq();
        // The user id is sent in the gameId field, with pages of 10. Index 0 refreshes the list
        // and any other index loads more, so index 2 asks for page 2 as a load-more.
        request.gameId = userId;
        request.pageSize = 10;
        request.pageNum = index;
        LazyProtocolRequest protocolRequest = LazyProtocolRequest.Builder.create(1602)
                .setResponseClass(TGetMeFollowGameRsp.class)
                .setRequestBody(request).build();
        if (index == 0) {
            requestRefresh(protocolRequest, callback);
        } else {
            requestLoadMore(protocolRequest, callback);
        }
    }

}
