/*
 * Builds the protobuf body for editing a question. getRequestBody wraps a TPublishQuestionReq,
 * built from the public fields, inside a TEditTopicReq that names the question by id, and the
 * reply is parsed as TEditTopicRsp. Callers fill the fields before the request is sent;
 * EditQuestionTask does this from the upload results.
 */
package com.tencent.mtgp.quora.publish;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mtgp.media.photo.view.Picture;
import com.tencent.mtgp.network.request.BibleProtocolRequest;
import com.tencent.mtgp.proto.tgpmobile_proto.TEditTopicReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TEditTopicRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TPicItem;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishQuestionReq;
import com.tencent.mtgp.upload.photo.PhotoUploadTask;

import java.util.ArrayList;

public class EditQuestionRequest extends BibleProtocolRequest {

    public long questionId;
    public ArrayList<Picture> pictures;
    public ArrayList<PhotoUploadTask.UploadPhotoResult> uploadedPhotos;
    public long gameId;
    public String gameName;
    public String title;
    public String content;

    public EditQuestionRequest() {
        super(1129);
    }


    @Override
    protected MessageNano getRequestBody() {
        TEditTopicReq req = new TEditTopicReq();
        req.topicType = 8;
        req.topicId = (int) this.questionId;
        req.publishQuestionReq = buildPublishReq();
        return req;
    }

    private TPublishQuestionReq buildPublishReq() {

        TPublishQuestionReq req = new TPublishQuestionReq();
        // gameId is always written, and is 0 when no game is set. The text fields are written only
        // when non-empty, otherwise they keep the message default.
        req.gameId = gameId;
        if (!TextUtils.isEmpty(title)) {
            req.title = title;
        }

        if (!TextUtils.isEmpty(gameName)) {
            req.gameName = gameName;
        }

        if (!TextUtils.isEmpty(content)) {
            req.content = content;
        }

        // 包装一下图片
        ArrayList<TPicItem> picItems = new ArrayList<TPicItem>();

        // Kept server photos go first, then the newly uploaded ones in list order. For example,
        // one kept and two uploaded photos give three items in that order.
        if (pictures != null && pictures.size() > 0) {
            for (Picture selectPhoto : pictures) {
                TPicItem item = new TPicItem();
                item.width = selectPhoto.width;
                item.height = selectPhoto.height;
                item.url = selectPhoto.path;
                picItems.add(item);
            }
        }

        if (uploadedPhotos != null && uploadedPhotos.size() > 0) {
            for (int i = 0; i < uploadedPhotos.size(); i++) {
                PhotoUploadTask.UploadPhotoResult uploadPhotoResult = uploadedPhotos.get(i);
                TPicItem item = new TPicItem();
                item.width = uploadPhotoResult.photoWidth;
                item.height = uploadPhotoResult.photoHeight;
                item.url = uploadPhotoResult.photoUrl;
                picItems.add(item);
            }
        }

        // With no photos at all, pics stays unset rather than becoming an empty array.
        if (picItems.size() > 0) {
            req.pics = picItems.toArray(new TPicItem[picItems.size()]);
        }

        return req;
    }

    @Override
    protected Class<? extends MessageNano> getResponseType() {
        return TEditTopicRsp.class;
    }
}
