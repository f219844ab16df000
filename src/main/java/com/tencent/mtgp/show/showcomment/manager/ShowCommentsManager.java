/*
 * Sends a paged request for a show's comment list under command 1104 and turns the reply into a
 * ShowCommentPage for the UI callback. requestComments fills the request body, stores the topic
 * and the row position as request extras, and passes the request and callback to the inherited e
 * method. When a reply arrives, onRequestSucceeded reads those same extras back to build the page,
 * so the keys written in one method and read in the other must match. On failure the server's
 * result code and message go to the caller unchanged.
 */
package com.tencent.mtgp.show.showcomment.manager;

import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetTopicCommentListReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetTopicCommentListRsp;
import com.tencent.mtgp.show.photoshow.ShowFeedsInfo;
import com.tencent.mtgp.show.showcomment.ShowCommentPage;

public class ShowCommentsManager extends BaseModuleManager {

    public void requestComments(long showId, long cursor, int commentPosition, ShowFeedsInfo topic, UIManagerCallback callback) {
        TGetTopicCommentListReq getTopicCommentListReq = new TGetTopicCommentListReq();
        getTopicCommentListReq.a = showId;
        // showId and cursor are copied into the request body, and fields d and e get the fixed
        // values 10 and 1 on every call.
        getTopicCommentListReq.d = 10;
        getTopicCommentListReq.e = 1;
        getTopicCommentListReq.c = cursor;
        LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1104)
                .setRequestBody(getTopicCommentListReq)
                .setResponseClass(TGetTopicCommentListRsp.class)
                .build();
        request.putExtra("topic_id", showId);
        // The position is autoboxed to Integer here, which matches the (Integer) cast in
        // onRequestSucceeded; storing another type under this key would throw ClassCastException
        // there.
        request.putExtra("comment_position", commentPosition);
        request.putExtra("topic", topic);
        e(request, callback);
    }

    /**
     * Success handler. A null response body and a body whose comments field is null both report
     * the same failure, so callers only receive a page when comment data is present.
     */
    @Override
    protected void onRequestSucceeded(RequestType type, int commandId, ProtocolRequest request, ProtocolResponse response) {
        DLog.debug(ShowCommentsManager.class.getSimpleName()," onRequestSucessed : cmd = "+commandId+" msg =  "+response.getResultMsg());
        switch (commandId) {
            // Only command 1104 is handled; a success for any other command falls to default and
            // triggers no callback.
            case 1104:
                TGetTopicCommentListRsp t = response.a();
                if (t != null) {
                    ShowCommentPage showCommentPage = null;
                    if(t.comments != null ) {
                        showCommentPage = ShowCommentPage.fromResponse((ShowFeedsInfo) request.getExtra("topic"), t, (Integer) request.getExtra("comment_position"));
                        callbackResult(request, showCommentPage);
                    } else {
                        callbackCodedResult(request, response.getResultCode(), "后台数据为空");
                    }
                } else {
                    callbackCodedResult(request, response.getResultCode(), "后台数据为空");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Unlike the success path, this forwards the failure for every command id, and it uses the
     * response's own message rather than a fixed text.
     */
    @Override
    protected void onRequestFailed(RequestType type, int i, ProtocolRequest protocolRequest, ProtocolResponse protocolResponse) {
        DLog.debug(ShowCommentsManager.class.getSimpleName()," onRequestFailed : cmd = "+i+" msg =  "+protocolResponse.getResultMsg());
        callbackCodedResult(protocolRequest, protocolResponse.getResultCode(), protocolResponse.getResultMsg());
    }

}
