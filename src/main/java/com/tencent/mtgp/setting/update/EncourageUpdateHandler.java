/*
 * Handles a non-forced upgrade. After the user agrees in the dialog, it downloads the package,
 * mirrors progress in both the dialog and an ongoing system notification, and installs the package
 * when done. startDownload keeps the GameDownLoadInfo because the completion callback passes that
 * same object to installApk. Observer callbacks may arrive off the UI thread, so every dialog
 * change is posted to the UI thread. The notification is built lazily on the first progress update
 * and removed on completion under a fixed id.
 */
package com.tencent.mtgp.setting.update;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.net.download.multiplex.download.DownloadTask;
import com.tencent.bible.net.download.multiplex.task.Task;
import com.tencent.bible.net.download.multiplex.task.TaskObserver;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.LogUtil;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.downloadbtn.DownLoadHelper;
import com.tencent.mtgp.downloadbtn.GameDownLoadInfo;
import com.tencent.mtgp.setting.R;

public class EncourageUpdateHandler extends UpdateHandler {

    private GameDownLoadInfo downloadInfo;

    private NotificationManager notificationManager;

    /**
     * Volatile so the double-checked init in initNotification publishes a fully built builder.
     */
    private volatile NotificationCompat.Builder notificationBuilder;

    private TaskObserver downloadObserver = new TaskObserver() {
        @Override
        public void onTaskCreated(Task task) {
        }

        @Override
        public void onTaskStarted(Task task) {
        }

        @Override
        public void onTaskError(final Task task) {
            // With the dialog visible, it waits one second, shows the error code when the task is
            // a DownloadTask, and restores the download button so the user can retry. Otherwise it
            // only hands this observer back to DownLoadHelper for the task's label.
            if (dialog != null && dialog.isShowing()) {
                ThreadPool.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (task instanceof DownloadTask) {
                            LogUtil.info("EncourageUpdateHandler", "task :" + task.toString());
                            UITools.showToast(String.format("下载失败(%d)", ((DownloadTask) task).getErrorCode()));
                        }
                        dialog.showReadyToDownload();
                    }
                }, 1000);
            } else {
                DownLoadHelper.setTaskObserver(task.getLabel(), this);
            }
        }

        @Override
        public void onTaskCompleted(Task task) {
            DownLoadHelper.setTaskObserver(task.getLabel(), this);
            // The ongoing notification is not auto-cancelled, so it must be removed here.
            cancelNotification();
            ThreadPool.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                    DownLoadHelper.installApk(downloadInfo);
                }
            });
        }

        @Override
        public void onTaskProgress(final Task task) {
            final DownloadTask downloadTask = (DownloadTask) task;
            ThreadPool.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Total is raised to at least 1 so a zero size cannot divide by zero; progress
                    // is a 0..1 fraction.
                    long total = Math.max(1, downloadTask.getTotalSize());
                    float progress = (downloadTask.getDownloadedSize() * 1.0f) / total;
                    if (progress > 100f) {
                        progress = 100f;
                    }
                    // The notification takes a whole percent while the dialog takes the fraction:
                    // 250 of 1000 bytes gives 0.25, shown as 25 in both.
                    updateNotificationProgress((int) (progress * 100));
                    dialog.updateProgress(progress);
                }
            });
        }

        @Override
        public void onTaskExtEvent(Task task) {
        }
    };

    public EncourageUpdateHandler(Activity activity) {
        super(activity);
    }

    @Override
    protected void startDownload(CheckUpdateResult result) {
        downloadInfo = new GameDownLoadInfo(result.downUrl,
                ComponentContext.getPackageName(),
                0,
                result.pkgSize,
                ComponentContext.getAppContext().getString(R.string.app_name),
                "");
        DownLoadHelper.startDownloadIfAllowed(downloadInfo, downloadObserver);
    }

    private void initNotification() {
        // Double-checked locking on this handler; notificationManager is assigned inside the same
        // block, so it is set whenever the builder is.
        if (notificationBuilder == null) {
            synchronized (this) {
                if (notificationBuilder == null) {
                    Context applicationContext = ComponentContext.getAppContext();
                    notificationManager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
                    PendingIntent pendingIntent = PendingIntent.getActivity(applicationContext, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
                    String title = String.format(applicationContext.getResources().getString(R.string.bible_update_client), applicationContext.getResources().getString(R.string.app_name));
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(applicationContext);
                    builder.setSmallIcon(R.drawable.ic_launcher);
                    builder.setContentTitle(title);
                    builder.setTicker(title);
                    builder.setContentIntent(pendingIntent);
                    builder.setWhen(0L);
                    // Ongoing and not auto-cancel keeps the notification until cancelNotification
                    // runs.
                    builder.setAutoCancel(false);
                    builder.setOngoing(true);
                    notificationBuilder = builder;
                }
            }
        }
    }

    private void updateNotificationProgress(int progress) {
        initNotification();
        // Caps at 100 and posts under id 10000, the id cancelNotification removes.
        progress = Math.min(progress, 100);
        notificationBuilder.setProgress(100, progress, false);
        notificationBuilder.setContentInfo(progress + "%");
        Notification notification = notificationBuilder.build();
        notificationManager.notify(10000, notification);
    }

    private void cancelNotification() {
        // Null until the first progress update, so cancelling before any progress does nothing.
        if (notificationManager != null) {
            notificationManager.cancel(10000);
        }
    }
}
