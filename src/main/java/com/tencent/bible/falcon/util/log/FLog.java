/*
 * Static front for LogUtil. Verbose and debug calls are forwarded only while
 * DebugUtil.isDebuggable returns true for Global's context, checked again on every call. Info,
 * warn, error and flush are forwarded unconditionally.
 */
package com.tencent.bible.falcon.util.log;

import com.tencent.bible.falcon.Global;
import com.tencent.bible.utils.DebugUtil;
import com.tencent.bible.utils.log.LogUtil;

public final class FLog {

    public static void verbose(String tag, String msg) {
        if (DebugUtil.isDebuggable(Global.getContext())) {
            LogUtil.verbose(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (DebugUtil.isDebuggable(Global.getContext())) {
            LogUtil.debug(tag, msg);
        }
    }

    public static void debugWithError(String tag, String msg, Throwable e) {
        if (DebugUtil.isDebuggable(Global.getContext())) {
            LogUtil.debugWithThrowable(tag, msg, e);
        }
    }

    public static void info(String tag, String msg) {
        // There is no debuggable check from this level up, so these messages reach LogUtil in
        // every build.
        LogUtil.info(tag, msg);
    }

    public static void infoWithError(String tag, String msg, Throwable e) {
        LogUtil.infoWithThrowable(tag, msg, e);
    }

    public static void warn(String tag, String msg) {
        LogUtil.warn(tag, msg);
    }

    public static void error(String tag, String msg) {
        LogUtil.error(tag, msg);
    }

    public static void errorWithError(String tag, String msg, Throwable tr) {
        LogUtil.errorWithThrowable(tag, msg, tr);
    }

    public static void flush() {
        LogUtil.flush();
    }

    /**
     * The private constructor stops instantiation, since every member is static.
     */
    private FLog() {

    }
}
