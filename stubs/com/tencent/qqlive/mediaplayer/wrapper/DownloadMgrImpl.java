package com.tencent.qqlive.mediaplayer.wrapper;

import com.tencent.qqlive.mediaplayer.api.TVK_IDownloadMgr;

/**
 * Stand-in for the video player SDK's DownloadMgrImpl, the process-wide offline download manager
 * that MediaPlayerFactory hands out. The program downloads no videos for offline use.
 */
public class DownloadMgrImpl implements TVK_IDownloadMgr {

    private static DownloadMgrImpl instance;

    private DownloadMgrImpl() {
    }

    public static synchronized DownloadMgrImpl getInstance() {
        if (instance == null) {
            instance = new DownloadMgrImpl();
        }
        return instance;
    }
}
