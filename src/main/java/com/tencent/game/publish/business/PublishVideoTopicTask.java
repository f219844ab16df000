/*
 * Runs the forum-topic step for a video after a batch media upload. buildRequest looks up the
 * upload result for this task's local video path. It builds a PublishVideoTopicRequest from the
 * returned video id and cover together with the forum, title and content. State is kept through
 * writeExtraToParcel and readExtraFromParcel, and the no-argument constructor leaves fields unset
 * until the read runs.
 */
package com.tencent.game.publish.business;

import android.os.Parcel;

import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.task.ChainProtocolTask;
import com.tencent.mtgp.upload.BatchMediaFileUploadTask;
import com.tencent.mtgp.upload.video.VideoUploadTask;

/**
 * 发送视频话题
 */

public class PublishVideoTopicTask extends ChainProtocolTask<BatchMediaFileUploadTask.BatchMediaFileUploadResult> {

    private String videoPath;
    private long forumId = 0;
    private String content;
    private String title;
    private String coverPath;

    public PublishVideoTopicTask() {

    }

    public PublishVideoTopicTask(long forumId, String content, String title, String videoPath, String coverPath) {
        this.title = title;
        this.videoPath = videoPath;
        this.forumId = forumId;
        this.content = content;
        this.coverPath = coverPath;
    }

    public long getForumId() {
        return this.forumId;
    }


    @Override
    protected ProtocolRequest buildRequest(BatchMediaFileUploadTask.BatchMediaFileUploadResult batchPhotoUploadResult) {

        // With these empty defaults, a request is still built for a null result, a null
        // videoResults map or no entry for videoPath, just with an empty video id and cover.
        String videoId = "";
        String videoCover = "";
        if (batchPhotoUploadResult != null && batchPhotoUploadResult.videoResults != null) {
            // The key is the local path passed at construction, so it must equal the path string
            // used by the upload step.
            VideoUploadTask.UploadVideoResult videoResult = batchPhotoUploadResult.videoResults.get(videoPath);
            if (videoResult != null) {
                videoCover = videoResult.videoCover;
                videoId = videoResult.videoId;
            }
        }
        return new PublishVideoTopicRequest(forumId, content, title, videoId, videoCover);
    }


    @Override
    public void writeExtraToParcel(Parcel dest) {
        super.writeExtraToParcel(dest);
        // The write order here (title, videoPath, coverPath, forumId, content) differs from the
        // field order. readExtraFromParcel must follow this order exactly.
        dest.writeString(title);
        dest.writeString(videoPath);
        dest.writeString(coverPath);
        dest.writeLong(forumId);
        dest.writeString(content);
    }

    @Override
    public void readExtraFromParcel(Parcel source) {
        super.readExtraFromParcel(source);
        title = source.readString();
        videoPath = source.readString();
        coverPath = source.readString();
        forumId = source.readLong();
        content = source.readString();

    }
}
