/*
 * Builds the protocol 1518 request that saves an edited forum topic, copying the topic id, title,
 * markup content and attachments into a TForumEditTopicReq.
 */
package com.tencent.mtgp.forum.publish;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mtgp.network.request.BibleProtocolRequest;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumAttachment;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumEditTopicReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumEditTopicRsp;

import java.util.ArrayList;

public class EditTopicReq extends BibleProtocolRequest {

	public long topicId;
	public String content;
	/* topic */
	public String title;

	public EditTopicReq() {
		super(1518);
	}

	public ArrayList<ForumAttachment> attachments;

	@Override
	protected MessageNano getRequestBody() {
		TForumEditTopicReq req = new TForumEditTopicReq();
		// topicType and status are sent as the fixed value 1 on every request.
		req.topicType = 1;
		req.topicId = topicId;
		req.content = content;
		req.title = title;
		req.status = 1;
		// A null or empty list leaves req.attachments unset. Otherwise each ForumAttachment is
		// copied by index, with source going to field c and description to field f.
		if(attachments != null && attachments.size() > 0){
			TForumAttachment[] req_list = new TForumAttachment[attachments.size()];
			for(int i = 0 ; i < attachments.size(); ++ i){
				ForumAttachment attachment = attachments.get(i);
				req_list[i] = new TForumAttachment();
				req_list[i].type = attachment.type;
				req_list[i].c = attachment.source;
				req_list[i].url = attachment.url;
				req_list[i].width = attachment.width;
				req_list[i].height = attachment.height;
				req_list[i].f = attachment.description;
			}
			req.attachments = req_list;
		}
		return req;
	}

	@Override
	protected Class<? extends MessageNano> getResponseType() {
		return TForumEditTopicRsp.class;
	}
}
