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
        // 1512 must match the id checked in PublishForumTopicManager.onRequestSucceeded.
        super(1512);
    }

    @Override
    protected MessageNano getRequestBody() {
        TForumPublishTopicReq request = new TForumPublishTopicReq();

        /**
         * 论坛APPID固定为1
         */
        request.appId = 1;

        request.groupId = forumId;
        request.content = content;
        request.title = title;
        // flags is fixed at 1 here, whatever setFlags was given on the request object.
        request.flags = 1;
        request.action = "create";
        // A new UUID is generated on every call, so each build of the body carries a different
        // client id.
        request.clientUuid = UUID.randomUUID().toString();

        // A null or empty list leaves request.attachments unset instead of sending an empty array.
        if (attachments != null && attachments.size() > 0) {
            // Attachments keep their list order, and each one also carries its own sortOrder.
            TForumAttachment[] ff = new TForumAttachment[attachments.size()];
            for (int i = 0; i < attachments.size(); i++) {
                ForumAttachment a = attachments.get(i);

                TForumAttachment wa = new TForumAttachment();
                wa.type = a.type;
                wa.width = a.width;
                wa.url = a.url;
                wa.height = a.height;
                wa.duration = a.duration;
                wa.title = a.title;
                wa.sortOrder = a.sortOrder;

                ff[i] = wa;
            }

            request.attachments = ff;
        }

        return request;
    }

    @Override
    protected Class<? extends MessageNano> getResponseType() {
        return TForumPublishTopicRsp.class;
    }
}
