/*
 * Times the stages of one video upload and reports the outcome to the log, the access report agent
 * and a user-behaviour event. The constructor marks the start, and onPrepareStart/onPrepareEnd
 * measure preparation. onApplyStart derives the queue time from these, and onApplyResult measures
 * the apply step and, on success, reports with applyUpload true. onUploadStart and onUploadResult
 * measure the transfer and report again with applyUpload false, so a successful upload is reported
 * twice. The fields are plain and unsynchronized, so calls are expected in this order.
 */
package com.tencent.mtgp.upload.video;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.net.http.upload.UploadFileInfo;
import com.tencent.bible.utils.NetworkUtil;
import com.tencent.bible.utils.StringUtils;
import com.tencent.bible.utils.log.RLog;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.statistics.report.ReportManager;
import com.tencent.mtgp.statistics.report.agent.ReportArgsBuilder;

import java.util.Properties;

/**
 * 视频上传上报
 */
public class VideoUploadReporter {
    private static final String TAG = VideoUploadReporter.class.getSimpleName();

    /**
     * Start timestamps are in wall-clock milliseconds; the durations below are the differences
     * between them.
     */
    private long startTime;
    private long prepareStartTime;
    private long applyStartTime;
    private long uploadStartTime;

    private long allTime;
    private long queueTime;
    private long prepareTime;
    private long uploadTime;
    private long applyUploadTime;

    private UploadFileInfo originalFileInfo;
    private UploadFileInfo processedFileInfo;

    private VideoUploadTask.UploadVideoInfo videoInfo;

    public VideoUploadReporter(UploadFileInfo originalFileInfo) {
        this.startTime = System.currentTimeMillis();
        this.originalFileInfo = originalFileInfo;
    }

    public void onPrepareStart(VideoUploadTask.UploadVideoInfo videoInfo) {
        this.prepareStartTime = System.currentTimeMillis();
        this.videoInfo = videoInfo;
    }

    public void onPrepareEnd(UploadFileInfo processedFileInfo) {
        this.prepareTime = System.currentTimeMillis() - prepareStartTime;
        this.processedFileInfo = processedFileInfo;
    }

    public void onApplyStart() {
        long current = System.currentTimeMillis();
        // Queue time is the time since construction minus the preparation time. If preparation
        // took 300 ms and the apply starts 1000 ms after construction, the queue time is 700 ms.
        this.queueTime = current - startTime - prepareTime;
        this.applyStartTime = current;
    }

    public void onApplyResult(int errorCode, String videoId, String coverId) {
        long current = System.currentTimeMillis();
        this.applyUploadTime = current - applyStartTime;

        // A failed apply updates the apply duration but is not reported here.
        if (errorCode == 0) {
            allTime = current - startTime;
            logFinish(true, errorCode, null, videoId, coverId);
        }
    }

    /**
     * Falls back to the original size when there is no processed file info, and to a duration of 0
     * when there is no video info. Any exception is caught and logged, so reporting cannot disrupt
     * the upload flow.
     */
    private void logFinish(boolean applyUpload, int errorCode, String errorMsg, String videoId, String coverId) {
        try {
            final boolean parseOk = applyUpload;
            final long originalFileSize = originalFileInfo.fileSize;
            final long zipFileSize = processedFileInfo == null ? originalFileSize : processedFileInfo.fileSize;
            final int videoDuring = videoInfo == null ? 0 : videoInfo.durationMs;
            RLog.info(TAG, String.format("upload video %s id %s finish [resultCode:%d | applyUpload:%b | originalFileSize:%s | " +
                            "uploadFileSize:%s | ALL:%d | QUEUE:%d | PREPARE:%d | APPLY_UPLOAD_TIME:%d | UPLOAD:%d | Video During:%d]",
                    coverId, videoId, errorCode, parseOk, StringUtils.formatSize(originalFileSize), StringUtils.formatSize(zipFileSize),
                    allTime, queueTime, prepareTime, applyUploadTime, uploadTime, videoDuring));
            // Time excluding the queue. With an allTime of 5000 ms and a queueTime of 700 ms, 4300
            // ms is reported.
            long pureUploadTime = allTime - queueTime;
            reportToReportManager(pureUploadTime, applyUpload, errorCode, zipFileSize, videoDuring);
            reportToStatistics(pureUploadTime, parseOk, errorCode, errorMsg, zipFileSize, originalFileSize, videoId, videoDuring);
        } catch (Exception e) {
            RLog.errorWithThrowable(TAG, e.getMessage(), e);
        }
    }

    /**
     * The allTime parameter shadows the field and receives the pure upload time. applyUpload
     * selects the event name.
     */
    private void reportToStatistics(long allTime, boolean applyUpload, int errorCode, String errorMsg, long zipFileSize, long originalFileSize, String videoId, int videoDuring) {
        String networkType = NetworkUtil.getNetworkType(ComponentContext.getAppContext());
        final Properties properties = new Properties();
        properties.put("video_id", null == videoId ? "" : videoId);
        properties.put("video_zip_size_in_B", zipFileSize);
        properties.put("video_original_size_in_B", originalFileSize);
        properties.put("video_upload_all_duration", allTime);
        properties.put("result_code", errorCode);
        properties.put("error_msg", null == errorMsg ? "" : errorMsg);
        properties.put("network_envrionment_type", networkType == null ? "" : networkType);
        properties.put("video_during", videoDuring);
        ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties("write_feed", applyUpload ? "video_upload_apply" : "video_upload_speed", properties);
    }

    private void reportToReportManager(long allTime, boolean applyUpload, int errorCode, long fileSize, int videoDuring) {
        // An error code of -1 skips the access report, although reportToStatistics still runs for
        // it.
        if (errorCode != -1) {

            ReportArgsBuilder argsBuilder = new ReportArgsBuilder();
            argsBuilder.withArg10(applyUpload ? "video.upload.apply" : "video.upload.normal");
            argsBuilder.withArg12(allTime);
            argsBuilder.withArg9(LoginManager.getInstance().getCurrentUserId());
            argsBuilder.withArg13(fileSize);
            argsBuilder.withArg11(errorCode);
            argsBuilder.withArg17("Video during is :" + videoDuring);
            ReportManager.getAccessReportAgent().report(argsBuilder);
        }
    }

    public void onUploadStart() {
        this.uploadStartTime = System.currentTimeMillis();
    }

    /**
     * Overwrites allTime, which may already hold the apply-phase value, with the total time up to
     * this result.
     */
    public void onUploadResult(int errorCode, String errorMsg, String videoId, String coverId) {
        long current = System.currentTimeMillis();
        this.uploadTime = current - uploadStartTime;
        this.allTime = current - startTime;
        logFinish(false, errorCode, errorMsg, videoId, coverId);
    }
}
