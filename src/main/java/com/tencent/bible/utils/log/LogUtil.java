/*
 * Routes every log call through one replaceable LogProxy, which starts as an AndroidLogProxy. The
 * plain level methods pass tag and message straight to the current proxy. The Format variants run
 * String.format first, and the Throwable variants append the stack trace after a newline, before
 * reaching the same level methods. setProxy can swap the sink at any time, and a null proxy falls
 * back to the default.
 */
package com.tencent.bible.utils.log;

import android.util.Log;

import java.io.File;

public class LogUtil {
    public interface LogProxy extends LogLevel {

        public void verbose(String tag, String msg);

        public void debug(String tag, String msg);

        public void info(String tag, String msg);

        public void warn(String tag, String msg);

        public void error(String tag, String msg);

        public void flush();

        public File getLogDirectory();

        public File getLogFile(long chooseTSinMillis);
    }

    private static final LogProxy defaultProxy;

    static {
        defaultProxy = new AndroidLogProxy();
    }

    /**
     * The field is volatile, so a proxy set on one thread is seen by loggers on other threads
     * without taking a lock.
     */
    private static volatile LogProxy proxy = defaultProxy;

    /**
     * A null format with no arguments yields an empty string, while a null format with arguments
     * throws IllegalArgumentException. For example, ("%d items", 3) gives "3 items".
     */
    private static String formatMessage(String format, Object... args) {
        if (format == null) {
            if (args != null && args.length > 0) {
                throw new IllegalArgumentException("msg format is not set but arguments are presented");
            }
        }
        return format != null ? String.format(format, args) : "";
    }

    public static void verbose(String tag, String msg) {
        currentProxy().verbose(tag, msg);
    }

    public static void verboseWithThrowable(String tag, String msg, Throwable throwable) {
        // For example, msg "load failed" with an IOException becomes "load failed", a newline,
        // then the trace text that Log.getStackTraceString produces.
        verbose(tag, msg + "\n" + stackTraceOf(throwable));
    }

    public static void debug(String tag, String msg) {
        currentProxy().debug(tag, msg);
    }

    public static void debugFormat(String tag, String format, Object... args) {
        debug(tag, formatMessage(format, args));
    }

    public static void debugWithThrowable(String tag, String msg, Throwable throwable) {
        debug(tag, msg + "\n" + stackTraceOf(throwable));
    }

    public static void info(String tag, String msg) {
        currentProxy().info(tag, msg);
    }

    public static void infoFormat(String tag, String format, Object... args) {
        info(tag, formatMessage(format, args));
    }

    public static void infoWithThrowable(String tag, String msg, Throwable throwable) {
        info(tag, msg + "\n" + stackTraceOf(throwable));
    }

    public static void warn(String tag, String msg) {
        currentProxy().warn(tag, msg);
    }

    public static void warnFormat(String tag, String format, Object... args) {
        warn(tag, formatMessage(format, args));
    }

    public static void warnWithThrowable(String tag, String msg, Throwable throwable) {
        warn(tag, msg + "\n" + stackTraceOf(throwable));
    }

    public static void error(String tag, String msg) {
        currentProxy().error(tag, msg);
    }

    public static void errorFormat(String tag, String format, Object... args) {
        error(tag, formatMessage(format, args));
    }

    public static void errorWithThrowable(String tag, String msg, Throwable throwable) {
        error(tag, msg + "\n" + stackTraceOf(throwable));
    }

    public static void flush() {
        currentProxy().flush();
    }

    public static void setProxy(LogProxy proxy) {
        // The lock only orders writers against each other. Passing null here makes currentProxy
        // fall back to defaultProxy.
        synchronized (LogUtil.class) {
            LogUtil.proxy = proxy;
        }
    }

    private static LogProxy currentProxy() {
        // The volatile field is read once into a local, so the null check and the return see the
        // same proxy even if setProxy runs between them.
        LogProxy p = proxy;

        if (p == null) {
            p = defaultProxy;
        }
        return p;
    }

    private static String stackTraceOf(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }

    public static File getLogDirectory() {
        return currentProxy().getLogDirectory();
    }

    /**
     * The millisecond value is passed to the proxy unchanged, and the proxy decides which file to
     * return.
     */
    public static File getLogFile(long chooseTSinMillis) {
        return currentProxy().getLogFile(chooseTSinMillis);
    }
}
