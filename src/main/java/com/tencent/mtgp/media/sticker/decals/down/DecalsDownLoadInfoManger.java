/*
 * A process-wide singleton that starts sticker package downloads and fans their outcome out to
 * registered listeners. startDownload builds a LinkedTask of a DecalDownloadTask followed by a
 * DecalUnzipTask. The chain is keyed by package id and submitted to a lazily created TaskManager
 * that does not persist tasks. Each chain gets a DecalsDownZipListener, which reads the
 * singleton's listener list and forwards success, failure and progress to each non-null listener.
 */
package com.tencent.mtgp.media.sticker.decals.down;

import com.tencent.bible.task.ITaskCallback;
import com.tencent.bible.task.LinkedTask;
import com.tencent.bible.task.Task;
import com.tencent.bible.ComponentContext;
import com.tencent.bible.task.TaskManager;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.media.sticker.decals.data.DecalPackJsonInfo;
import com.tencent.mtgp.media.sticker.decals.data.DecalPackageInfo;

import java.util.ArrayList;

/**
 * 小道具下载管理
 */
public class DecalsDownLoadInfoManger {

    private static final String TAG = DecalsDownLoadInfoManger.class.getSimpleName();
    /**
     * Registered listeners, kept free of duplicates and nulls by addListener.
     */
    private ArrayList<DecalsStateChangeListener> listeners;

    private static final DecalsDownLoadInfoManger INSTANCE = new DecalsDownLoadInfoManger();

    private DecalsDownLoadInfoManger() {
        listeners = new ArrayList<>(0);
    }

    public static final DecalsDownLoadInfoManger getInstance() {
        return INSTANCE;
    }

    /**
     * Created on first use by getTaskManager, which is synchronized so that two callers cannot
     * each create one.
     */
    private TaskManager taskManager;

    /** 下载任务不需要持久化，应用重启后重新下载 */
    private synchronized TaskManager getTaskManager() {
        if (taskManager == null) {
            taskManager = new TaskManager(ComponentContext.getAppContext(), false, null);
        }
        return taskManager;
    }

    public void addListener(DecalsStateChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DecalsStateChangeListener listener) {
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public void clearListeners() {
        if (listeners != null) {
            listeners.clear();
        }
    }

    /**
     * Only clears listeners; tasks already queued keep running.
     */
    public void destroy() {
        clearListeners();
    }

    public interface DecalsStateChangeListener {
        void onDownloadSucceed(DecalPackJsonInfo info);

        void onDownloadFailed(DecalPackageInfo info);

        void onDownloadProgress(DecalPackageInfo info, float progress);
    }

    public void startDownload(DecalPackageInfo downLoadInfo) {
        if (downLoadInfo != null) {
            // The chain's task id is the package id, so a second request for the same package
            // finds the existing chain.
            Task task = getTaskManager().findTaskById(downLoadInfo.dpId);
            // 已经存在任务的话，则检查状态
            if ((task == null) || ((!task.isRunning()) && (!task.isCompleted()))) {
                // A new chain is built only when no task exists or the old one is neither running
                // nor completed, for example after a failure.
                DecalDownloadTask downloadTask = new DecalDownloadTask(downLoadInfo);
                DecalUnzipTask unzipTask = new DecalUnzipTask();
                LinkedTask linkedTask = new LinkedTask();
                linkedTask.setTaskId(downLoadInfo.dpId);
                // Order matters: the unzip task receives the download task's result, and the
                // chain's final result is the unzip task's DecalPackJsonInfo.
                linkedTask.addTask(downloadTask);
                linkedTask.addTask(unzipTask);
                linkedTask.addCallback(new DecalsDownZipListener(downLoadInfo));
                getTaskManager().addTask(linkedTask);
            }
        }
    }

    /**
     * The chain callback that broadcasts to the manager's current listeners. It keeps the
     * requested package so failure and progress events can name it, since only success carries a
     * result.
     */
    public static class DecalsDownZipListener implements ITaskCallback<DecalPackJsonInfo> {

        private DecalPackageInfo packageInfo;

        public DecalsDownZipListener(DecalPackageInfo info) {
            packageInfo = info;
        }

        public void setPackageInfo(DecalPackageInfo packageInfo) {
            this.packageInfo = packageInfo;
        }

        @Override
        public void onResult(Task task, DecalPackJsonInfo result) {
            DLog.debug(TAG, "onTaskSucceed");
            ArrayList<DecalsStateChangeListener> listeners = getInstance().listeners;
            // The index loop reads size on every pass, so a listener added during delivery is also
            // called.
            for (int i = 0; i < listeners.size(); i++) {
                DecalsStateChangeListener listener = listeners.get(i);
                if (listener != null) {
                    listener.onDownloadSucceed(result);
                }
            }
        }

        @Override
        public void onError(Task task, int errorCode, String errorMsg) {
            DLog.debug(TAG, "onTaskFailed");
            ArrayList<DecalsStateChangeListener> listeners = getInstance().listeners;
            for (int i = 0; i < listeners.size(); i++) {
                DecalsStateChangeListener listener = listeners.get(i);
                if (listener != null) {
                    listener.onDownloadFailed(packageInfo);
                }
            }
        }

        @Override
        public void onStateChanged(Task task, int state) {
            DLog.debug(TAG, "onTaskStateChange");
        }

        @Override
        public void onProgress(Task task, float progress) {
            DLog.debug(TAG, "progress =" + progress);
            ArrayList<DecalsStateChangeListener> listeners = getInstance().listeners;
            for (int i = 0; i < listeners.size(); i++) {
                DecalsStateChangeListener listener = listeners.get(i);
                if (listener != null) {
                    listener.onDownloadProgress(packageInfo, progress);
                }
            }
        }
    }
}
