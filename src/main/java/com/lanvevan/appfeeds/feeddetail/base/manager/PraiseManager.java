/*
 * Sends praise and cancel-praise requests for a topic through requestUpdate and reports the
 * outcome to the caller's UIManagerCallback. Each builder stores the topic id and a praise_flag
 * extra on its request, and the success handler returns those two extras. The caller therefore
 * learns the topic and which of the two requests finished without reading the response body.
 * Failures pass the server's code and message straight through.
 */
package com.lanvevan.appfeeds.feeddetail.base.manager;

import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TCancelPraiseTopicReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TCancelPraiseTopicRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TPraiseTopicReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TPraiseTopicRsp;

public class PraiseManager extends BaseModuleManager {
    static final String TAG = PraiseManager.class.getSimpleName();

    /**
     * Returns nothing; the result arrives later through callback.
     */
    public void praise(long topicId, UIManagerCallback callback) {
        final LazyProtocolRequest request = buildPraiseRequest(topicId);
        requestUpdate(request, callback);
    }

    private LazyProtocolRequest buildPraiseRequest(long topicId) {
        TPraiseTopicReq req = new TPraiseTopicReq();
        req.topicId = topicId;
        final LazyProtocolRequest request = LazyProtocolRequest.Builder
                .create(1102)
                .setRequestBody(req)
                .setResponseClass(TPraiseTopicRsp.class)
                .build();
        request.putExtra("topic_id", topicId);
        // praise_flag is false for a praise and true for a cancel. The success handler hands this
        // value to the callback unchanged.
        request.putExtra("praise_flag", false);
        return request;
    }

    public void cancelPraise(long topicId, UIManagerCallback callback) {
        final LazyProtocolRequest request = buildCancelPraiseRequest(topicId);
        requestUpdate(request, callback);
    }

    private LazyProtocolRequest buildCancelPraiseRequest(long topicId) {
        TCancelPraiseTopicReq req = new TCancelPraiseTopicReq();
        req.topicId = topicId;
        final LazyProtocolRequest request = LazyProtocolRequest.Builder
                .create(1106)
                .setRequestBody(req)
                .setResponseClass(TCancelPraiseTopicRsp.class)
                .build();
        request.putExtra("topic_id", topicId);
        // The opposite value to buildPraiseRequest. Apart from the topic id, it is the only thing
        // that tells the two results apart in the callback.
        request.putExtra("praise_flag", true);
        return request;
    }

    @Override
    protected void onRequestSucceeded(RequestType requestType, int requestId, ProtocolRequest request, ProtocolResponse response) {
        DLog.debug(TAG, "onRequestSuccessed:" + response);
        switch (requestId) {
            case 1102:
                // The result arguments are the topic id and the praise flag, in that order. The
                // response body is not read.
                callbackResult(request, request.getExtra("topic_id"), request.getExtra("praise_flag"));
                break;
            case 1106:
                callbackResult(request, request.getExtra("topic_id"), request.getExtra("praise_flag"));
                break;
            // Any other command number gets no callback.
            default:
                break;
        }
    }

    @Override
    protected void onRequestFailed(RequestType requestType, int requestId, ProtocolRequest request, ProtocolResponse response) {
        // The base class handling runs first. Then the caller receives the code and message as an
        // additional callback.
        super.onRequestFailed(requestType, requestId, request, response);
        DLog.debug(TAG, "onRequestFailed:" + response.getResultCode() + ", " + response.getResultMsg());
        callbackCodedResult(request, response.getResultCode(), response.getResultMsg(), new Object[0]);
    }
}
