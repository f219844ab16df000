/*
 * Runs the publish step of a picture-and-text post after a batch photo upload. The chained upload
 * result reaches buildRequest, which maps each picture's local path to its uploaded url. It then
 * hands the list to PublishPicTextRequest. The task's fields are written to and read back from a
 * Parcel, and the no-argument constructor leaves them unset until readExtraFromParcel fills them.
 */
package com.tencent.game.publish.business;

import android.os.Parcel;
import android.text.TextUtils;

import com.tencent.bible.utils.log.RLog;
import com.tencent.mtgp.media.photo.view.Picture;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.task.ChainProtocolTask;
import com.tencent.mtgp.upload.photo.BatchPhotoUploadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字图片发布
 *
 */

public class PublishPicTextTask extends ChainProtocolTask<BatchPhotoUploadTask.BatchUploadPhotoResult> {

    private long userId;
    private long forumId;
    private String content;
    private int type;

    private List<Picture> pictures;


    public PublishPicTextTask() {

    }

    public PublishPicTextTask(long userId, long forumId, String content, int type, List<Picture> pictures) {
        this.userId = userId;
        this.forumId = forumId;
        this.content = content;
        this.type = type;
        this.pictures = pictures;
    }

    public long getUserId() {
        return userId;
    }

    @Override
    protected ProtocolRequest buildRequest(BatchPhotoUploadTask.BatchUploadPhotoResult updateResult) {

        List<Picture> pics = new ArrayList<>(pictures);
        //本地路径替换为上传后的地址
        if (pics.size() > 0 && updateResult != null && updateResult.photoUrls != null) {
            for (Picture picture : pics) {
                String localUrl = picture.path;
                if (!TextUtils.isEmpty(localUrl)) {
                    // The map is keyed by local path, so the key must be exactly the path string
                    // the upload step used for that picture.
                    picture.path = updateResult.photoUrls.get(localUrl);
                } else {
                    picture.path = "";
                }
                RLog.error("PublishPicTextTask", String.format("localUrl=%s,url=%s", localUrl, picture.path));
            }
        }
        return new PublishPicTextRequest(userId, forumId, content, type, pics);
    }

    @Override
    public int getVersion() {
        return 3;
    }

    @Override
    public void writeExtraToParcel(Parcel dest) {
        super.writeExtraToParcel(dest);
        dest.writeLong(userId);
        dest.writeLong(forumId);
        dest.writeString(content);
        dest.writeInt(type);
        // The writes go userId, forumId, content, type and then pictures, all after the base class
        // data. readExtraFromParcel must read them in this exact order, or every later value
        // shifts.
        dest.writeList(pictures);

    }

    @Override
    public void readExtraFromParcel(Parcel source) {
        super.readExtraFromParcel(source);
        userId = source.readLong();
        forumId = source.readLong();
        content = source.readString();
        type = source.readInt();
        // This class's loader is used to rebuild the Picture elements that writeList stored.
        pictures = source.readArrayList(this.getClass().getClassLoader());
    }

}
