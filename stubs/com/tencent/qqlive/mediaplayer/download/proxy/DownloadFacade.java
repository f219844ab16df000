package com.tencent.qqlive.mediaplayer.download.proxy;

import com.tencent.qqvideo.proxy.uniform.api.IUtils;

/**
 * Stand-in for the video player SDK's DownloadFacade, the front of its native downloader. There is
 * no downloader in this build; the utilities it would log and report through are kept, and
 * deInit lets them go.
 */
public class DownloadFacade {

    private static DownloadFacade instance;

    private IUtils utils;

    private DownloadFacade() {
    }

    public static synchronized DownloadFacade getInstance() {
        if (instance == null) {
            instance = new DownloadFacade();
        }
        return instance;
    }

    public void setUtils(IUtils utils) {
        this.utils = utils;
        utils.javaUtilLog(40, "DownloadFacade", "no native downloader in this build");
    }

    /**
     * @param serviceType the service to stop, -1 for all
     */
    public void deInit(int serviceType) {
        utils = null;
    }
}
