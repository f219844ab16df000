/*
 * Drives the upload of a single video as a Task. onPrepare gathers the file size, md5, SHA-1 and
 * duration. onStart asks VideoApplyUpload for a server and, if the task is still active, hands the
 * work to a new VideoContentUploader. That uploader calls back into setUploadedOffset,
 * updateProgress, fail and the listener methods, and a successful report ends in deliverResult
 * with an UploadVideoResult. Only uploadedOffset is written to a Parcel; on restore, the file info
 * and reporter are rebuilt from the task id, which holds the file path.
 */
package com.tencent.mtgp.upload.video;

import android.media.MediaMetadataRetriever;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.bible.amc.annotation.ModuleApi;
import com.tencent.bible.net.http.upload.UploadFileInfo;
import com.tencent.bible.net.http.upload.UploadUtil;
import com.tencent.bible.task.Task;
import com.tencent.bible.utils.log.RLog;

import java.io.File;
import java.io.IOException;

/**
 * 视频上传Task
 */
@ModuleApi
public class VideoUploadTask extends Task<VideoUploadTask.UploadVideoResult> implements VideoContentUploader.ContentUploadListener {

    /**
     * The last offset the server asked for, clamped at 0. It is parceled, but
     * VideoContentUploader.start does not read it.
     */
    private long uploadedOffset = 0;

    private VideoContentUploader contentUploader;

    public UploadFileInfo fileInfo;

    private UploadVideoInfo videoInfo;

    private VideoUploadReporter reporter;

    public String videoId;

    public String videoCover;

    /**
     * Leaves fileInfo, videoInfo and reporter null until readExtraFromParcel or the lazy getters
     * fill them.
     */
    public VideoUploadTask() {
    }

    public VideoUploadTask(String path) {
        this.setTaskId(path);
        this.fileInfo = new UploadFileInfo(path);
        this.videoInfo = new UploadVideoInfo(path);
        this.reporter = new VideoUploadReporter(fileInfo);
    }

    /**
     * Lazily built from the task id, which the path constructor sets to the file path.
     */
    public UploadFileInfo getFileInfo() {
        if (fileInfo == null) {
            fileInfo = new UploadFileInfo(getTaskId());
        }
        return fileInfo;
    }

    /**
     * A lazily built instance gets its duration extracted once, here.
     */
    public UploadVideoInfo getVideoInfo() {
        if (videoInfo == null) {
            videoInfo = new UploadVideoInfo(getTaskId());
            videoInfo.extractDuration();
        }
        return videoInfo;
    }

    @Override
    public long getWeight() {
        // The file size with a floor of 200, so an empty or unsized file counts as 200. It is the
        // denominator of progress and the total size sent to the server.
        return Math.max(200, fileInfo.fileSize);
    }

    @Override
    public String getTaskType() {
        return super.getTaskType();
    }

    /**
     * Any exception stops the remaining steps, is logged and is otherwise swallowed. The SHA-1 may
     * then be empty, in which case uploadPiece computes it later.
     */
    @Override
    protected void onPrepare() {
        try {
            reporter.onPrepareStart(getVideoInfo());
            fileInfo.updateFileSize();
            fileInfo.computeMd5();
            fileInfo.sha1 = UploadUtil.computeSha1(fileInfo.filePath);
            getVideoInfo().extractDuration();
            reporter.onPrepareEnd(fileInfo);
        } catch (Exception e) {
            RLog.infoWithThrowable("Md5Tools", e.getMessage(), e);
        }
    }

    @Override
    protected void onStart() {
        reporter.onApplyStart();
        // A null result is ignored entirely, so neither an error nor a report is recorded.
        VideoApplyUpload.getInstance().applyUpload(this, new VideoApplyUpload.ApplyUploadCallback() {
            @Override
            public void onResult(VideoApplyUpload.ApplyUploadResult result) {
                if (result != null) {
                    if (result.errorCode == 0) {
                        // If the task was cancelled, paused or set to wait for Wi-Fi while
                        // applying, the granted server is not used.
                        if (!isCanceled() && !isPaused() && !isWaitWifi()) {
                            reporter.onUploadStart();
                            contentUploader = new VideoContentUploader(VideoUploadTask.this, result);
                            contentUploader.setListener(VideoUploadTask.this);
                            contentUploader.start();
                        } else {
                            RLog.info("Md5Tools", "Current task status is " + getStatus() + " ,ignore upload.");
                        }
                    } else {
                        // An apply error sets the error directly rather than through fail, so the
                        // reporter receives no upload result for it.
                        setError(result.errorCode, result.errorMessage);
                    }
                    // Runs for every non-null result, after the uploader has been started on the
                    // success path.
                    reporter.onApplyResult(result.errorCode, result.vid, null);
                }
            }
        });
    }

