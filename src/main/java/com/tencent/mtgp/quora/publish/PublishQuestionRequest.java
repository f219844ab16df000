/*
 * Builds the body of protocol request 1130 from public fields, which PublishQuestionManager sets
 * directly or PublishQuestionTask sets after the photo upload. Null strings are skipped, so the
 * message keeps its own defaults for them.
 */
package com.tencent.mtgp.quora.publish;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mtgp.network.request.BibleProtocolRequest;
import com.tencent.mtgp.proto.tgpmobile_proto.TPicItem;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishQuestionReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishQuestionRsp;
import com.tencent.mtgp.upload.photo.PhotoUploadTask;

import java.util.ArrayList;

public class PublishQuestionRequest extends BibleProtocolRequest {

    public long gameId;
    public String title;
    public String content;
    public String description;
    public ArrayList<PhotoUploadTask.UploadPhotoResult> photos;

    public PublishQuestionRequest() {
        super(1130);
    }

    @Override
    protected MessageNano getRequestBody() {
        TPublishQuestionReq req = new TPublishQuestionReq();
        req.timestamp = gameId;
        if (title != null) {
            req.title = title;
        }
        if (content != null) {
            req.content = content;
        }
        if (description != null) {
            req.location = description;
        }


        // A null or empty list leaves pics unset; otherwise each upload result becomes a picture
        // item with width, height and URL, in list order.
        if (photos != null && photos.size() > 0) {
            TPicItem[] picItems = new TPicItem[photos.size()];
            for (int i = 0; i < photos.size(); i++) {
                PhotoUploadTask.UploadPhotoResult result = photos.get(i);
                TPicItem picItem = new TPicItem();
                picItem.width = result.photoWidth;
                picItem.height = result.photoHeight;
                picItem.url = result.photoUrl;
                picItems[i] = picItem;
            }
            req.pics = picItems;
        }

        return req;
    }

    @Override
    protected Class<? extends MessageNano> getResponseType() {
        return TPublishQuestionRsp.class;
    }
}
