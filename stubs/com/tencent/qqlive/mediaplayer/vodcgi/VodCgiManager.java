package com.tencent.qqlive.mediaplayer.vodcgi;

import com.tencent.qqlive.mediaplayer.utils.Logger;

/**
 * Stand-in for the video player SDK's VodCgiManager, which refreshes the video service's settings,
 * taking the answers on the looper of the thread that calls update. This build has no video
 * service, so there is nothing to refresh and no answer comes.
 */
public class VodCgiManager {

    private static VodCgiManager instance;

    private VodCgiManager() {
    }

    public static synchronized VodCgiManager getInstance() {
        if (instance == null) {
            instance = new VodCgiManager();
        }
        return instance;
    }

    public void update() {
        Logger.log("VodCgiManager.java", 0, 40, "MediaPlayerMgr", "no video service to refresh");
    }
}
