/*
 * Runs one log upload as a Task. onPrepare zips the log files for the [logStart, logEnd] window
 * into a temp file named from the user id, device id and logId, and records its size and MD5.
 * onStart then hands that file to a LogUploader, or fails the task with -1201 if no zip was made.
 * The uploader's callbacks turn into the task's result, error or progress. Each success or error
 * also sends a LogUploadReporter statistic timed from the start of onPrepare.
 */
package com.tencent.mtgp.upload.log;

import android.text.TextUtils;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.cache.CacheManager;
import com.tencent.bible.net.http.upload.UploadFileInfo;
import com.tencent.bible.os.info.DeviceDash;
import com.tencent.bible.task.Task;
import com.tencent.bible.utils.log.RLog;
import com.tencent.mtgp.login.LoginManager;

import java.util.UUID;

public class LogUploadTask extends Task<Void> {

    private long startTime;

    private LogUploader uploader;
    private UploadFileInfo fileInfo;
    private String zipName;

    private long logStart;
    private long logEnd;
    private String logId;
    private String desc;

    public LogUploadTask(long logStart, long logEnd, String logId, String desc) {
        setTaskId(UUID.randomUUID().toString());
        this.logStart = logStart;
        this.logEnd = logEnd;
        this.logId = logId;
        this.desc = desc;
    }

    /**
     * Exceptions are only logged, so fileInfo stays null and onStart reports the failure.
     */
    @Override
    protected void onPrepare() {
        try {
            startTime = System.currentTimeMillis();
            zipName = String.format("AND_%d_%s_%s.zip", LoginManager.getInstance().getCurrentUserId(),
                    DeviceDash.getInstance().getDeviceId(), logId);
            String zip = PackageLogUtils.packLogs(ComponentContext.getAppContext(), logStart, logEnd, zipName);
            if (!TextUtils.isEmpty(zip)) {
                RLog.info("Uploader.LogUploadTask", "ziped log path :" + zip);
                fileInfo = new UploadFileInfo(zip);
                fileInfo.updateFileSize();
                fileInfo.computeMd5();
            } else {
                RLog.info("Uploader.LogUploadTask","zip file failed.");
            }
        } catch (Exception e) {
            RLog.infoWithThrowable("Uploader.LogUploadTask", e.getMessage(), e);
        }
    }

    @Override
    protected void onStart() {
        if (fileInfo != null) {
            uploader = new LogUploader(fileInfo, logId, desc, startTime);
            uploader.setListener(uploadListener);
            uploader.upload();
        } else {
            setError(-1201, "");
        }
    }

    private LogUploader.LogUploadListener uploadListener = new LogUploader.LogUploadListener() {

        @Override
        public void onSuccess() {
            // The result is delivered before statistics and clean-up, so an exception in those
            // steps cannot stop the task from completing.
            deliverResult(null);
            try {
                reportResult(0);
                if (!TextUtils.isEmpty(zipName)) {
                    // The temp-cache file is deleted by the same name packLogs was given, which is
                    // also the cache entry it wrote to when external storage was mounted.
                    CacheManager.getTempCache(ComponentContext.getAppContext()).delete(zipName);
                }
            } catch (Exception e) {
                // do nothing
            }
        }

        @Override
        public void onError(int error, String errorMsg) {
            setError(error, errorMsg);
            if (fileInfo != null) {
                reportResult(error);
            }
        }

        @Override
        public void onProgress(long current, long total) {
            setProgress(current / (total * 1.0f));
        }
    };

    private void reportResult(int result) {
        // The duration covers zipping plus upload, since startTime is set at the start of
        // onPrepare.
        LogUploadReporter.report(System.currentTimeMillis() - startTime, result, fileInfo != null ? fileInfo.fileSize : 0);
    }

}
