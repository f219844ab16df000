/*
 * Sends the repost request for a video topic and turns its reply into either a RepasteSuccessData
 * or a coded error for the caller's callback. requestRepaste builds the request under command 1128
 * and stores the topic id on it. onRequestSucceeded reads that id back and pairs it with a Feed
 * built from the returned topic.
 */
package com.tencent.mtgp.topic.videotopic.repaste;

import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.network.ClientCode;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TRepostVideoSubjectReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TRepostVideoSubjectRsp;
import com.lanvevan.appfeeds.model.Feed;

public class VideoTopicRepasteManager extends BaseModuleManager {

    /**
     * The title argument is sent as the request's reason; isSyncToGame is passed by the activity
     * as 1 or 0.
     */
    public void requestRepaste(long topicId, long sourceId, String title, int isSyncToGame, UIManagerCallback<RepasteSuccessData> callback) {
        TRepostVideoSubjectReq req = new TRepostVideoSubjectReq();
        req.sourceId = sourceId;
        req.reason = title;
        req.topicId = topicId;
        req.syncToGame = isSyncToGame;
        LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1128)
                .setResponseClass(TRepostVideoSubjectRsp.class).setRequestBody(req).build();
        // Stored on the request so the success handler can report which topic was reposted without
        // reading it from the reply.
        request.putExtra("topicId", topicId);
        requestRefresh(request, callback);
    }


    @Override
    protected void onRequestSucceeded(RequestType requestType, int cmdId, ProtocolRequest request, ProtocolResponse response) {
        if (cmdId == 1128) {
            // A missing response or body, and a topic that Feed.Factory cannot turn into a Feed,
            // are both reported as the same client error -1001.
            if (response == null || response.getBody() == null) {
                callbackCodedResult(request, -1001, ClientCode.getFormattedError(cmdId, -1001));
                return;
            }
            TRepostVideoSubjectRsp rsp = (TRepostVideoSubjectRsp) response.getBody();
            Feed feed = Feed.Factory.fromTopicItem(rsp.topic);
            if (feed != null) {
                // Unboxes the Long stored by requestRepaste.
                long topicId = (Long) request.getExtra("topicId");
                dispatchResult(cmdId, request, new RepasteSuccessData(topicId, feed));
            } else {
                callbackCodedResult(request, -1001, ClientCode.getFormattedError(cmdId, -1001));
            }
        }
    }

    @Override
    protected void onRequestFailed(RequestType requestType, int cmdId, ProtocolRequest request, ProtocolResponse response) {
        dispatchCodedResult(cmdId, request, response.getResultCode(), response.getResultMsg());
    }

    /**
     * Immutable result handed to the callback; its toString is what the activity writes to the
     * debug log.
     */
    public static class RepasteSuccessData {
        public final long topicId;
        public final Feed feed;

        public RepasteSuccessData(long topicId, Feed feed) {
            this.topicId = topicId;
            this.feed = feed;
        }

        @Override
        public String toString() {
            return "RepasteSuccessData{" +
                    "topicId=" + topicId +
                    ", feed=" + feed +
                    '}';
        }
    }
}
