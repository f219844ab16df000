package com.tencent.mtgp.show.publish;

import android.os.Parcel;
import android.text.TextUtils;

import com.tencent.bible.utils.FileUtil;
import com.tencent.bible.utils.ImageUtil;
import com.tencent.bible.utils.log.RLog;
import com.tencent.mtgp.media.photo.view.Picture;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.task.ChainProtocolTask;
import com.tencent.mtgp.proto.tgpmobile_proto.TPicItem;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishShowReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishShowRsp;
import com.tencent.mtgp.upload.BatchMediaFileUploadTask;

import java.io.File;

/**
 * Builds the show-publish request (command 1133). It is built either directly through
 * createRequest, or as the step after a media upload, where buildRequest replaces the local cover
 * path with the uploaded URL. Both routes end in createRequestWithSize, which fills
 * TPublishShowReq. That method puts the image file size in KB into width and the flag as 0 or 1
 * into height. The extra Parcel methods write and read the constructor fields so the task can be
 * rebuilt from a Parcel.
 */
public class PhotoShowPubMediaTask extends ChainProtocolTask {
    private long showId;
    private String title;
    private long userId;
    private String description;
    private Picture picture;
    /**
     * Sent as the request's height: true gives 1, false gives 0.
     */
    private boolean flag = false;

    public PhotoShowPubMediaTask() {
    }


    public PhotoShowPubMediaTask(long showId, String title, String description, long userId, Picture picture,boolean flag) {
        this.showId = showId;
        // Null title and description become "", so the request never carries null text.
        this.title = title == null ? "" : title;
        this.userId = userId;
        this.description = description == null ? "" : description;
        this.picture = picture;
        this.flag = flag;
    }

    @Override
    protected ProtocolRequest buildRequest(Object result) {
        // The preceding upload's result arrives as an Object and is cast to the upload result
        // type; a null passes through and keeps the local path.
        return this.buildRequest((BatchMediaFileUploadTask.BatchMediaFileUploadResult) result);
    }

    protected ProtocolRequest buildRequest(BatchMediaFileUploadTask.BatchMediaFileUploadResult result) {
        // A copy is built so the held picture keeps its local path, which is still needed for the
        // file size below.
        Picture uploadImage = new Picture();

        int bigImageFlieSize = 0;
        if (picture != null) {
            uploadImage.path = picture.path == null ? "" : picture.path;
            uploadImage.width = picture.width;
            uploadImage.height = picture.height;
            if(uploadImage.width == 0 || uploadImage.height == 0){
                ImageUtil.Size size = ImageUtil.getImageSize(uploadImage.path);
                uploadImage.width = size.width;
                uploadImage.height = size.height;
            }
        }

        // The local path is the key used to look up the uploaded URL. An empty local path yields
        // an empty cover path. With no result the local path is sent unchanged.
        if (result != null && result.photoUrls != null) {
            String localUrl = uploadImage.path;
            if(!TextUtils.isEmpty(localUrl)) {
                uploadImage.path = result.photoUrls.get(localUrl);
            } else {
                uploadImage.path = "";
            }
            RLog.error("PhotoShowPubMediaTask", String.format("localUrl=%s,url=%s", localUrl, uploadImage.path));
        }

        if(picture != null) {
            // Measured on the original local file, not on the uploaded copy.
            bigImageFlieSize = getFileSizeKb(picture.path);
        }

        return createRequestWithSize(showId, title, description, userId, uploadImage, flag,bigImageFlieSize);
    }

    public static ProtocolRequest createRequest(long showId, String title, String description, long userId, Picture picture,boolean flag) {

        int bigImageFlieSize = 0;
        if(picture == null) {
            bigImageFlieSize = 0;
        } else {
            bigImageFlieSize = getFileSizeKb(picture.path);
        }
        //Image的都有默认宽高标示,避免必要的io耗时统一在这里进行判断
        if(picture != null && (picture.width == 0 || picture.height == 0) && bigImageFlieSize >0){
            ImageUtil.Size size = ImageUtil.getImageSize(picture.path);
            // Writes into the caller's Picture.
            picture.width = size.width;
            picture.height = size.height;
        }

        return createRequestWithSize(showId, title, description, userId, picture, flag,bigImageFlieSize);
    }

    private static ProtocolRequest createRequestWithSize(long showId, String title, String description, long userId, Picture picture,boolean flag, int size) {
        TPublishShowReq reqBody = new TPublishShowReq();
        reqBody.showId = showId;
        reqBody.title = title == null ? "" : title;
        reqBody.userId = userId;
        reqBody.description = description == null ? "" : description;
        TPicItem cover = new TPicItem();
        // Without a picture or path, the cover stays a default TPicItem.
        if (picture != null && picture.path != null) {
            cover.url = picture.path;
            cover.width = picture.width;
            cover.height = picture.height;
        }
        reqBody.cover = cover;
        // width and height of the request carry the file size in KB and the flag, not image
        // dimensions.
        reqBody.width = size;
        int height = 0;
        if(flag) height = 1;
        reqBody.height = height;

        // 1133 is the command that PhotoShowPublishManager.onRequestSucceeded matches for publish
        // results.
        return LazyProtocolRequest.Builder.create(1133)
                .setRequestBody(reqBody)
                .setResponseClass(TPublishShowRsp.class)
                .build();
    }

    /**
     * 得到文件的大小
     *
     * @param fileName
     * @return 返回单位为Kb
     */
    public static int getFileSizeKb(String fileName) {

        if(!TextUtils.isEmpty(fileName)) {

            // Divides by 1000 and truncates. For example, 2,500,000 bytes gives 2500 and 999 bytes
            // gives 0.
            return (int) (FileUtil.getSize(new File(fileName)) / 1000L);
        }
        return 0;
    }

    @Override
    public void writeExtraToParcel(Parcel dest) {
        // The write order must match readExtraFromParcel field for field.
        super.writeExtraToParcel(dest);
        dest.writeLong(showId);
        dest.writeString(title);
        dest.writeLong(userId);
        dest.writeString(description);
        dest.writeParcelable(picture,0);
    }

    @Override
    public void readExtraFromParcel(Parcel source) {
        super.readExtraFromParcel(source);
        showId = source.readLong();
        title = source.readString();
        userId = source.readLong();
        description = source.readString();
        picture = source.readParcelable(Picture.class.getClassLoader());
    }
}
