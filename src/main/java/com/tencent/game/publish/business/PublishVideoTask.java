/*
 * Runs the publish step for a video post after a batch media upload. buildRequest receives the
 * chained upload result and finds the entry for this task's local video path. It builds a
 * PublishVideoRequest from that entry's video id and cover. The fields travel through a Parcel,
 * and the no-argument constructor leaves them unset until readExtraFromParcel runs.
 */
package com.tencent.game.publish.business;

import android.os.Parcel;

import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.task.ChainProtocolTask;
import com.tencent.mtgp.upload.BatchMediaFileUploadTask;
import com.tencent.mtgp.upload.video.VideoUploadTask;

/**
 * 视频发布
 */

public class PublishVideoTask extends ChainProtocolTask<BatchMediaFileUploadTask.BatchMediaFileUploadResult> {


    private long userId;
    private String content;
    private int type;
    private String videoPath;
    private String coverPath;

    public PublishVideoTask() {

    }

    public PublishVideoTask(long userId, String content, int type, String videoPath, String coverPath) {
        this.userId = userId;
        this.content = content;
        this.type = type;
        this.videoPath = videoPath;
        this.coverPath = coverPath;
    }

    public long getUserId() {
        return this.userId;
    }


    @Override
    protected ProtocolRequest buildRequest(BatchMediaFileUploadTask.BatchMediaFileUploadResult batchPhotoUploadResult) {
        // Both values start empty, so a request is still built when the result is null, has no
        // videoResults map, or has no entry for videoPath. In those cases the id and cover stay
        // empty.
        String videoId = "";
        String videoCover = "";
        if (batchPhotoUploadResult != null && batchPhotoUploadResult.videoResults != null) {
            // The lookup key is the local file path given at construction, so it must match the
            // path the upload step used.
            VideoUploadTask.UploadVideoResult videoResult = batchPhotoUploadResult.videoResults.get(videoPath);
            if (videoResult != null) {
                // The cover sent is the one the upload produced for this video.
                videoCover = videoResult.videoCover;
                videoId = videoResult.videoId;
            }
        }
        return new PublishVideoRequest(userId, content, type, videoId, videoCover);
    }

    @Override
    public void writeExtraToParcel(Parcel dest) {
        super.writeExtraToParcel(dest);
        dest.writeLong(userId);
        dest.writeString(content);
        dest.writeInt(type);
        dest.writeString(videoPath);
        // The order userId, content, type, videoPath, coverPath must match the reads below
        // exactly, or every later value shifts.
        dest.writeString(coverPath);
    }

    @Override
    public void readExtraFromParcel(Parcel source) {
        super.readExtraFromParcel(source);
        userId = source.readLong();
        content = source.readString();
        type = source.readInt();
        videoPath = source.readString();
        coverPath = source.readString();
    }
}
