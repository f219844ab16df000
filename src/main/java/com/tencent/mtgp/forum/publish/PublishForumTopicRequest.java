/*
 * Publish request sent with request code 1512. It turns into a TForumPublishTopicReq with version
 * 1 and action "create", carrying the forum id, title and markup content. Attachments are added
 * only when uploadedPhotos is non-empty, and the response is parsed as TForumPublishTopicRsp.
 */
package com.tencent.mtgp.forum.publish;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mtgp.network.request.BibleProtocolRequest;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumAttachment;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumPublishTopicReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumPublishTopicRsp;
import com.tencent.mtgp.upload.photo.PhotoUploadTask;

import java.util.ArrayList;

public class PublishForumTopicRequest extends BibleProtocolRequest {
    public String content;
    public String title;
    /**
     * Set only on the upload path by PublishForumTopicTask; when null, the request carries no
     * attachments.
     */
    public ArrayList<PhotoUploadTask.UploadPhotoResult> uploadedPhotos;
    public long forumId;

    public PublishForumTopicRequest() {
        super(1512);
    }

    /**
     * 构造请求消息
     */
    @Override
    protected MessageNano createRequestBody() {
        TForumPublishTopicReq req = new TForumPublishTopicReq();
        req.version = 1;
        req.forumId = forumId;
        req.content = content;
        req.title = title;
        req.action = "create";

        if (uploadedPhotos != null && uploadedPhotos.size() > 0) {
            // Each uploaded photo becomes one attachment with type and subType 1, in list order;
            // smallUrl is copied only when non-null, while the origin and large URLs are copied as
            // they are.
            TForumAttachment[] TPictureSlice = new TForumAttachment[uploadedPhotos.size()];

            for (int i = 0; i < uploadedPhotos.size(); i++) {
                PhotoUploadTask.UploadPhotoResult result = uploadedPhotos.get(i);
                TPictureSlice[i] = (new TForumAttachment());
                TPictureSlice[i].type = (1);
                TPictureSlice[i].subType = 1;
                if (result.smallUrl != null)
                    TPictureSlice[i].smallUrl = (result.smallUrl);//小图url
                TPictureSlice[i].originUrl = (result.originUrl);//原图url
                TPictureSlice[i].largeUrl = (result.largeUrl);//超图url
            }
            req.attachments = TPictureSlice;
        }

        return req;
    }

    /**
     * 返回消息体类型
     */
    @Override
    protected Class<? extends MessageNano> getResponseType() {
        return TForumPublishTopicRsp.class;
    }
}
