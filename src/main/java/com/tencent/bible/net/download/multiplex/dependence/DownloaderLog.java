/*
 * Static front for the download component's logging. Each method reads the current ILogger once
 * and sends the message there, or to the matching logcat call when none is set. setLogger may be
 * called at any time from any thread, and passing null sends output back to logcat.
 */
package com.tencent.bible.net.download.multiplex.dependence;

import android.util.Log;

/**
 * 下载组件的日志，输出到设置的ILogger；未设置时输出到logcat
 */
public class DownloaderLog {

    /**
     * volatile, so a logger set on one thread is seen by download threads.
     */
    private static volatile ILogger logger;

    private DownloaderLog() {
    }

    public static void setLogger(ILogger logger) {
        DownloaderLog.logger = logger;
    }

    public static void verbose(String tag, String text) {
        // Copied to a local, so a concurrent setLogger(null) between the check and the call cannot
        // cause a NullPointerException.
        ILogger current = logger;
        if (current != null) {
            current.verbose(tag, text);
        } else {
            Log.v(tag, text);
        }
    }

    public static void debug(String tag, String text) {
        ILogger current = logger;
        if (current != null) {
            current.debug(tag, text);
        } else {
            Log.d(tag, text);
        }
    }

    public static void info(String tag, String text) {
        ILogger current = logger;
        if (current != null) {
            current.info(tag, text);
        } else {
            Log.i(tag, text);
        }
    }

    public static void warn(String tag, String text) {
        ILogger current = logger;
        if (current != null) {
            current.warn(tag, text);
        } else {
            Log.w(tag, text);
        }
    }

    public static void error(String tag, String text) {
        ILogger current = logger;
        if (current != null) {
            current.error(tag, text);
        } else {
            Log.e(tag, text);
        }
    }

    /**
     * Sent to errorWithThrowable, so a custom logger gets the throwable on its own rather than
     * folded into the text.
     */
    public static void error(String tag, String text, Throwable e) {
        ILogger current = logger;
        if (current != null) {
            current.errorWithThrowable(tag, text, e);
        } else {
            Log.e(tag, text, e);
        }
    }
}
