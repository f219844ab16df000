package com.tencent.mtgp.forum.publish;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mtgp.network.request.BibleProtocolRequest;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumAttachment;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumPublishReplyReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumPublishReplyRsp;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 发表回复帖子协议
 */
public class PublishFirstReplayReq extends BibleProtocolRequest {

	/** 回复的帖子ID */
	public long topicId;
	/** 帖子内容 */
	public String content;

	/** 图片描述列表,@Nullable */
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
		req.flags = 1;
		// A fresh random UUID on every build, so two builds of the same reply never share this
		// value.
		req.extra = UUID.randomUUID().toString();

		// Null and empty lists are handled alike: field attachments is left unset and the reply goes out
		// with no attachments.
		if (attachments != null && attachments.size() > 0) {
			TForumAttachment[] attachment = new TForumAttachment[attachments.size()];
			// Array slots follow list order, so attachment i in the request is always list entry
			// i.
			for (int i = 0 ; i < attachments.size(); i++) {
				final ForumAttachment forumAttachment = attachments.get(i);
				attachment[i] = new TForumAttachment();
				attachment[i].type = forumAttachment.type;
				attachment[i].c = forumAttachment.source;
				attachment[i].url = forumAttachment.url;
				attachment[i].width = forumAttachment.width;
				attachment[i].height = forumAttachment.height;
				attachment[i].f = forumAttachment.description;
			}
			req.attachments = attachment;
		}
		
		return req;
	}

	/**
	 * The response class returned here must match the request built in getRequestBody(), or the reply body
	 * cannot be parsed.
	 */
	@Override
	protected Class<? extends MessageNano> getResponseType() {
		return TForumPublishReplyRsp.class;
	}

}
