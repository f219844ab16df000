/*
 * Protocol request that posts a reply to a topic. getRequestBody builds a TForumPublishReplyReq
 * from topicId, content and attachments, and the response is parsed as a TForumPublishReplyRsp.
 */
package com.tencent.mtgp.forum.publish.publishreply;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mtgp.network.request.BibleProtocolRequest;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumAttachment;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumPublishReplyReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumPublishReplyRsp;
import com.tencent.mtgp.richtext.ForumAttachment;

import java.util.ArrayList;
import java.util.UUID;

public class PublishFirstReplayReq extends BibleProtocolRequest {

    public long topicId;
    public String content;

    public ArrayList<ForumAttachment> attachments;

    public PublishFirstReplayReq() {
        super(1513);
    }

    @Override
    protected MessageNano getRequestBody() {
        TForumPublishReplyReq req = new TForumPublishReplyReq();
        req.type = 1;
        req.threadId = topicId;
        req.content = content;
        req.flags = 2;
        // A new random UUID is made each time the body is built, so building the same request
        // twice gives different extra values.
        req.extra = UUID.randomUUID().toString();
        // Null or empty attachments leave req.attachments at its default. Otherwise each
        // ForumAttachment is copied field by field into a new TForumAttachment at the same index;
        // for example, three attachments give an array of three.
        if (attachments != null && (attachments.size() > 0)) {
            req.attachments = new TForumAttachment[attachments.size()];
            for (int i = 0; i < attachments.size(); ++i) {
                ForumAttachment attachment = attachments.get(i);
                req.attachments[i] = new TForumAttachment();
                req.attachments[i].type = attachment.type;
                req.attachments[i].width = attachment.width;
                req.attachments[i].url = attachment.url;
                req.attachments[i].height = attachment.height;
                req.attachments[i].duration = attachment.duration;
                req.attachments[i].title = attachment.title;
                req.attachments[i].sortOrder = attachment.sortOrder;
            }
        }
        return req;
    }

    @Override
    protected Class<? extends MessageNano> getResponseType() {
        return TForumPublishReplyRsp.class;
    }
}
