/*
 * Times one photo upload and reports it. The durations assume the calls come in this order:
 * construction, markPrepareStart, recordCompressedFile, markQueueEnd, onFastUploadResult, and then
 * markUploadStart and onUploadResult for a normal upload. Each call stores a timestamp or a
 * duration derived from earlier ones. report logs all durations and sends two events: an access
 * report, and a named user-behaviour event with sizes, time spent, result and network type.
 */
package com.tencent.mtgp.upload.photo;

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
 * 图片上传相关的上报信息
 */
public class PhotoUploadReporter {

    private long createTime;
    private long prepareStartTime;
    private long prepareDuration;
    private long queueDuration;
    private long totalDuration;
    private long fastUploadDuration;
    private long normalUploadDuration;
    private long uploadStartTime;
    private long prepareEndTime;

    private UploadFileInfo compressedFileInfo;
    private UploadFileInfo originalFileInfo;

    public PhotoUploadReporter(UploadFileInfo originFileInfo) {
        // createTime anchors both queueDuration and totalDuration.
        this.createTime = System.currentTimeMillis();
        this.originalFileInfo = originFileInfo;

    }


    /**
     * 标记准备工作开始时间
     */
    public void markPrepareStart() {
        this.prepareStartTime = System.currentTimeMillis();
    }

    /**
     * 设置压缩后的图片信息
     *
     * @param compressedFileInfo
     */
    public void recordCompressedFile(UploadFileInfo compressedFileInfo) {
        // prepareDuration covers the time from markPrepareStart up to this call. For example, a
        // start at 200 and this call at 500 give 300 ms.
        this.prepareDuration = System.currentTimeMillis() - prepareStartTime;
        this.compressedFileInfo = compressedFileInfo;

    }

    /**
     * 标记队列等待结束时间
     */
    public void markQueueEnd() {
        long queueEndTime = System.currentTimeMillis();
        // Time since creation minus preparation: created at 0 with 300 ms of preparation, a call
        // here at 1000 gives 700 ms in the queue. The same instant becomes prepareEndTime, the
        // start of the fast upload timing.
        this.queueDuration = queueEndTime - createTime - prepareDuration;
        this.prepareEndTime = queueEndTime;
    }

    /**
     * 标记秒传结束
     *
     * @param result
     * @param fileId
     * @param fileUrl
     */
    public void onFastUploadResult(int result, String fileId, String fileUrl) {
        long current = System.currentTimeMillis();
        this.fastUploadDuration = current - prepareEndTime;

        // Only a zero result reports here, as a fast upload. Otherwise this call just keeps
        // fastUploadDuration and reports nothing.
        if (result == 0) {
            this.totalDuration = current - createTime;
            report(true, result, null, fileId, fileUrl);
        }
    }

    private void report(boolean fastUpload, int result, String errMsg, String uploadRespFileId, String uploadRespFileUrl) {
        try {
            long originFileSize = originalFileInfo.fileSize;
            // With no compressed file recorded, the original size is used as the uploaded size.
            long uploadFileSize = compressedFileInfo == null ? originFileSize : compressedFileInfo.fileSize;

            RLog.info("PhotoUploadReporter", String.format("upload photo %s finish [resultCode:%d | fastUpload:%b | originalFileSize:%s | uploadFileSize:%s | ALL:%d | QUEUE:%d | PREPARE:%d | FAST_UPLOAD_TIME:%d | UPLOAD:%d ]",
                    uploadRespFileUrl, result, fastUpload, StringUtils.formatSize(originFileSize), StringUtils.formatSize(uploadFileSize), totalDuration,
                    queueDuration, prepareDuration, fastUploadDuration, normalUploadDuration));

            // Time spent excluding the queue: a total of 2500 ms with 700 ms queued gives 1800 ms.
            long expendTime = totalDuration - queueDuration;

            reportUploadStat(expendTime, fastUpload, result, uploadFileSize);

            reportSpeed(expendTime, fastUpload, result, errMsg, uploadFileSize, originFileSize, uploadRespFileId);
        } catch (Exception e) {
            RLog.errorWithThrowable("PhotoUploadReporter", e.getMessage(), e);
        }
    }

    private void reportSpeed(long expendTime, boolean fastUpload, int result, String errMsg, long uploadFileSize, long originFileSize, String uploadFileId) {
        String envType = NetworkUtil.getNetworkType(ComponentContext.getAppContext());

        Properties properties = new Properties();
        properties.put("picture_id", uploadFileId != null ? uploadFileId : "");
        properties.put("picture_zip_size_in_B", uploadFileSize);
        properties.put("picture_original_size_in_B", originFileSize);
        properties.put("picture_upload_all_duration", expendTime);
        properties.put("is_fast_upload", fastUpload);
        properties.put("result_code", result);
        properties.put("error_msg", errMsg != null ? errMsg : "");
        properties.put("network_envrionment_type", envType != null ? envType : "");

        ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties("write_feed", "picture_upload_speed", properties);
    }

    private void reportUploadStat(long expendTime, boolean fastUpload, int result, long uploadFileSize) {
        // A result of -1 skips the access report, but reportSpeed still runs for it.
        if (result == -1) {
            return;
        }

        ReportArgsBuilder reportBuilder = new ReportArgsBuilder();
        reportBuilder.withArg10(fastUpload ? "image.upload.fast" : "image.upload.normal");
        reportBuilder.withArg12(expendTime);
        reportBuilder.withArg9(LoginManager.getInstance().getCurrentUserId());
        reportBuilder.withArg13(uploadFileSize);
        reportBuilder.withArg11(result);

        ReportManager.getAccessReportAgent().report(reportBuilder);
    }

    public void markUploadStart() {
        this.uploadStartTime = System.currentTimeMillis();
    }

    /**
     * 标记真实结果上传结束
     *
     * @param result
     * @param errMsg
     * @param uploadFileId
     * @param uploadFileUrl
     */
    public void onUploadResult(int result, String errMsg, String uploadFileId, String uploadFileUrl) {
        long current = System.currentTimeMillis();
        // normalUploadDuration runs from markUploadStart. totalDuration runs from creation, so it
        // includes the queue, preparation and any fast upload attempt.
        this.normalUploadDuration = current - uploadStartTime;
        this.totalDuration = current - createTime;
        report(false, result, errMsg, uploadFileId, uploadFileUrl);
    }
}