    @Override
    public void writeExtraToParcel(Parcel dest) {
        dest.writeLong(uploadedOffset);
    }

    @Override
    public void readExtraFromParcel(Parcel src) {
        // Only the offset is restored. fileInfo and reporter are rebuilt from the task id, and
        // videoInfo is left to getVideoInfo.
        this.uploadedOffset = src.readLong();
        this.fileInfo = new UploadFileInfo(getTaskId());
        this.reporter = new VideoUploadReporter(fileInfo);
    }

    @Override
    protected void onCancel() {
        super.onCancel();
        if (contentUploader != null) {
            // Pausing makes the uploader ignore replies still in flight, so no further pieces are
            // sent.
            contentUploader.pause();
        }
    }

    @Override
    protected void onWaitWifi() {
        super.onWaitWifi();
        if (contentUploader != null) {
            contentUploader.pause();
        }
    }

    public void setUploadedOffset(long offset) {
        this.uploadedOffset = Math.max(offset, 0);
    }

    /**
     * Progress is the offset divided by the weight. An offset of 131072 on a 524288-byte file
     * gives 0.25.
     */
    public void updateProgress(long offset) {
        setProgress(((float) offset / getWeight()));
    }

    /**
     * Does nothing; the result is delivered only once the report returns the ids.
     */
    @Override
    public void onUploadFinished(boolean success) {

    }

    @Override
    public void onUploadFinishedWithIds(boolean success, String vid, String cover) {
        UploadVideoResult result = new UploadVideoResult();
        result.videoId = vid;
        result.videoCover = cover;
        // The result is delivered before the reporter logs success.
        this.deliverResult(result);
        reporter.onUploadResult(0, null, vid, result.videoCover);
    }

    /**
     * The single error path for the uploader. It sets the task error and reports the failure with
     * whatever videoId is known.
     */
    public void fail(int errorCode, String errorMsg) {
        setError(errorCode, errorMsg);
        reporter.onUploadResult(errorCode, errorMsg, videoId, null);
    }

    @ModuleApi
    public static class UploadVideoResult implements Parcelable {
        @ModuleApi
        public String videoId;

        @ModuleApi
        public String videoCover;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.videoId);
            dest.writeString(this.videoCover);
        }

        public UploadVideoResult() {
        }

        protected UploadVideoResult(Parcel in) {
            this.videoId = in.readString();
            this.videoCover = in.readString();
        }

        public static final Parcelable.Creator<UploadVideoResult> CREATOR = new Parcelable.Creator<UploadVideoResult>() {
            @Override
            public UploadVideoResult createFromParcel(Parcel source) {
                return new UploadVideoResult(source);
            }

            @Override
            public UploadVideoResult[] newArray(int size) {
                return new UploadVideoResult[size];
            }
        };
    }

    public static class UploadVideoInfo implements Parcelable {
        public String uploadId;
        public String extraInfo;
        //文件路径
        public String filePath;
        public long createTime;
        public int durationMs;

        public UploadVideoInfo() {
        }

        public UploadVideoInfo(String path) {
            filePath = path;
        }

        /**
         * Returns without change when the path is empty or the file is missing. A parse or
         * retriever error is logged and leaves durationMs as it was, and the retriever is released
         * in every case.
         */
        public void extractDuration() {
            if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) return;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(filePath);
                durationMs = Integer.parseInt(retriever.extractMetadata
                        (MediaMetadataRetriever.METADATA_KEY_DURATION));
            } catch (Exception e) {
                Log.e("TAG", "MediaMetadataRetriever exception " + e);
            } finally {
                try {
                    retriever.release();
                } catch (IOException e) {
                    Log.e("TAG", "MediaMetadataRetriever release exception " + e);
                }
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order must match the read order in the Parcel constructor below.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.uploadId);
            dest.writeString(this.extraInfo);
            dest.writeString(this.filePath);
            dest.writeLong(this.createTime);
            dest.writeInt(this.durationMs);
        }

        protected UploadVideoInfo(Parcel in) {
            this.uploadId = in.readString();
            this.extraInfo = in.readString();
            this.filePath = in.readString();
            this.createTime = in.readLong();
            this.durationMs = in.readInt();
        }

        public static final Parcelable.Creator<UploadVideoInfo> CREATOR = new Parcelable.Creator<UploadVideoInfo>() {
            public UploadVideoInfo createFromParcel(Parcel source) {
                return new UploadVideoInfo(source);
            }

            public UploadVideoInfo[] newArray(int size) {
                return new UploadVideoInfo[size];
            }
        };
    }
}
