/*
 * Builds the publish-comment request after the image upload in its chain has finished. It puts the
 * uploaded URL and the local image's dimensions into the request body. The PublishCommentData
 * given to the constructor supplies the topic, text and local path. That data is written to and
 * read from a Parcel together with the task's other extras.
 */
package com.lanvevan.appfeeds.feeddetail.base.manager;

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

    /**
     * Set by the constructor or replaced by readExtraFromParcel. buildRequest dereferences it, so
     * it must be non-null by then.
     */
    private PublishCommentData publishData;

    @Override
    protected ProtocolRequest buildRequest(Object uploadPhotoObject) {
        return buildRequest((BatchPhotoUploadTask.BatchUploadPhotoResult)uploadPhotoObject);
    }

    protected ProtocolRequest buildRequest(BatchPhotoUploadTask.BatchUploadPhotoResult batchUploadPhotoResult){
        final TPublishTopicCommentReq req = new TPublishTopicCommentReq();

        req.content = "" + publishData.content;
        req.topicId=publishData.topicId;
        // The URL is looked up by the same local path that was uploaded. A missing or empty entry
        // leaves imageUrl unset rather than sending an empty string.
        if(batchUploadPhotoResult.photoUrls.containsKey(publishData.imagePath)&&!TextUtils.isEmpty(batchUploadPhotoResult.photoUrls.get(publishData.imagePath))){
            req.imageUrl=batchUploadPhotoResult.photoUrls.get(publishData.imagePath);
        }
        // Dimensions are read from the local file, not the uploaded copy. When they can't be read,
        // both are sent as 0.
        ImageUtil.Size sizes = ImageUtil.getImageSize(publishData.imagePath);
        if(sizes != null) {
            req.imageWidth = sizes.width;
            req.imageHeight = sizes.height;
        }else{
            req.imageWidth =0;
            req.imageHeight =0;
        }
        final LazyProtocolRequest request = LazyProtocolRequest.Builder
                .create(1103)
                .setRequestBody(req)
                .setResponseClass(TPublishTopicCommentRsp.class)
                .build();
        request.putExtra("topic_id", publishData.topicId);
        return request;
    }

    public CommentTask(PublishCommentData data){
        publishData=data;
    }

    @Override
    public void writeExtraToParcel(Parcel dest) {
        super.writeExtraToParcel(dest);
        // Written after the superclass extras, so readExtraFromParcel must read it at the same
        // position.
        dest.writeParcelable(publishData,0);
    }

    @Override
    public void readExtraFromParcel(Parcel in) {
        super.readExtraFromParcel(in);
        publishData = in.readParcelable(CommentData.class.getClassLoader());
    }

}
