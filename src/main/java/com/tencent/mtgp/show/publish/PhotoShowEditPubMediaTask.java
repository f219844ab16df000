/*
 * Builds the edit-topic request for a photo show after a preceding batch upload, replacing the
 * local picture path with its uploaded URL. buildRequest(Object) takes the upload result from the
 * chain, the typed overload copies the stored picture and swaps its path, and buildEditRequest
 * assembles the protocol request from the task's fields. The parcel methods write and read those
 * fields in one fixed order after the superclass's data.
 */
package com.tencent.mtgp.show.publish;

import android.os.Parcel;
import android.text.TextUtils;

import com.tencent.bible.utils.log.RLog;
import com.tencent.mtgp.media.photo.view.Picture;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.task.ChainProtocolTask;
import com.tencent.mtgp.proto.tgpmobile_proto.TEditTopicReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TEditTopicRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TPicItem;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishShowReq;
import com.tencent.mtgp.upload.BatchMediaFileUploadTask;

/**
 * 晒图编辑发表task
 */

public class PhotoShowEditPubMediaTask extends ChainProtocolTask {

    private long showId;
    private String title;
    private long topicId;
    private String gameName;
    private long gameId;
    private Picture picture;//完整图片地址

    /**
     * Wraps a TPublishShowReq in a TEditTopicReq with status fixed at 100. Null title or game name
     * become empty strings, and the cover stays an empty TPicItem unless the picture has a
     * non-null path.
     */
    public static ProtocolRequest buildEditRequest(long showId, String title,
                                                   String gameName, long gameId, long type, Picture p){
        TEditTopicReq req = new TEditTopicReq();

        TPublishShowReq topic = new TPublishShowReq();
        topic.showId = showId;
        topic.title = title == null ? "" : title;
        topic.userId = gameId;
        topic.description = gameName == null ? "" : gameName;

        TPicItem pic = new TPicItem();
        if(p != null && p.path != null ) {
            pic.url = p.path;
            pic.width = p.width;
            pic.height = p.height;
        }
        topic.cover = pic;

        req.publishShow = topic;
        req.status = 100;
        req.type = (int)type;

        // The request goes out as command 1129 and its response is parsed as TEditTopicRsp.
        return LazyProtocolRequest.Builder.create(1129)
                .setRequestBody(req)
                .setResponseClass(TEditTopicRsp.class)
                .build();
    }
    @Override
    protected ProtocolRequest buildRequest(Object requestObj) {
        // Another non-null input type throws ClassCastException; a null input reaches the typed
        // overload, which then sends the local path unchanged.
        BatchMediaFileUploadTask.BatchMediaFileUploadResult result = (BatchMediaFileUploadTask.BatchMediaFileUploadResult) requestObj;
        return buildRequest(result);
    }

    /**
     * Swaps the local picture path for its uploaded URL from the upload result. If the local path
     * has no entry in photoUrls, the path becomes null. Without photoUrls, the local path is sent
     * unchanged.
     */
    protected ProtocolRequest buildRequest(BatchMediaFileUploadTask.BatchMediaFileUploadResult result) {
        // The copy keeps the swap from touching the stored picture; a null picture leaves a
        // default Picture.
        Picture p = new Picture();
        if (picture != null) {
            p.path = picture.path == null ? "" : picture.path;
            p.width = picture.width;
            p.height = picture.height;
        }

        if(result != null && result.photoUrls != null) {
            String localUrl = p.path;
            // An empty local path stays empty instead of being looked up in photoUrls.
            if(!TextUtils.isEmpty(localUrl)) {
                p.path = result.photoUrls.get(localUrl);
            } else {
                p.path = "";
            }

            RLog.error("PhotoShowPubMediaTask", String.format("localUrl=%s,url=%s", localUrl, p.path));
        }
        return buildEditRequest(showId, title, gameName, gameId, topicId, p);
    }

    @Override
    public void writeExtraToParcel(Parcel dest) {
        // The superclass data comes first, and readExtraFromParcel must read the fields in exactly
        // this order.
        super.writeExtraToParcel(dest);
        dest.writeLong(showId);
        dest.writeString(title);
        dest.writeLong(topicId);
        dest.writeString(gameName);
        dest.writeParcelable(picture, 0);
    }

    @Override
    public void readExtraFromParcel(Parcel source) {
        super.readExtraFromParcel(source);
        showId = source.readLong();
        title = source.readString();
        topicId = source.readLong();
        gameName = source.readString();
        picture = (Picture) source.readParcelable(Picture.class.getClassLoader());
    }
}
