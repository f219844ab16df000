/*
 * Static registry that keeps at most one DownloadTask per url and runs tasks on a lazily created
 * shared ThreadPool. startDownload and addTaskObserver both lock the tasks map. Observers
 * registered before a task exists wait in pendingObservers and move onto the task when it is
 * created. resumeTask checks and sets the task status under the task's own lock before it submits
 * work, so concurrent calls for one url submit at most one run. cancelTask removes the url from
 * both maps and then cancels the task.
 */
package com.tencent.bible.net.download.multiplex;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.bible.net.download.multiplex.dependence.DownloaderLog;
import com.tencent.bible.net.download.multiplex.download.DownloadTask;
import com.tencent.bible.net.download.multiplex.task.TaskObserver;
import com.tencent.bible.utils.StringUtils;
import com.tencent.bible.utils.thread.ThreadPool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 文件下载入口：每个url一个DownloadTask，在下载线程池中执行。
 */
public class FileDownload {

    private static final String TAG = "FileDownload";

    /**
     * Keyed by url. An entry stays after its task completes or fails, so later calls reuse the
     * same task.
     */
    private static final Map<String, DownloadTask> tasks = new ConcurrentHashMap<String, DownloadTask>();
    private static final Map<String, List<TaskObserver>> pendingObservers = new ConcurrentHashMap<String, List<TaskObserver>>();
    /**
     * volatile for the double-checked creation in getThreadPool.
     */
    private static volatile ThreadPool threadPool;

    private FileDownload() {
    }

    private static ThreadPool getThreadPool() {
        if (threadPool == null) {
            synchronized (FileDownload.class) {
                if (threadPool == null) {
                    threadPool = new ThreadPool("file-download", 2, 3);
                }
            }
        }
        return threadPool;
    }

    public static boolean download(Context context, String url, String fileDir, String fileName, TaskObserver observer) {
        return startDownload(context, url, fileDir, fileName, observer, null);
    }

    /**
     * 开始下载；该url已有任务时只添加观察者并在任务结束后重新开始
     *
     * @param md5 下载完成后校验文件的MD5，为空时不校验
     */
    public static boolean startDownload(Context context, String url, String fileDir, String fileName,
                                        TaskObserver observer, String md5) {
        if (!StringUtils.isNetworkUrl(url) || TextUtils.isEmpty(fileDir) || TextUtils.isEmpty(fileName)) {
            DownloaderLog.error(TAG, "invalid download [url:" + url + " | dir:" + fileDir + " | name:" + fileName + "]");
            return false;
        }
        DownloadTask task;
        // Lookup and insert share one lock with addTaskObserver. A concurrent observer is
        // therefore either queued before this drain or added straight to the task.
        synchronized (tasks) {
            task = tasks.get(url);
            if (task == null) {
                // Only the first call's fileDir, fileName and md5 are used; later calls for the
                // same url keep the existing task's values.
                task = new DownloadTask(url, fileDir, fileName, md5);
                tasks.put(url, task);
                List<TaskObserver> pending = pendingObservers.remove(url);
                if (pending != null) {
                    for (TaskObserver pendingObserver : pending) {
                        task.addObserver(pendingObserver);
                    }
                }
            }
        }
        task.addObserver(observer);
        // For an existing task this restarts it unless it is already running or being canceled; a
        // completed task (status 3) is started again.
        return resumeTask(context, task);
    }

    public static DownloadTask getTask(Context context, String url) {
        return url == null ? null : tasks.get(url);
    }

    /**
     * 任务未在执行时重新开始（从断点继续）
     */
    public static boolean resumeTask(Context context, final DownloadTask task) {
        if (task == null) {
            return false;
        }
        synchronized (task) {
            // Status 1 or 2 means a run is already queued or active, so success is reported
            // without a second submit.
            if (task.status == 1 || task.status == 2) {
                return true;
            }
            // Status 7 means a cancel is still stopping the current run, so no restart is made
            // until it reaches 6.
            if (task.status == 7) {
                return false;
            }
            task.prepareRestart();
            // Set to 1 inside the lock and before submitting, so a second call that arrives before
            // the job starts returns early.
            task.status = 1;
        }
        getThreadPool().submit(new ThreadPool.Job<Object>() {
            @Override
            public Object run(ThreadPool.JobContext jc) {
                jc.setMode(ThreadPool.MODE_NETWORK);
                task.run();
                return null;
            }
        });
        return true;
    }

    /**
     * 观察url的下载任务；任务尚未创建时在创建后加入
     */
    public static void addTaskObserver(Context context, String url, TaskObserver observer) {
        if (url == null || observer == null) {
            return;
        }
        synchronized (tasks) {
            DownloadTask task = tasks.get(url);
            if (task != null) {
                task.addObserver(observer);
                return;
            }
            List<TaskObserver> list = pendingObservers.get(url);
            if (list == null) {
                list = new ArrayList<TaskObserver>();
                pendingObservers.put(url, list);
            }
            // Duplicates are filtered only in the pending list; once the task exists, addObserver
            // decides what to do with them.
            if (!list.contains(observer)) {
                list.add(observer);
            }
        }
    }

    /**
     * 取消并移除url的任务，已下载的部分被删除
     */
    public static void cancelTask(Context context, String url) {
        if (url == null) {
            return;
        }
        // After this removal, a later startDownload for the url creates a new task and does not
        // reuse this one.
        DownloadTask task = tasks.remove(url);
        pendingObservers.remove(url);
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * 让已创建但没有在执行的任务开始执行
     */
    public static void startService(Context context) {
        // Loops over a copy, so tasks added or removed meanwhile do not affect it; only tasks
        // whose status is 0 are submitted.
        for (DownloadTask task : new ArrayList<DownloadTask>(tasks.values())) {
            if (task.status == 0) {
                resumeTask(context, task);
            }
        }
    }
}
