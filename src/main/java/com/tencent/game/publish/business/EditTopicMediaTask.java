/*
 * Holds a topic edit whose local media must be uploaded first, and keeps it in a Parcel while it
 * waits. Once the upload finishes, it turns the upload result into an EditTopicMediaRequest. The
 * chain base class calls buildRequest with that result. buildEditRequest swaps each local picture
 * path for its uploaded URL and appends those pictures after the remote ones. It also looks up the
 * video id and cover by the local video path. writeExtraToParcel and readExtraFromParcel must keep
 * the same field order.
 */
package com.tencent.game.publish.business;

import android.os.Parcel;
import android.text.TextUtils;

import com.tencent.bible.utils.log.RLog;
import com.tencent.mtgp.media.photo.view.Picture;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.task.ChainProtocolTask;
import com.tencent.mtgp.upload.BatchMediaFileUploadTask;
import com.tencent.mtgp.upload.video.VideoUploadTask;

import java.util.ArrayList;
import java.util.List;

public class EditTopicMediaTask extends ChainProtocolTask {
    private long topicId;
    private int mediaType;  // 媒体类型
    private String content;
    private List<Picture> pictures;
    private List<Picture> localPictures; // 将本地图片放在一起，上传后才知道url 在合并到pictures里
    private List<String> picturePaths; // 只是为上传照片用
    private String videoPath;
    private String coverPath;

    /**
     * Leaves every field at its default; readExtraFromParcel is what fills them.
     */
    public EditTopicMediaTask() {
        super();
    }

    public EditTopicMediaTask(long topicId, int mediaType, String content, List<Picture> pictures, List<Picture> localPictures, List<String> picturePaths, String videoPath, String coverPath) {
        super();
        this.topicId = topicId;
        this.mediaType = mediaType;
        this.content = TextUtils.isEmpty(content) ? "" : content;
        this.pictures = pictures;
        this.localPictures = localPictures;
        this.picturePaths = picturePaths;
        this.videoPath = videoPath;
        this.coverPath = coverPath;
    }

    @Override
    protected ProtocolRequest buildRequest(Object mUploadResult) {
        // The upload result must be a BatchMediaFileUploadResult or null; any other type fails
        // this cast.
        return buildEditRequest((BatchMediaFileUploadTask.BatchMediaFileUploadResult) mUploadResult);
    }

    protected ProtocolRequest buildEditRequest(BatchMediaFileUploadTask.BatchMediaFileUploadResult uploadResult) {
        // A new list but the same Picture objects, so rewriting picItem.path below also changes
        // the entries of localPictures that are appended to pictures afterwards.
        List<Picture> uploadFilePictures = new ArrayList<Picture>(0);
        if (this.localPictures != null && !this.localPictures.isEmpty()) {
            uploadFilePictures.addAll(this.localPictures);
        }
        if (uploadFilePictures.size() > 0 && uploadResult != null && uploadResult.photoUrls != null) {
            for (Picture picItem : uploadFilePictures) {
                String localUrl = picItem.path;
                if(!TextUtils.isEmpty(localUrl)){
                    // The lookup key is the exact local path string. For example, a picture at
                    // /sdcard/a.jpg gets whatever URL the upload stored under "/sdcard/a.jpg".
                    picItem.path = uploadResult.photoUrls.get(localUrl);
                }
                else {
                    picItem.path ="";
                }
                RLog.error("PublishPicTextTask", String.format("localUrl=%s,url=%s", localUrl, picItem.path));
            }
        }
        if (this.localPictures != null && !this.localPictures.isEmpty()) {
            // pictures must be non-null whenever localPictures is non-empty. Uploaded pictures go
            // after the remote ones, so [remote A, local B] is sent as [A, uploaded B].
            pictures.addAll(localPictures);
        }
        // If the upload recorded nothing for videoPath, or there is no upload result, the request
        // carries an empty video id and cover.
        String videoId = "";
        String videoCover = "";
        if (uploadResult != null && uploadResult.videoResults != null) {
            VideoUploadTask.UploadVideoResult videoUploadResult = uploadResult.videoResults.get(this.videoPath);
            if (videoUploadResult != null) {
                videoCover = videoUploadResult.videoCover;
                videoId = videoUploadResult.videoId;
            }
        }
        // The uploaded video id and cover take the constructor's videoPath and coverPath slots,
        // and EditTopicMediaRequest turns them into the video item's title and cover.
        return new EditTopicMediaRequest(topicId, mediaType, content, pictures, videoId, videoCover);
    }

    @Override
    public void writeExtraToParcel(Parcel dest) {
        super.writeExtraToParcel(dest);
        // After the base class's data, fields are written in this order, and readExtraFromParcel
        // must read them back in exactly the same order.
        dest.writeLong(topicId);
        dest.writeInt(mediaType);
        dest.writeString(content);
        dest.writeTypedList(pictures);
        dest.writeTypedList(localPictures);
        dest.writeStringList(picturePaths);
        dest.writeString(videoPath);
        dest.writeString(coverPath);
    }

    @Override
    public void readExtraFromParcel(Parcel source) {
        super.readExtraFromParcel(source);
        topicId = source.readLong();
        mediaType = source.readInt();
        content = source.readString();
        pictures = source.createTypedArrayList(Picture.CREATOR);
        localPictures = source.createTypedArrayList(Picture.CREATOR);
        picturePaths = source.createStringArrayList();
        videoPath = source.readString();
        coverPath = source.readString();
    }

}
