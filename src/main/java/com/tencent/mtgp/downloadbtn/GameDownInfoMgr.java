/*
 * Keeps the in-memory table of download records, keyed by URL and by package name. It also turns
 * download-task callbacks into record state changes and passes each change to UI listeners. The
 * single instance fills itself from DownloadInfoDbMgr when first loaded. Task callbacks find their
 * record through the task label, which must equal the record's download URL. Each state change is
 * stored with setState, sent to listeners on the UI thread and usually saved in the background.
 */
package com.tencent.mtgp.downloadbtn;

import android.text.TextUtils;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.net.download.multiplex.download.DownloadTask;
import com.tencent.bible.net.download.multiplex.task.Task;
import com.tencent.bible.net.download.multiplex.task.TaskObserver;
import com.tencent.bible.utils.NetworkUtil;
import com.tencent.bible.utils.log.RLog;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.downloadbtn.btnstate.StateChangeListener;
import com.tencent.mtgp.statistics.report.ReportManager;
import com.tencent.mtgp.statistics.report.agent.ReportArgsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GameDownInfoMgr implements TaskObserver {

    public static final String TAG = GameDownInfoMgr.class.getSimpleName();
    /**
     * Created eagerly, so the database read in the constructor happens on the first thread that
     * touches this class.
     */
    private static final GameDownInfoMgr instance = new GameDownInfoMgr();
    /**
     * Primary index by download URL. The task callbacks look records up here, so a record missing
     * from this map is ignored by them.
     */
    private Map<String, GameDownLoadInfo> downloadInfoByUrl;
    /**
     * Maps package name to URL, so a package is linked to at most one download at a time. The last
     * record added for a package wins.
     */
    private Map<String, String> urlByPackage;
    private List<GameDownLoadInfo> downloadInfoList;

    /**
     * Per-URL listeners, used for listeners whose canChangeState() is false. Global listeners, in
     * the next field, get every change.
     */
    private Map<String, ArrayList<StateChangeListener>> listenersByUrl;
    private ArrayList<StateChangeListener> globalListeners;

    private GameDownInfoMgr() {

        downloadInfoByUrl = new ConcurrentHashMap<>();
        urlByPackage = new ConcurrentHashMap<>();
        downloadInfoList = new ArrayList<>();
        listenersByUrl = new ConcurrentHashMap<>();
        globalListeners = new ArrayList<>();
        loadInfosFromDb();
    }

    public static final GameDownInfoMgr getInstance() {
        return instance;
    }

    /**
     * Compares dotted versions segment by segment. A missing segment counts as "0", and a part
     * that is not numeric falls back to string comparison. For example, "1.10" vs "1.9" gives a
     * positive result, because 10 > 9 as numbers, while "1.2" vs "1.2.0" gives 0.
     */
    private static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        int n = Math.max(pa.length, pb.length);
        for (int i = 0; i < n; i++) {
            String sa = i < pa.length ? pa[i].trim() : "0";
            String sb = i < pb.length ? pb[i].trim() : "0";
            int c;
            try {
                c = Long.valueOf(Long.parseLong(sa)).compareTo(Long.parseLong(sb));
            } catch (NumberFormatException e) {
                c = sa.compareTo(sb);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private synchronized void loadInfosFromDb() {
        List<GameDownLoadInfo> infos = DownloadInfoDbMgr.loadAllInfos();
        if (infos != null) {
            for (GameDownLoadInfo info : infos) {
                // A record saved while waiting, downloading or canceling is loaded as paused,
                // since no task is running when the manager starts. setState also moves the old
                // state into mLastState.
                if (info != null && (info.mState == GameDownLoadInfo.STATE_WAITTING || info.mState == GameDownLoadInfo
                    .STATE_CANCELING
                    ||(info.mState==GameDownLoadInfo.STATE_DOWNLOADING))) {
                    info.setState(GameDownLoadInfo.STATE_PAUSE);
                }
                if (info != null) {
                    downloadInfoByUrl.put(info.mDownUrl, info);
                    downloadInfoList.add(info);
                    urlByPackage.put(info.mPackageName, info.mDownUrl);
                }
            }
        }

    }

    /**
     * Returns the record the manager actually holds, which may be an older instance for the same
     * URL, so callers should use the return value. A new URL is indexed and saved. If its package
     * is already installed, the record starts as UPDATE when its version is newer than the
     * installed one and as INSTALLED otherwise.
     */
    public GameDownLoadInfo addDownloadInfo(GameDownLoadInfo info) {

        if (info != null) {
            if (!downloadInfoByUrl.containsKey(info.mDownUrl)) {
                downloadInfoByUrl.put(info.mDownUrl, info);
                downloadInfoList.add(info);
                urlByPackage.put(info.mPackageName, info.mDownUrl);

                // Here the record's own version is compared with the installed version name.
                if (APKTools.isPackageInstalled(info.mPackageName)) {
                    String packageVersion = APKTools.getPackageVersionName(info.mPackageName);
                    // Versions are compared segment by segment, numerically where possible.
                    if (compareVersion(info.mVersionCode, packageVersion) > 0)
                    {
                        info.setState(GameDownLoadInfo.STATE_UPDATE);
                    } else {
                        info.setState(GameDownLoadInfo.STATE_INSTALLED);
                    }
                }
                DownloadInfoDbMgr.saveInfo(info);

            } else {
                GameDownLoadInfo oldInfo = downloadInfoByUrl.get(info.mDownUrl);

                // The package was removed since the record was saved. A finished or installed
                // record goes back to DOWNLOAD_DONE when its APK file is still on disk, or to
                // UNDOWNLOAD when it is not.
                if (!APKTools.isPackageInstalled(oldInfo.mPackageName)) {
                    if (oldInfo.mState == GameDownLoadInfo.STATE_INSTALLED || oldInfo
                        .mState == GameDownLoadInfo.STATE_DOWNLOAD_DONE) {

                        if (APKTools.isApkFileExists(oldInfo)) {
                            oldInfo.setState(GameDownLoadInfo.STATE_DOWNLOAD_DONE);
                        } else {
                            oldInfo.setState(GameDownLoadInfo.STATE_UNDOWNLOAD);
                        }
                        DownloadInfoDbMgr.saveOrUpdateInfo(oldInfo);
                    }
                } else {
                    final String packageVerCode = info.mVersionCode;
                    // A newer version for an installed package replaces the old record.
                    // removeDownloadInfo notifies listeners and queues a delete for the old URL,
                    // and the new record is then indexed as UPDATE.
                    if (compareVersion(packageVerCode, oldInfo.mVersionCode) > 0) {
                        // remove old and put new info
                        removeDownloadInfo(oldInfo);

                        info.setState(GameDownLoadInfo.STATE_UPDATE);
                        downloadInfoByUrl.put(info.mDownUrl, info);
                        downloadInfoList.add(info);
                        urlByPackage.put(info.mPackageName, info.mDownUrl);
                        DownloadInfoDbMgr.saveInfo(info);

                        return info;
                    } else if (oldInfo.mState != GameDownLoadInfo.STATE_INSTALLED) {
                        oldInfo.setState(GameDownLoadInfo.STATE_INSTALLED);
                        DownloadInfoDbMgr.saveOrUpdateInfo(oldInfo);

                    }
                }

                // For a known URL, the incoming object is dropped unless it replaced the old one
                // above.
                info = oldInfo;
            }
        }


        return info;
    }

    /**
     * Removes the record from all three indexes and marks it UNDOWNLOAD before listeners hear of
     * it, then queues the row delete by URL.
     */
    public synchronized  void removeDownloadInfo(GameDownLoadInfo info) {
        if (info != null) {

            urlByPackage.remove(info.mPackageName);
            downloadInfoByUrl.remove(info.mDownUrl);
            downloadInfoList.remove(info);
            info.setState(GameDownLoadInfo.STATE_UNDOWNLOAD);
            // Task state 2 is used for state changes across this class, and 1 only for progress
            // updates.
            notifyStateChanged(info, 2);
            DownloadInfoDbMgr.deleteByPath(info.mDownUrl);

        }
    }


    public String getUrlByPackage(String packageName) {
        return TextUtils.isEmpty(packageName) ? null : urlByPackage.get(packageName);

    }


    public GameDownLoadInfo getDownloadInfo(String url) {
        return TextUtils.isEmpty(url) ? null : downloadInfoByUrl.get(url);

    }


    /**
     * Listeners whose canChangeState() is true go to the global list. Others need a non-empty URL
     * and are added to that URL's list. Adding the same listener twice has no effect.
     */
    public void addStateListener(StateChangeListener listener, String downUrl) {

        if (listener != null) {

            if (!listener.canChangeState() && !TextUtils.isEmpty(downUrl) && listenersByUrl != null) {
                if (!listenersByUrl.containsKey(downUrl)) {
                    ArrayList<StateChangeListener> buttons = new ArrayList<>();
                    buttons.add(listener);
                    listenersByUrl.put(downUrl, buttons);
                } else {
                    ArrayList<StateChangeListener> buttons = listenersByUrl.get(downUrl);
                    if (!buttons.contains(listener)) {
                        buttons.add(listener);
                    }

                }
            }

            if (listener.canChangeState() && globalListeners != null) {
                if (!globalListeners.contains(listener)) {
                    globalListeners.add(listener);
                }
            }


        }

    }

    /**
     * Removal uses the same split as addStateListener, so a listener must be removed with the same
     * URL it was added with.
     */
    public void removeStateListener(StateChangeListener listener, String downUrl) {

        if (listener != null) {
            if (listener.canChangeState() && globalListeners != null) {

                globalListeners.remove(listener);
            }
            if (!listener.canChangeState() && !TextUtils.isEmpty(downUrl) && listenersByUrl != null && listenersByUrl
                .containsKey(
                downUrl)) {

                ArrayList<StateChangeListener> buttons = listenersByUrl.get(downUrl);
                buttons.remove(listener);
            }
        }

    }


    /**
     * Used when a package is no longer installed. Only a record in the INSTALLED state is reset,
     * to DOWNLOAD_DONE if its APK file still exists and to UNDOWNLOAD otherwise.
     */
    public void resetInstalledInfo(String packageName) {


        final String url = getUrlByPackage(packageName);

        if (url != null) {
            GameDownLoadInfo info = downloadInfoByUrl.get(url);
            if (info != null) {
                if (info.mState == GameDownLoadInfo.STATE_INSTALLED) {

                    if (APKTools.isApkFileExists(info)) {
                        info.setState(GameDownLoadInfo.STATE_DOWNLOAD_DONE);
                    } else {
                        info.setState(GameDownLoadInfo.STATE_UNDOWNLOAD);
                    }
                    notifyStateChanged(info, 2);

                    DownloadInfoDbMgr.saveOrUpdateInfo(info);
                }
            }
        }

    }


    public void setStateByPackage(String packageName, int state) {
        final String url = getUrlByPackage(packageName);

        if (url != null) {

            setStateByUrl(url, state);

        }
    }

    /**
     * Setting the state it already has does nothing: no notification and no save.
     */
    public void setStateByUrl(String url, int state) {
        GameDownLoadInfo info = downloadInfoByUrl.get(url);
        if (info != null) {
            if (info.mState != state) {

                info.setState(state);
                if (state == GameDownLoadInfo.STATE_UNDOWNLOAD) {
                    // Returning to UNDOWNLOAD also clears the progress count.
                    info.mDownloadSize = 0;
                }
                notifyStateChanged(info, 2);
                DownloadInfoDbMgr.saveOrUpdateInfo(info);

            }
        }
    }

    /**
     * Listeners run later on the UI thread, per-URL ones first and then global ones. They get the
     * live record, so they see its fields as they are when the runnable runs, not when it was
     * posted.
     */
    private void notifyStateChanged(final GameDownLoadInfo info, final int taskState) {
        ThreadPool.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (info != null && info.mDownUrl != null) {
                    ArrayList<StateChangeListener> list = listenersByUrl.get(info.mDownUrl);
                    if (list != null) {
                        for (StateChangeListener l : list) {
                            l.onStateChanged(info, taskState);
                        }
                    }
                }
                if (globalListeners != null) {
                    for (StateChangeListener listener : globalListeners) {
                        listener.onStateChanged(info, taskState);
                    }
                }

            }
        });
    }

    @Override
    public void onTaskCreated(Task task) {

        // Task labels are download URLs. A task with no matching record is only logged.
        GameDownLoadInfo info = getDownloadInfo(task.getLabel());
        if (info != null) {
            info.setState(GameDownLoadInfo.STATE_WAITTING);
            info.mLastDownloadSize = info.mDownloadSize;
            notifyStateChanged(info, 2);
            DownloadInfoDbMgr.saveOrUpdateInfo(info);

        }
        RLog.info(TAG, "onTaskCreated:  " + task.getLabel());
    }


    @Override
    public void onTaskStarted(Task task) {
        DownloadTask downloadTask = (DownloadTask) task;
        GameDownLoadInfo info = getDownloadInfo(task.getLabel());
        if (info != null) {
            RLog.info(TAG, "onTaskStarted:  " + task.getLabel());
            info.setState(GameDownLoadInfo.STATE_DOWNLOADING);
            // The start time and the size baseline set here are what calculateSpeed measures from.
            info.mStarttime = System.currentTimeMillis();
            info.mLastTime = info.mStarttime;
            info.mLastDownloadSize = info.mDownloadSize;

            // The size is read after the baseline is copied, so a resumed task keeps its
            // previously saved size as the baseline. This callback does not save the record.
            info.mDownloadSize = downloadTask.getDownloadedSize();
            notifyStateChanged(info, 2);

        }
    }

    @Override
    public void onTaskProgress(Task task) {
        DownloadTask downloadTask = (DownloadTask) task;
        GameDownLoadInfo info = getDownloadInfo(task.getLabel());
        // Progress that arrives after a cancel has begun is ignored, so a stopping task cannot put
        // the record back into DOWNLOADING.
        if (info != null && (info.mState != GameDownLoadInfo.STATE_CANCELING)) {

            info.mDownloadSize = downloadTask.getDownloadedSize();

            if (info.mState != GameDownLoadInfo.STATE_DOWNLOADING) {
                info.setState(GameDownLoadInfo.STATE_DOWNLOADING);
                notifyStateChanged(info, 2);


            }
            // Each progress event sends a progress notification and queues a database write. A
            // state notification comes first only when the record was not already downloading.
            notifyStateChanged(info, 1);

            DownloadInfoDbMgr.saveOrUpdateInfo(info);

        }

    }

    /**
     * Computes the average speed since mLastTime and mLastDownloadSize, then moves both baselines
     * to now. It runs only when a download stops after downloading.
     */
    private void calculateSpeed(GameDownLoadInfo info) {
        if (info != null) {

            long curTime = System.currentTimeMillis();

            long durtion = curTime - info.mLastTime;

            long durSize = info.mDownloadSize - info.mLastDownloadSize;

            // KB per second
            long curSpeed = (durSize * 1000) / (durtion * 1024);

            // Example: 2,048,000 bytes in 2000 ms gives 2,048,000,000 / 2,048,000 = 1000 KB/s.
            // Integer division means any rate under 1 KB/s becomes 0, and a speed of 0 is not
            // reported.
            if (curSpeed > 0) {

               DownloadBtnReportHelper.reportDownloadSpeed(info.mGameName, info.mDownUrl, durtion, durSize, curSpeed,
                                                           NetworkUtil.getNetworkType
                                                               (ComponentContext.getAppContext()));

                RLog.info(TAG, "cacluateSpeed:  " + curSpeed);
            }

            info.mLastTime = curTime;
            info.mLastDownloadSize = info.mDownloadSize;

        }
    }


    @Override
    public void onTaskCompleted(final Task task) {
        RLog.info(TAG, "onTaskCompleted: " + task.getLabel());

        final GameDownLoadInfo info = getDownloadInfo(task.getLabel());

        if (info != null) {
            final DownloadTask downloadTask = (DownloadTask) task;
            // The result is checked 200 ms later on the pool thread rather than inside the
            // callback.
            ThreadPool.executeDelayed(new Runnable() {
                @Override
                public void run() {
                    info.mDownloadSize = downloadTask.getDownloadedSize();

                    // If the file does not pass APKTools.isApkInfoValid, the record becomes
                    // DOWNLOAD_FAILED, so a task that completes can still end up failed.
                    if (APKTools.isApkInfoValid(info)) {

                        info.setState(GameDownLoadInfo.STATE_DOWNLOAD_DONE);
                        notifyStateChanged(info, 2);

                        DownloadInfoDbMgr.saveOrUpdateInfo(info);
                        reportDownloadError(downloadTask);

                    } else {
                        RLog.info(TAG, "");
                        info.setState(GameDownLoadInfo.STATE_DOWNLOAD_FAILED);
                        notifyStateChanged(info, 2);
                        DownloadInfoDbMgr.saveOrUpdateInfo(info);

                    }
                }
            }, 200L);

        }
    }

    private void reportDownloadError(final DownloadTask downloadTask) {
        ReportArgsBuilder reportArgsBuilder = new ReportArgsBuilder();
        reportArgsBuilder.withArg10("DOWNLOAD_COMMAND");
        reportArgsBuilder.withArg17(downloadTask.getDownloadUrl());
        reportArgsBuilder.withArg13(downloadTask.getFileSize() > 0L ? downloadTask.getFileSize() : 0L);
        reportArgsBuilder.withArg14(downloadTask.getTotalSize());
        reportArgsBuilder.withArg14(downloadTask.getDownloadedSize());
        reportArgsBuilder.withArg17(downloadTask.toString() + "  [ERROR_DESC: " + downloadTask.getErrorDescription() + " ]");
        ReportManager.getAccessReportAgent().report(reportArgsBuilder);
    }

    @Override
    public void onTaskExtEvent(Task task) {

    }

    @Override
    public void onTaskError(Task task) {

        GameDownLoadInfo info = getDownloadInfo(task.getLabel());

        if (info != null) {
            RLog.info(TAG, "onTaskFailed:  " + task.getLabel());
            DownloadTask downloadTask = (DownloadTask) task;
            info.mDownloadSize = downloadTask.getDownloadedSize();

            // Status 4 or 5 always fails the record. Status 7 becomes CANCELING, status 6 becomes
            // PAUSE or a restart, and any other status fails.
            if (task.status != 5 && task.status != 4) {

                // cancelled
                if (task.status == 7) {

                    // setState has just moved the old state into mLastState, so this speed check
                    // asks whether the task was downloading before the cancel.
                    info.setState(GameDownLoadInfo.STATE_CANCELING);
                    if (info.mLastState == GameDownLoadInfo.STATE_DOWNLOADING) {
                        calculateSpeed(info);
                    }
                } else if (task.status == 6)

                {
                    // a download restarted while it was being cancelled is started again
                    if (info.mState == GameDownLoadInfo.STATE_DOWNLOADING && info.mLastState == GameDownLoadInfo
                            .STATE_CANCELING) {
                        // The early return skips the notification and the save below, and leaves
                        // the restarted task's own callbacks to update the record.
                        DownLoadHelper.startDownload(info);
                        return;
                    }
                    // Unlike the cancel branch, the DOWNLOADING/CANCELING check above reads
                    // mLastState before this setState replaces it.
                    info.setState(GameDownLoadInfo.STATE_PAUSE);

                    if (info.mLastState == GameDownLoadInfo.STATE_DOWNLOADING) {
                        calculateSpeed(info);
                    }
                } else {
                    info.setState(GameDownLoadInfo.STATE_DOWNLOAD_FAILED);
                }
            } else {
                info.setState(GameDownLoadInfo.STATE_DOWNLOAD_FAILED);
            }


            // Every path that reaches here notifies and saves, whatever the final state.
            notifyStateChanged(info, 2);
            DownloadInfoDbMgr.saveOrUpdateInfo(info);

            // The error is reported only when the final state is DOWNLOAD_FAILED, not for a pause
            // or a cancel.
            if (info.mState == GameDownLoadInfo.STATE_DOWNLOAD_FAILED) {
                //Report the error.
                reportDownloadError(downloadTask);
            }

        }

        RLog.info(TAG, "onTaskFailed:  " + task.getLabel());

    }
}
