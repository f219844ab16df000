/*
 * Builds the request that posts an uploaded video as a forum topic. The constructor stores forum,
 * content, title and the video id and cover. getRequestBody fills a TForumPublishTopicReq with
 * fixed topic, source and status codes and a single TForumAttachment describing the video. Replies
 * are read as TForumPublishTopicRsp. PublishVideoTopicTask creates this request once the upload
 * result is known.
 */
package com.tencent.game.publish.business;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mtgp.app.base.widget.publish.PublishUtil;
import com.tencent.mtgp.network.request.BibleProtocolRequest;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumAttachment;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumPublishTopicReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumPublishTopicRsp;

/**
 * 视频发布到话题
 */
public class PublishVideoTopicRequest extends BibleProtocolRequest {


    private String videoCover = "";
    private String videoId = "";
    private String content = "";
    private String title = "";
    private long forumId = 0;

    public PublishVideoTopicRequest(long forumId, String content,
                                    String title, String videoId, String videoCover) {
        super(1512);
        this.title = title;
        this.videoId = videoId;
        this.videoCover = videoCover;
        this.forumId = forumId;
        this.content = content;
    }


    @Override
    protected MessageNano getRequestBody() {
        TForumPublishTopicReq reqBody = new TForumPublishTopicReq();
        reqBody.title = PublishUtil.nullToEmpty(title);
        reqBody.forumId = this.forumId;
        reqBody.topicType = 2;
        reqBody.sourceType = 2;
        reqBody.status = 1;
        reqBody.content = PublishUtil.nullToEmpty(content);
        // Exactly one attachment slot is allocated and filled, even when the video id and cover
        // are empty.
        reqBody.attachments = new TForumAttachment[1];
        reqBody.attachments[0] = new TForumAttachment();
        // The cover url and video id come from the upload result and go through nullToEmpty, like
        // the title and content.
        reqBody.attachments[0].coverUrl = PublishUtil.nullToEmpty(this.videoCover);
        reqBody.attachments[0].type = 2;
        reqBody.attachments[0].fileType = 2;
        reqBody.attachments[0].videoId = PublishUtil.nullToEmpty(this.videoId);
        reqBody.attachments[0].sourceType = 2;
        return reqBody;

    }

    @Override
    protected Class<? extends MessageNano> getResponseType() {
        return TForumPublishTopicRsp.class;
    }
}
