/*
 * Logs every uncaught exception along with whether a patch is loaded, then hands it to whatever
 * default handler was set when this object was constructed.
 */
package com.tencent.biblex.app.patch;

import android.util.Log;

/**
 * 补丁相关的崩溃处理：记录崩溃后交给原来的默认处理器
 */
class TinkerUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "Tinker.UncaughtHandler";

    private final Thread.UncaughtExceptionHandler originalHandler;

    TinkerUncaughtExceptionHandler() {
        originalHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaught exception, patch loaded:" + PatchManager.getInstance().isPatchLoaded(), ex);
        // The identity check keeps the handler from calling itself; when no earlier handler
        // existed the exception goes no further than the log.
        if (originalHandler != null && originalHandler != this) {
            originalHandler.uncaughtException(thread, ex);
        }
    }
}
