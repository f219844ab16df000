/*
 * Builds the publish-reply step of a chained protocol task that runs after a photo upload step.
 * buildRequest receives the upload result and maps the local image path to the uploaded URL of a
 * single attachment. The constructor fields are also written to and read back from a Parcel, so
 * the task can be rebuilt with the same reply data.
 */
package com.tencent.mtgp.topic.topicdetail.manager;

import android.os.Parcel;
import android.text.TextUtils;

import com.tencent.bible.utils.ImageUtil;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.task.ChainProtocolTask;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumAttachment;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumPublishReplyReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumPublishReplyRsp;
import com.tencent.mtgp.upload.photo.BatchPhotoUploadTask;

public class CommentTask extends ChainProtocolTask {

    public int type;
    public long topicId;
    public String content;
    /*这里存放的是本地路径*/
    public String imagePath;

    /**
     * Always sends exactly one attachment. The url is set only when the upload result maps
     * imagePath to a non-empty value.
     */
    protected ProtocolRequest buildRequest(BatchPhotoUploadTask.BatchUploadPhotoResult uploadResult) {
        TForumPublishReplyReq req = new TForumPublishReplyReq();

        req.type = this.type;
        req.threadId = this.topicId;
        req.attachments = new TForumAttachment[1];
        // A null or empty content becomes "" so the request always carries a string.
        if (!TextUtils.isEmpty(content)) {
            req.content = this.content;
        }else{
            req.content = "";
        }
        req.extra = "";
        req.attachments[0] = new TForumAttachment();
        // The initial width is overwritten by both branches of the size check below. When the
        // local image can't be measured, the size becomes 0 by 0.
        req.attachments[0].width = 2;
        req.attachments[0].type = 1;
        if (uploadResult.photoUrls.containsKey(imagePath) && !TextUtils.isEmpty(uploadResult.photoUrls.get(imagePath))) {
            req.attachments[0].url = uploadResult.photoUrls.get(imagePath);
        }
        ImageUtil.Size imageSize = ImageUtil.getImageSize(imagePath);
        if (imageSize != null) {
            req.attachments[0].width = imageSize.width;
            req.attachments[0].height = imageSize.height;
        } else {
            req.attachments[0].width = 0;
            req.attachments[0].height = 0;
        }

        LazyProtocolRequest publishReplyRequest = LazyProtocolRequest.Builder.create(1513)
                .setRequestBody(req).setResponseClass(TForumPublishReplyRsp.class).build();
        // Attaches the topic id as a request extra next to the body.
        publishReplyRequest.putExtra("topic_id", topicId);

        return publishReplyRequest;
    }

    public CommentTask(int type, long tid, String content, String imagePath) {
        this.type = type;
        this.topicId = tid;
        this.content = content;
        this.imagePath = imagePath;
    }

    @Override
    protected ProtocolRequest buildRequest(Object obj) {
        return buildRequest((BatchPhotoUploadTask.BatchUploadPhotoResult) obj);
    }

    @Override
    public void writeExtraToParcel(Parcel parcel) {
        // The order here must match readExtraFromParcel field for field, after the superclass
        // data, or the fields are restored into the wrong slots.
        super.writeExtraToParcel(parcel);
        parcel.writeInt(type);
        parcel.writeLong(topicId);
        parcel.writeString(content);
        parcel.writeString(imagePath);
    }

    @Override
    public void readExtraFromParcel(Parcel parcel) {
        super.readExtraFromParcel(parcel);
        type = parcel.readInt();
        topicId = parcel.readLong();
        content = parcel.readString();
        imagePath = parcel.readString();
    }
}
