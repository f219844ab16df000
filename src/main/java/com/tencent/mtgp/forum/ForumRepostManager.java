/*
 * Sends two forum requests and turns their replies into callback results: seq 1121 reposts a topic
 * with a reason, and seq 1508 fetches a topic's details. On success a 1508 body becomes a Feed
 * whose forumItem is built from the topic detail, while a 1121 reply is passed on as the raw
 * response. On failure either seq reports the response's code and message, or -1 and null when
 * there is no response.
 */
package com.tencent.mtgp.forum;

import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.IManagerCallback;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetForumTopicInfoReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetForumTopicInfoRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TRepostForumTopicReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TRepostForumTopicRsp;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.model.ForumItem;

public class ForumRepostManager extends BaseModuleManager{
    @Override
    protected void onRequestSucceeded(RequestType type, int seq, ProtocolRequest request, ProtocolResponse response) {
        switch (seq) {
            case 1508: {
                TGetForumTopicInfoRsp repsonseBody = (TGetForumTopicInfoRsp)response.getBody();
                // A missing body dispatches a null feed, which the repost screen's handler
                // ignores.
                Feed feed = null;
                if (repsonseBody != null) {
                    feed = new Feed();
                    feed.forumItem = ForumItem.Factory.fromTopicDetail(repsonseBody.detail);
                }
                dispatchResult(seq, request, feed);
                break;
            }
            // The raw response is dispatched as the data for the caller to use.
            case 1121: {
                dispatchResult(seq, request, response);
                break;
            }
        }
    }

    @Override
    protected void onRequestFailed(RequestType type, int seq, ProtocolRequest request, ProtocolResponse response) {
        // A failure without a response, such as a network error, is reported with a generic code.
        if (response != null) {
            dispatchCodedResult(seq, request, response.getResultCode(), response.getResultMsg());
        } else {
            dispatchCodedResult(seq, request, -1, null);
        }
    }

    /**
     * The forumId argument is sent as the request's topicId, and isNeedSync is passed through as
     * given (1 or 0 from the caller).
     */
    public void repostTopic(long forumId, long gameId, String repostReason, int isNeedSync, UIManagerCallback callback) {
        TRepostForumTopicReq req = new TRepostForumTopicReq();
        req.topicId = forumId;
        req.gameId = gameId;
        req.reason = repostReason;
        req.needSync = isNeedSync;
        requestRefresh(LazyProtocolRequest.Builder.create(1121)
                .setResponseClass(TRepostForumTopicRsp.class)
                .setRequestBody(req)
                .build(), callback);
    }

    /**
     * The given id is sent as topicId; the reply comes back as seq 1508 with a Feed or null.
     */
    public void fetchTopicInfo(long forumId, IManagerCallback callback) {
        TGetForumTopicInfoReq req = new TGetForumTopicInfoReq();
        req.topicId = forumId;
        requestRefresh(LazyProtocolRequest.Builder.create(1508)
                .setResponseClass(TGetForumTopicInfoRsp.class)
                .setRequestBody(req)
                .build(), callback);
    }
}
