package com.tencent.qqlive.mediaplayer.vodcgi;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qqlive.mediaplayer.utils.Logger;

/**
 * Stand-in for the video player SDK's VodCgiManager, which refreshes the video service's settings
 * on the looper of the thread that calls update and then ends that looper. There is no video
 * service in this build, so the refresh only ends the looper.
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

    /**
     * Must be called on a thread with a prepared looper.
     */
    public void update() {
        final Looper looper = Looper.myLooper();
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                Logger.log("VodCgiManager.java", 0, 40, "MediaPlayerMgr", "no video service to refresh");
                looper.quitSafely();
            }
        });
    }
}
