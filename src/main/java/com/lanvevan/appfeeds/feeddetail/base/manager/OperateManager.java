/*
 * Turns the successes and failures of three command numbers into callbacks. For 1120 it also posts
 * a DelTopic event with the topic id read from the request's extras. No requests are built here,
 * so whoever sends 1120 must set a topic_id extra.
 */
package com.lanvevan.appfeeds.feeddetail.base.manager;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.lanvevan.appfeeds.event.EventConstant;

public class OperateManager extends BaseModuleManager {


    @Override
    protected void onRequestSucceeded(RequestType requestType, int requestId, ProtocolRequest request, ProtocolResponse response) {
        DLog.debug("OperateManager","onRequestSucessed : cmd = "+requestId+" msg =  "+response.getResultMsg());
        switch (requestId){
            case 1701:
                // For 1701 and 1702 the raw response is returned, and the caller reads what it
                // needs from it.
                callbackResult(request,response);
                break;
            case 1702:
                callbackResult(request,response);
                break;
            case 1120:

                // The (long) cast unboxes the extra, so topic_id must have been stored as a long
                // value.
                callbackResult(request,request.getExtra("topic_id"));
                EventCenter.getInstance().post(new EventConstant.DelTopic((long)request.getExtra("topic_id")));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRequestFailed(RequestType requestType, int requestId, ProtocolRequest request, ProtocolResponse response) {

        DLog.debug("OperateManager"," onRequestFailed : cmd = "+requestId+" msg =  "+response.getResultMsg());
        // Only this pair of command and result code gets a fixed message, one saying the user has
        // been banned. Every other failure forwards the server's own message.
        if (requestId==1702 && 20310 == response.getResultCode()) {
            callbackCodedResult(request,response.getResultCode(), "该用户已被封禁",new Object[0]);

        }else{
            callbackCodedResult(request,response.getResultCode(),response.getResultMsg(),new Object[0]);
        }
    }
}
