/*
 * Runs one sticker package download as a framework task and hands the saved zip location to the
 * next task in its chain. onStart either starts a fresh download to localDir/fileName or resumes
 * one the download service already tracks by URL. The anonymous TaskObserver then turns the
 * service's callbacks into task progress, a delivered DecalDownloadResult or an error. The
 * start-failure path, the completion path and the error path each send a report through
 * reportDownload.
 */
package com.tencent.mtgp.media.sticker.decals.down;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.net.download.multiplex.FileDownload;
import com.tencent.bible.net.download.multiplex.download.DownloadTask;
import com.tencent.bible.net.download.multiplex.task.TaskObserver;
import com.tencent.bible.task.Task;
import com.tencent.bible.utils.FileUtil;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.media.sticker.decals.data.DecalPackageInfo;
import com.tencent.mtgp.media.sticker.decals.util.DecalUtils;
import com.tencent.mtgp.statistics.report.ReportManager;

import java.io.File;

/**
 * 用于单个道具包下载
 */
public class DecalDownloadTask extends Task<DecalDownloadTask.DecalDownloadResult> {
    private DecalPackageInfo packageInfo;
    private String localDir; // 下载存放的目录
    private String fileName; // 下载保存的文件名

    public DecalDownloadTask(DecalPackageInfo packageInfo) {
        this.packageInfo = packageInfo;
        // The zip goes into a "zip" folder appended to the package's base directory and is named
        // after the package id; for example, id abc gives abc.zip.
        localDir = DecalUtils.getDecalBaseDir(this.packageInfo.dpId, packageInfo.decalType) + "zip";
        fileName = String.format("%s.zip", this.packageInfo.dpId);
    }

    @Override
    protected void onStart() {
        boolean success = false;
        // 已经存在，则认为已经加入过下载队列
        DownloadTask downloadTask = FileDownload.getTask(ComponentContext.getAppContext(), packageInfo.downUrl);
        // Download tasks are looked up by URL, so a package the service already holds is resumed
        // rather than queued a second time.
        if (downloadTask == null) { // 之前没有下载过
            // 看看同名文件是否存在，存在的话也删除掉
            File file = new File(localDir, fileName);
            // Deletes a leftover file of the same name before a fresh download writes to that
            // path.
            if (file.exists()) {
                FileUtil.delete(file, true);
            }
            success = FileDownload.download(ComponentContext.getAppContext(), packageInfo.downUrl, localDir, fileName, observer);
        } else {
            // Status 7 is treated as finished: no resume happens, success stays false, and the
            // error branch below runs.
            if (downloadTask.getStatus() != 7) { // 非完成状态下触发下载
                success = FileDownload.resumeTask(ComponentContext.getAppContext(), downloadTask)
;
            }
        }
        // This only covers failing to queue the download; failures during the transfer arrive
        // through the observer's onTaskError.
        if (!success) {
            setError(-1, "add download task failed");
            reportDownload(false, 0, 0);
        }
        DLog.debug("DecalDownloadTask", "add download task --> " + success);
    }

    private TaskObserver observer = new TaskObserver() {
        @Override
        public void onTaskCreated(com.tencent.bible.net.download.multiplex.task.Task task) {
        }

        @Override
        public void onTaskStarted(com.tencent.bible.net.download.multiplex.task.Task task) {
        }

        @Override
        public void onTaskProgress(com.tencent.bible.net.download.multiplex.task.Task task) {
            DownloadTask downloadTask = (DownloadTask) task;
            // Progress is a fraction from 0 to 1; for example, 512000 of 1024000 bytes gives 0.5.
            setProgress(downloadTask.getDownloadedSize() * 1.0f / downloadTask.getTotalSize());
        }

        @Override
        public void onTaskCompleted(com.tencent.bible.net.download.multiplex.task.Task task) {
            DecalDownloadResult result = new DecalDownloadResult();
            result.packageInfo = packageInfo;
            result.localDir = localDir;
            result.fileName = fileName;
            // The result carries the package and the zip location to the chained unzip task
            // through its onPreviousResult.
            deliverResult(result);
            DownloadTask downloadTask = (DownloadTask) task;
            reportDownload(true, downloadTask.getTotalSize(), downloadTask.getCostTime());
        }

        @Override
        public void onTaskError(com.tencent.bible.net.download.multiplex.task.Task task) {
            // 失败后需要删除已经下载的文件
            File file = new File(localDir);
            // Removes the whole zip folder recursively, not only this file, so no partial zip is
            // left behind.
            if (file.exists()) {
                FileUtil.delete(file, true);
            }
            setError(-1, "unknow");
            DownloadTask downloadTask = (DownloadTask) task;
            reportDownload(false, downloadTask.getTotalSize(), downloadTask.getCostTime());
        }

        @Override
        public void onTaskExtEvent(com.tencent.bible.net.download.multiplex.task.Task task) {
        }
    };

    /**
     * 上传道具下载事件
     *
     * @param downloadResult 下载结果：true：成功，false：失败
     */
    private void reportDownload(boolean downloadResult, long packageSize, long duration) {
        if (packageInfo == null) {
            return;
        }
        // Durations above 30 seconds are reported as 0.
        if (duration > 30 * 1000) {
            duration = 0;
        }
        // The result code is 0 for success and -1 for failure. The size is bytes divided by 1000
        // (2500000 bytes gives 2500), falling back to the package's pkgsize when the total is not
        // positive.
        ReportManager.PropertiesBuilder.create().
                putLong("account_id", LoginManager.getInstance().getCurrentUserId()).
                put("package_id", packageInfo.dpId).
                putInt("download_result", downloadResult ? 0 : -1).
                putLong("package_size_in_k", packageSize > 0 ? packageSize / 1000 : packageInfo.pkgsize).
                putLong("package_download_duration", duration).build();

    }

    @Override
    public long getWeight() {
        // The weight is 150, against 10 for the unzip step in the same chain.
        return 150;
    }

    /**
     * Package-private fields, filled only on completion and read by the next task in the chain.
     */
    public static class DecalDownloadResult {
        DecalPackageInfo packageInfo;
        String localDir;
        String fileName;
    }
}
