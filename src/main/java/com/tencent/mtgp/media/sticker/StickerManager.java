/*
 * Sends a text-check request through the base manager and turns its reply into a callback result.
 * checkDirtyWord builds a CheckDirtyWordRequest and hands it, with the caller's callback, to
 * requestRefresh. The base class later calls onRequestSucceeded or onRequestFailed, which forward
 * the outcome through dispatchResult or dispatchCodedResult.
 */
package com.tencent.mtgp.media.sticker;

import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.media.sticker.request.CheckDirtyWordRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TCheckDirtyWordRsp;

public class StickerManager extends BaseModuleManager {
    private static final String TAG = StickerManager.class.getSimpleName();

    /**
     * Returns nothing; the outcome comes back later through the success or failure override below.
     */
    public void checkDirtyWord(String text, UIManagerCallback uiManagerCallback) {
        CheckDirtyWordRequest request = new CheckDirtyWordRequest(text);
        requestRefresh(request, uiManagerCallback);
    }

    @Override
    protected void onRequestSucceeded(RequestType requestType, int requestCode, ProtocolRequest protocolRequest, ProtocolResponse protocolResponse) {
        switch (requestCode) {
            // Only request code 10 is handled here, and its body is cast to TCheckDirtyWordRsp, so
            // any other body type under this code throws ClassCastException.
            case 10:
                TCheckDirtyWordRsp rsp = (TCheckDirtyWordRsp)protocolResponse.getBody();

                // A result of 1 or more dispatches true, and 0 or a negative value dispatches
                // false, with no extra arguments.
                dispatchResult(requestCode, protocolRequest, (rsp.result > 0), new Object[0]);
                break;
            // Every other success code is left to the base class.
            default:
                super.onRequestSucceeded(requestType, requestCode, protocolRequest, protocolResponse);
                break;
        }
    }

    @Override
    protected void onRequestFailed(RequestType requestType, int requestCode, ProtocolRequest protocolRequest, ProtocolResponse protocolResponse) {
        // Every failure, whatever its request code, is logged and then passed on with the
        // response's result code and message.
        DLog.debug(TAG, String.format("onRequestFailed:%1$s,code:%2$s,msg:%3$s", requestCode, protocolResponse.getResultCode(), protocolResponse.getResultMsg()));
        dispatchCodedResult(requestCode, protocolRequest, protocolResponse.getResultCode(), protocolResponse.getResultMsg(), new Object[0]);
    }
}
