/*
 * Handles a forced upgrade. It downloads the package after the user agrees, shows progress only in
 * the dialog, installs the package when done and then closes the whole app. The stored
 * GameDownLoadInfo links startDownload to the install step in the completion callback.
 */
package com.tencent.mtgp.setting.update;

import android.app.Activity;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.net.download.multiplex.download.DownloadTask;
import com.tencent.bible.net.download.multiplex.task.Task;
import com.tencent.bible.net.download.multiplex.task.TaskObserver;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.downloadbtn.DownLoadHelper;
import com.tencent.mtgp.downloadbtn.GameDownLoadInfo;
import com.tencent.mtgp.setting.R;

public class ForceUpdateHandler extends UpdateHandler {

    private GameDownLoadInfo downloadInfo;

    private TaskObserver downloadObserver = new TaskObserver() {
        @Override
        public void onTaskCreated(Task task) {
        }

        @Override
        public void onTaskStarted(Task task) {
        }

        @Override
        public void onTaskProgress(final Task task) {
            final DownloadTask downloadTask = (DownloadTask) task;
            ThreadPool.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    long total = Math.max(1, downloadTask.getTotalSize());
                    // Fraction of downloaded bytes over a total of at least 1, so a zero size
                    // cannot divide by zero; the dialog turns it into a percent.
                    float progress = (downloadTask.getDownloadedSize() * 1.0f) / total;
                    if (progress > 100f) {
                        progress = 100f;
                    }
                    dialog.updateProgress(progress);
                }
            });
        }

        @Override
        public void onTaskCompleted(Task task) {
            DownLoadHelper.setTaskObserver(task.getLabel(), this);
            ThreadPool.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The install starts first; one second later exitApp finishes and kills every
                    // activity.
                    DownLoadHelper.installApk(downloadInfo);
                    dialog.dismiss();
                    // 1s后退出
                    ThreadPool.runOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            exitApp();
                        }
                    }, 1000);
                }
            });
        }

        @Override
        public void onTaskError(Task task) {
            // On error it only hands this observer back to DownLoadHelper; the dialog is not
            // changed.
            DownLoadHelper.setTaskObserver(task.getLabel(), this);
        }

        @Override
        public void onTaskExtEvent(Task task) {
        }
    };

    public ForceUpdateHandler(Activity activity) {
        super(activity);
    }

    @Override
    protected void startDownload(CheckUpdateResult result) {
        // Same download description as the encouraged path: URL, this app's package name, the
        // reported size and the app name.
        downloadInfo = new GameDownLoadInfo(result.downUrl,
                ComponentContext.getPackageName(),
                0,
                result.pkgSize,
                ComponentContext.getAppContext().getString(R.string.app_name),
                "");
        DownLoadHelper.startDownloadIfAllowed(downloadInfo, downloadObserver);
    }
}
