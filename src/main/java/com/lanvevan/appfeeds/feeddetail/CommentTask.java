/*
 * Builds the publish-comment protocol request as the step that follows a batch photo upload in a
 * chain task. buildRequest takes the upload result from the previous step, looks up the uploaded
 * URL for the comment's local image path, measures the local image for its width and height, and
 * tags the request with the topic id. The publish data goes to and from a Parcel so the task can
 * be saved and restored.
 */
package com.lanvevan.appfeeds.feeddetail;

import android.os.Parcel;
import android.text.TextUtils;

import com.tencent.bible.utils.ImageUtil;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.task.ChainProtocolTask;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishTopicCommentReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishTopicCommentRsp;
import com.tencent.mtgp.upload.photo.BatchPhotoUploadTask;
import com.lanvevan.appfeeds.feeddetail.data.CommentData;
import com.lanvevan.appfeeds.feeddetail.data.PublishCommentData;

public class CommentTask extends ChainProtocolTask {
    private PublishCommentData publishData;

    @Override
    protected ProtocolRequest buildRequest(Object prevResult) {
        // The previous step must produce a BatchUploadPhotoResult, and any other type fails with a
        // ClassCastException.
        return buildPublishRequest((BatchPhotoUploadTask.BatchUploadPhotoResult) prevResult);
    }

    protected ProtocolRequest buildPublishRequest(BatchPhotoUploadTask.BatchUploadPhotoResult result) {
        TPublishTopicCommentReq req = new TPublishTopicCommentReq();
        req.content = publishData.content;
        req.topicId = publishData.topicId;
        // picUrl is set only when the upload result has a non-empty URL for this exact local path,
        // and otherwise it keeps its default.
        if (result.photoUrls.containsKey(publishData.imagePath)) {
            String photoUrl = result.photoUrls.get(publishData.imagePath);
            if (!TextUtils.isEmpty(photoUrl)) {
                req.picUrl = photoUrl;
            }
        }

        ImageUtil.Size size = ImageUtil.getImageSize(publishData.imagePath);

        // When the local image cannot be measured, 0 x 0 is sent.
        if (size != null) {
            req.picWidth = size.width;
            req.picHeight = size.height;
        } else {
            req.picWidth = 0;
            req.picHeight = 0;
        }

        LazyProtocolRequest request = LazyProtocolRequest.Builder
                .create(1103)
                .setRequestBody(req)
                .setResponseClass(TPublishTopicCommentRsp.class)
                .build();
        // The topic id travels with the request under the key topic_id.
        request.putExtra("topic_id", publishData.topicId);
        return request;
    }

    public CommentTask(PublishCommentData publishData) {
        this.publishData = publishData;
    }

    @Override
    public void writeExtraToParcel(Parcel dest) {
        super.writeExtraToParcel(dest);
        dest.writeParcelable(publishData, 0);
    }

    @Override
    public void readExtraFromParcel(Parcel source) {
        // Base fields are read first and the publish data after them, in the same order that
        // writeExtraToParcel writes them.
        super.readExtraFromParcel(source);
        publishData = source.readParcelable(CommentData.class.getClassLoader());
    }
}
