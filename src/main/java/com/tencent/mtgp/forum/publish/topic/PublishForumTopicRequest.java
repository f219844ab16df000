/*
 * Builds the wire message for a forum topic publish, sent under the protocol id given to the base
 * constructor. Callers fill the public fields first: forum id, title, bbcode content and optional
 * attachments. getRequestBody then copies them into a TForumPublishTopicReq, and getResponseType
 * tells the network layer to parse the reply as TForumPublishTopicRsp.
 */
package com.tencent.mtgp.forum.publish.topic;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mtgp.network.request.BibleProtocolRequest;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumAttachment;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumPublishTopicReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumPublishTopicRsp;
import com.tencent.mtgp.richtext.ForumAttachment;

import java.util.ArrayList;
import java.util.UUID;

public class PublishForumTopicRequest extends BibleProtocolRequest {

    public long forumId;
    public String title;
    public String content;
    public ArrayList<ForumAttachment> attachments;

    public PublishForumTopicRequest() {
        super(1512);
    }

    @Override
    protected MessageNano getRequestBody() {
        TForumPublishTopicReq request = new TForumPublishTopicReq();

        /**
         * 论坛APPID固定为1
         */
        request.appId = 1;

        // On the wire, the forum id travels in the groupId field.
        request.groupId = forumId;
        request.content = content;
        request.title = title;
        request.flags = 1;
        request.action = "create";
        // A fresh UUID is generated on each call, so every build of the body carries a different
        // client id.
        request.clientUuid = UUID.randomUUID().toString();

        // With null or empty attachments, the message's attachment field is left at its default.
        if (attachments != null && attachments.size() > 0) {
            TForumAttachment[] array = new TForumAttachment[attachments.size()];
            // The wire array keeps list order, so index i matches attachments.get(i).
            for (int i = 0; i < attachments.size(); i++) {
                ForumAttachment attachment = attachments.get(i);

                TForumAttachment wireAttachment = new TForumAttachment();
                wireAttachment.type = attachment.type;
                wireAttachment.width = attachment.width;
                wireAttachment.url = attachment.url;
                wireAttachment.height = attachment.height;
                wireAttachment.duration = attachment.duration;
                wireAttachment.title = attachment.title;
                wireAttachment.sortOrder = attachment.sortOrder;

                array[i] = wireAttachment;
            }

            request.attachments = array;
        }

        return request;
    }

    @Override
    protected Class<? extends MessageNano> getResponseType() {
        return TForumPublishTopicRsp.class;
    }
}
