/*
 * Request 1518, which saves an edited topic. Its public fields are filled in by the caller and
 * copied into a TForumEditTopicReq protobuf when the body is built.
 */
package com.tencent.mtgp.forum.publish.edit;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mtgp.network.request.BibleProtocolRequest;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumAttachment;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumEditTopicReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumEditTopicRsp;
import com.tencent.mtgp.richtext.ForumAttachment;

import java.util.ArrayList;

public  class EditTopicReq extends BibleProtocolRequest {

  public long topicId;
  public String content;
  public String title ;
  public ArrayList<ForumAttachment> attachments;
  public EditTopicReq() {
    super(1518);
  }

  @Override
  protected MessageNano getRequestBody() {
    // topicType and status are fixed at 1 for every edit.
    TForumEditTopicReq req = new TForumEditTopicReq();
    req.topicType = 1;
    req.topicId = this.topicId;
    req.content = this.content;
    req.title = this.title;
    req.status = 1;

    // A null or empty list leaves req.attachments unset, so no attachment array is sent.
    if (attachments != null && attachments.size() > 0) {
      TForumAttachment[] array = new TForumAttachment[attachments.size()];
      for (int i = 0 ; i< attachments.size(); i++) {
        ForumAttachment attachment = attachments.get(i);
        // Each ForumAttachment is copied field by field into a new protobuf attachment, keeping
        // list order.
        array[i] = new TForumAttachment();
        array[i].type = attachment.type;
        array[i].width = attachment.width;
        array[i].url = attachment.url;
        array[i].height = attachment.height;
        array[i].duration = attachment.duration;
        array[i].title = attachment.title;
        array[i].sortOrder = attachment.sortOrder;
      }
      req.attachments = array;
    }
    return req;
  }

  @Override
  protected Class<? extends MessageNano> getResponseType() {
    // Tells the base request which protobuf class to parse the reply into.
    return TForumEditTopicRsp.class;
  }

}
