/*
 * Sends the order (1216), cancel (1219) and status (1217) requests for a game and turns the
 * replies into callback results. Each public method builds a request body holding the game id and
 * passes it to requestRefresh with the caller's callback. onRequestSucceeded casts the response
 * body according to cmdId and calls dispatchResult, and onRequestFailed forwards the failure code
 * and message through dispatchCodedResult. When a response or its body is null, default values are
 * dispatched instead of the parsed fields.
 */
package com.tencent.game;

import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.IManagerCallback;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TConcelPredetermineGameReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TConcelPredetermineGameRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetPredetermineGameStatusReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetPredetermineGameStatusRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TPredetermineGameReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TPredetermineGameRsp;

public class OrderGameManager extends BaseModuleManager
{
    @Override
    protected void onRequestSucceeded(RequestType t, int cmdId, ProtocolRequest req, ProtocolResponse rsp)
    {
        switch (cmdId)
        {
            case 1217: {
                // If the response or its body is null, -1 is dispatched, and GameStateBtn treats
                // any status other than 1 as not ordered.
                int status = -1;
                if (rsp != null && rsp.getBody() != null)
                {
                    TGetPredetermineGameStatusRsp statusRsp = (TGetPredetermineGameStatusRsp) rsp.getBody();
                    status = statusRsp.status;
                }

                // The status is dispatched as the only return parameter, which GameStateBtn reads
                // as returnParams[0].
                dispatchResult(cmdId, req, null, status);
                break;
            }
            case 1216: {
                // With no body these defaults dispatch -1 and an empty message, so the caller sees
                // a failure code instead of the success code 0.
                int resultCode = -1;
                String strMessage = "";
                if (rsp != null && rsp.getBody() != null)
                {
                    TPredetermineGameRsp resultRsp = (TPredetermineGameRsp) rsp.getBody();
                    resultCode = resultRsp.resultCode;
                    strMessage = resultRsp.message;
                }
                // The code and the message go out in this order, matching returnParams[0] and [1]
                // in GameStateBtn.
                dispatchResult(cmdId, req, null, resultCode, strMessage);
                break;
            }

            case 1219: {
                int resultCode = -1;
                String strMessage = "";
                if (rsp != null && rsp.getBody() != null)
                {
                    TConcelPredetermineGameRsp resultRsp = (TConcelPredetermineGameRsp) rsp.getBody();
                    resultCode = resultRsp.resultCode;
                    strMessage = resultRsp.message;
                }
                dispatchResult(cmdId, req, null, resultCode, strMessage);
                break;
            }

            default:
                break;
        }
    }

    @Override
    protected void onRequestFailed(RequestType t, int cmdId, ProtocolRequest req, ProtocolResponse rsp)
    {
        if (rsp != null)
        {
            // The code and message come from the response; without a response, code 0 and a null
            // message are dispatched.
            dispatchCodedResult(cmdId, req, rsp.getResultCode(), rsp.getResultMsg());
        }
        else
        {
            dispatchCodedResult(cmdId, req, 0, null);
        }
    }

    public void orderGame(long gameId, final IManagerCallback l)
    {
        TPredetermineGameReq request = new TPredetermineGameReq();
        request.gameId = gameId;

        // The command id and response class set here let onRequestSucceeded pick the matching case
        // and cast the body; cancelOrder and queryOrderStatus below follow the same pattern.
        requestRefresh(LazyProtocolRequest.Builder.create(1216)
                .setResponseClass(TPredetermineGameRsp.class)
                .setRequestBody(request)
                .build(), l);
    }

    public void cancelOrder(long gameId, final IManagerCallback l)
    {
        TConcelPredetermineGameReq request = new TConcelPredetermineGameReq();
        request.gameId = gameId;

        requestRefresh(LazyProtocolRequest.Builder.create(1219)
                .setResponseClass(TConcelPredetermineGameRsp.class)
                .setRequestBody(request)
                .build(), l);
    }

    public void queryOrderStatus(long gameId, final IManagerCallback l)
    {
        TGetPredetermineGameStatusReq request = new TGetPredetermineGameStatusReq();
        request.gameId = gameId;

        requestRefresh(LazyProtocolRequest.Builder.create(1217)
                .setResponseClass(TGetPredetermineGameStatusRsp.class)
                .setRequestBody(request)
                .build(), l);
    }
}
