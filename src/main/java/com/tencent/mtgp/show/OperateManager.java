/*
 * Sends report, ban and delete requests for topics to the server, and turns the replies into UI
 * callbacks and app-wide events. Each public method fills a protocol request body and builds a
 * LazyProtocolRequest with its command id: 1701, 1702 or 1120. It stores the topic id as the extra
 * "topic_id" before requestUpdate sends the request. The overridden success and failure hooks
 * dispatch on the command id. Successes of the three commands call callbackResult and then post a
 * ShowTopicEvents event carrying that topic id. Their failures reach the default branch, which
 * reports the result code and message.
 */
package com.tencent.mtgp.show;

import android.text.TextUtils;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TContentReportReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TContentReportRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TDelTopicReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TDelTopicRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TForbidReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TForbidRsp;

/**
 * 操作数据管理类
 */

public class OperateManager extends BaseModuleManager {

    /**
     * 举报
     * @param targetUserId 目标用户ID
     * @param targetId 目标ID
     * @param reportType 举报类型
     * @param reason 举报原因
     * @param callback 回调
     */
    public void reportContent(long targetUserId, long targetId, int reportType, String reason, UIManagerCallback callback) {
        TContentReportReq body = new TContentReportReq();
        body.targetUserId = targetUserId;
        body.targetId = targetId;
        body.reportType = reportType;
        // A null or empty reason is sent as an empty string, so the body field is never null.
        if (!TextUtils.isEmpty(reason)) {
            body.reason = reason;
        } else {
            body.reason = "";
        }
        // Command 1701 is matched in onRequestSucceeded, which then posts a ContentReportEvent.
        LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1701).setRequestBody(body).setResponseClass(TContentReportRsp.class).build();
        // targetId autoboxes to Long, the type the success handler checks before posting the
        // event.
        request.putExtra("topic_id", targetId); // 举报的topic
        requestUpdate(request, callback);
    }

    /**
     * 封号
     * @param topicId 作品ID
     * @param forbidWhere 在哪个里面封号
     * @param forbidType 封号类型
     * @param targetUserId 目标用户ID
     * @param callback 回调
     */
    public void forbidUser(long topicId, long forbidWhere, int forbidType, long targetUserId, UIManagerCallback callback) {
        TForbidReq body = new TForbidReq();
        body.topicId = topicId;
        body.forbidWhere = forbidWhere;
        body.forbidType = forbidType;
        body.targetUserId = targetUserId;
        // Command 1702 leads to a ForbidEvent on success; the extra carries the topic id, not
        // targetUserId.
        LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1702).setRequestBody(body).setResponseClass(TForbidRsp.class).build();
        request.putExtra("topic_id", topicId);
        requestUpdate(request, callback);
    }

    /**
     * 删除作品
     * @param topicId 作品ID
     * @param callback 回调
     */
    public void deleteTopic(long topicId, UIManagerCallback callback) {
        TDelTopicReq body = new TDelTopicReq();
        body.topicId = topicId;
        // Command 1120 leads to a DeleteEvent for this topic id on success.
        LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1120).setRequestBody(body).setResponseClass(TDelTopicRsp.class).build();
        request.putExtra("topic_id", topicId);
        requestUpdate(request, callback);
    }

    @Override
    protected void onRequestFailed(RequestType type, int cmd, ProtocolRequest request, ProtocolResponse response) {
        super.onRequestFailed(type, cmd, request, response);
        DLog.debug("TopicCommentManager", "cmd = " + cmd + " msg = " + response.getResultMsg() + " code = " + response.getResultCode());
        // Only failures of commands 1513, 1515, 1516 and 1517 get special handling; every other
        // command, including the three sent by this class, reaches default.
        switch (cmd) {
            case 1513: {
                UITools.showToast(response.getResultMsg());
                callbackCodedResult(request, response.getResultCode(), response.getResultMsg());
                break;
            }
            case 1515: {

                // The unboxing casts require all four extras on the 1515 request. Only OP_TYPE 4
                // shows the server message; any other value ends with no toast and no callback.
                int opType = (Integer) request.getExtra("OP_TYPE");
                long topicId = (Long) request.getExtra("topic_id");
                long commentId = (Long) request.getExtra("comment_id");
                int position = (Integer) request.getExtra("comment_position");
                if (opType == 4) {
                    UITools.showToast(response.getResultMsg());
                }
                break;
            }

            case 1516: {
                UITools.showToast(response.getResultMsg());
                callbackCodedResult(request, response.getResultCode(), response.getResultMsg());
                break;
            }
            // A 1517 failure only shows a toast; no callback reaches the caller.
            case 1517:{
                UITools.showToast(response.getResultMsg());
                break;
            }
            default:
                // Passes the server code and message, so the caller's onCodedResult can report
                // them.
                callbackCodedResult(request, response.getResultCode(), response.getResultMsg());
                break;
        }
    }

    @Override
    protected void onRequestSucceeded(RequestType type, int cmd, ProtocolRequest request, ProtocolResponse response) {
        super.onRequestSucceeded(type, cmd, request, response);
        DLog.debug("TopicCommentManager", "cmd = " + cmd + " msg = " + response.getResultMsg() + " code = " + response.getResultCode());
        switch (cmd) {
            // callbackResult runs before the event is posted, so the requesting UI hears first,
            // and other EventCenter listeners after it.
            case 1120:{
                callbackResult(request, response);
                if(request != null) {
                    Object obj = request.getExtra("topic_id");
                    // The null and Long checks skip the event when the extra is absent or of
                    // another type; a topic id stored as a long by deleteTopic passes them.
                    if(obj != null && obj instanceof Long) {
                        ShowTopicEvents.DeleteEvent event = new ShowTopicEvents.DeleteEvent();
                        event.topicId = (long) obj;
                        EventCenter.getInstance().post(event);
                    }
                }
                break;
            }
            // 1608 and 1609 only forward the result; no event is posted for them.
            case 1608: {
                callbackResult(request, response);
                break;
            }
            case 1609: {
                callbackResult(request, response);
                break;
            }
            case 1701: {
                callbackResult(request, response);
                if(request != null) {
                    Object obj = request.getExtra("topic_id");
                    if(obj != null && obj instanceof Long) {
                        ShowTopicEvents.ContentReportEvent event = new ShowTopicEvents.ContentReportEvent();
                        event.topicId = (long) obj;
                        EventCenter.getInstance().post(event);
                    }
                }
                break;
            }
            case 1702:{
                callbackResult(request, response);
                if(request != null) {
                    Object obj = request.getExtra("topic_id");
                    if(obj != null && obj instanceof Long) {
                        ShowTopicEvents.ForbidEvent event = new ShowTopicEvents.ForbidEvent();
                        event.topicId = (long) obj;
                        EventCenter.getInstance().post(event);
                    }
                }
                break;
            }
            // Unlisted commands get no callback on success.
            default:
                break;
        }
    }
}
