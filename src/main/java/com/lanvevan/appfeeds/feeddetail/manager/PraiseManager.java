/*
 * Sends praise and cancel-praise requests for a topic and turns their outcomes into callbacks for
 * the caller. praiseTopic and cancelPraiseTopic each build a LazyProtocolRequest and pass it, with
 * the caller's UIManagerCallback, to requestUpdate. The inherited base class later calls
 * onRequestSucceeded or onRequestFailed with that same request object. Each request carries the
 * topic id and a praise flag as extras, so the success handler can report which topic changed, and
 * in which direction, without reading the response body. The flag records the state before the
 * request: false when praising, true when cancelling.
 */
package com.lanvevan.appfeeds.feeddetail.manager;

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

/**
 * 帖子点赞管理类
 *
 */
public class PraiseManager extends BaseModuleManager {


    final static String logTag = PraiseManager.class.getSimpleName();

    /**
     * 点赞帖子
     *
     * @param topicId 帖子id
     */
    public void praiseTopic(long topicId, UIManagerCallback callback) {
        requestUpdate(buildPraiseRequest(topicId), callback);
    }

    /**
     * 构建点赞帖子请求
     *
     * @param topicId 帖子id
     */
    private LazyProtocolRequest buildPraiseRequest(long topicId) {
        TPraiseTopicReq req = new TPraiseTopicReq();
        req.topicId = topicId;

        // Command 1102 is the code this class pairs with TPraiseTopicReq, and onRequestSucceeded
        // switches on the same number, so both places must change together.
        LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1102)
                .setRequestBody(req)
                .setResponseClass(TPraiseTopicRsp.class)
                .build();
        request.putExtra("topic_id", Long.valueOf(topicId));
        // False means the topic was not praised before this request; TopicDetailActionView's
        // callback computes the new state as the inverse of this flag.
        request.putExtra("praise_flag", Boolean.valueOf(false));

        return request;
    }

    /**
     * 取消赞帖子
     *
     * @param topicId 帖子id
     */
    public void cancelPraiseTopic(long topicId, UIManagerCallback callback) {

        requestUpdate(buildCancelPraiseRequest(topicId), callback);
    }

    /**
     * 构建取消赞帖子请求
     *
     * @param topicId 帖子id
     */
    private LazyProtocolRequest buildCancelPraiseRequest(long topicId) {
        TCancelPraiseTopicReq req = new TCancelPraiseTopicReq();
        req.topicId = topicId;

        LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1106)
                .setRequestBody(req)
                .setResponseClass(TCancelPraiseTopicRsp.class)
                .build();
        request.putExtra("topic_id", Long.valueOf(topicId));
        // True means the topic was praised before this cancel, so the callback's inverse yields
        // "not praised".
        request.putExtra("praise_flag", Boolean.valueOf(true));

        return request;
    }

    @Override
    protected void onRequestSucceeded(RequestType type, int command, ProtocolRequest request, ProtocolResponse response) {
        DLog.debug(logTag, "onRequestSuccessed:" + response);
        // Both commands hand back the topic id and the pre-request flag read from the request
        // extras; any other command reaches no callback here.
        switch (command) {
            case 1102:
                Object res = request.getExtra("topic_id");
                Object flag = request.getExtra("praise_flag");
                callbackResult(request, res, flag);
                break;
            case 1106:
                Object result = request.getExtra("topic_id");
                Object praiseflag = request.getExtra("praise_flag");
                callbackResult(request, result, praiseflag);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRequestFailed(RequestType type, int command, ProtocolRequest request,
                                ProtocolResponse response) {
        // The failure path forwards only the server's result code and message, with an empty
        // result array, so the callback gets no topic id or flag on failure.
        super.onRequestFailed(type, command, request, response);
        DLog.debug(logTag, "onRequestFailed:" + "" + response.getResultCode()
                + ", " + response.getResultMsg());
        callbackCodedResult(request, response.getResultCode(), response.getResultMsg(),
                    new Object[] {});
    }

}
