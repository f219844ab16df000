package com.tencent.qqlive.mediaplayer.utils;

import android.util.Log;

import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;

/**
 * Stand-in for the video player SDK's Logger: writes the SDK's log lines to logcat and to the
 * listener set through TVK_SDKMgr. Levels are the SDK's: 10 error, 20 warning, 40 info, 50 debug;
 * debug lines are written only with debugging on.
 */
public class Logger {

    private static TVK_SDKMgr.OnLogListener logListener;
    private static boolean debugEnable;

    private Logger() {
    }

    public static void setOnLogListener(TVK_SDKMgr.OnLogListener listener) {
        logListener = listener;
    }

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    /**
     * @param fileName the SDK source file the line comes from
     * @param flag     unused here
     * @param level    10 error, 20 warning, 40 info, 50 debug
     */
    public static void log(String fileName, int flag, int level, String tag, String msg) {
        if (level >= 50 && !debugEnable) {
            return;
        }
        String line = "[" + fileName + "] " + msg;
        if (level <= 10) {
            Log.e(tag, line);
        } else if (level <= 20) {
            Log.w(tag, line);
        } else if (level <= 40) {
            Log.i(tag, line);
        } else {
            Log.d(tag, line);
        }
        if (logListener != null) {
            logListener.onLog(level, tag, line);
        }
    }

    public static void logException(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
        if (logListener != null) {
            logListener.onLog(10, tag, Log.getStackTraceString(e));
        }
    }
}
