package com.tencent.qqlive.mediaplayer.download.proxy;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.utils.Logger;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the video player SDK's DownloadProxy, its native download and cache service. This
 * build has no such service: services start, tasks get ids and are logged, but nothing is
 * downloaded, so nothing is ever cached.
 */
public class DownloadProxy {

    private static final String FILE = "DownloadProxy.java";
    private static final String TAG = "MediaPlayerMgr";

    private static DownloadProxy instance;

    private final AtomicInteger nextTaskId = new AtomicInteger(1);

    private DownloadProxy() {
    }

    public static synchronized DownloadProxy getInstance() {
        if (instance == null) {
            instance = new DownloadProxy();
        }
        return instance;
    }

    /**
     * @return 0 when started
     */
    public int initService(Context context, int serviceType, String folder) {
        Logger.log(FILE, 0, 40, TAG, "initService " + serviceType + ", folder " + folder);
        return 0;
    }

    public void deinitService(int serviceType) {
        Logger.log(FILE, 0, 40, TAG, "deinitService " + serviceType);
    }

    public int createTask(int serviceType, int playType, String fileId, boolean isPreload, int flags) {
        int taskId = nextTaskId.getAndIncrement();
        Logger.log(FILE, 0, 40, TAG, "createTask " + taskId + " for " + fileId);
        return taskId;
    }

    public void setTaskUrl(int taskId, int playType, String url, long fileSize, int duration) {
        Logger.log(FILE, 0, 40, TAG, "task " + taskId + " url " + url);
    }

    public void setTaskState(int serviceType, int taskId, int state) {
    }

    public void startPreload(int serviceType, int taskId, int playType, int durationSeconds, boolean isPreload,
                             int flags) {
        Logger.log(FILE, 0, 40, TAG, "task " + taskId + ": preload of " + durationSeconds + "s not done, no download"
                + " service");
    }

    public int startFileDownload(int serviceType, String url, String fileId, long fileSize, int duration,
                                 String folder, int playType) {
        int taskId = nextTaskId.getAndIncrement();
        Logger.log(FILE, 0, 40, TAG, "task " + taskId + ": download of " + url + " not done, no download service");
        return taskId;
    }

    public int startFileDownloadWithDuration(int serviceType, String url, String fileId, long fileSize, int duration,
                                             String folder, int playType, int durationLimit) {
        return startFileDownload(serviceType, url, fileId, fileSize, duration, folder, playType);
    }

    public void stopTask(int taskId) {
    }

    public boolean isCached(int serviceType, String fileId, int playType) {
        return false;
    }

    public long getCachedSize(int serviceType, String fileId, int playType) {
        return 0L;
    }
}
