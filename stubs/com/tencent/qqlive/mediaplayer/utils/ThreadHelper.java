package com.tencent.qqlive.mediaplayer.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the video player SDK's ThreadHelper: runs view work on the main thread.
 */
public class ThreadHelper {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ThreadHelper() {
    }

    /**
     * Runs at once when called on the main thread, else posts it there.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
