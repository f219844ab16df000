/*
 * Release-side logging front. Each method forwards straight to the LogUtil method of the same
 * name, with no debuggable check like the one DLog applies, so messages reach the current LogProxy
 * in any build.
 */
package com.tencent.bible.utils.log;

/**
 * description:  release log control
 */
public class RLog {

    public static void verbose(String tag, String msg) {
        LogUtil.verbose(tag, msg);
    }

    public static void verboseWithThrowable(String tag, String msg, Throwable throwable) {
        // The stack trace is appended inside LogUtil, so the message and the trace arrive as one
        // verbose entry.
        LogUtil.verboseWithThrowable(tag, msg, throwable);
    }

    public static void info(String tag, String msg) {
        LogUtil.info(tag, msg);
    }

    public static void infoFormat(String tag, String format, Object... args) {
        // The formatting is done in LogUtil, so a null format given together with arguments throws
        // from there.
        LogUtil.infoFormat(tag, format, args);
    }

    public static void infoWithThrowable(String tag, String msg, Throwable throwable) {
        LogUtil.infoWithThrowable(tag, msg, throwable);
    }

    public static void debug(String tag, String msg) {
        // Unlike DLog.debug, this call logs even when the app is not debuggable.
        LogUtil.debug(tag, msg);
    }

    public static void debugWithThrowable(String tag, String msg, Throwable throwable) {
        LogUtil.debugWithThrowable(tag, msg, throwable);
    }

    public static void error(String tag, String msg) {
        LogUtil.error(tag, msg);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable throwable) {
        LogUtil.errorWithThrowable(tag, msg, throwable);
    }

    public static void warn(String tag, String msg) {
        LogUtil.warn(tag, msg);
    }

    /**
     * flushes the current log proxy
     */
    public static void flush() {
        LogUtil.flush();
    }
}
