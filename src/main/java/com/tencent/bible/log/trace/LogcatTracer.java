/*
 * Stateless singleton that writes one trace entry to logcat. It ignores the thread and time
 * arguments and appends any throwable's stack trace to the message.
 */
package com.tencent.bible.log.trace;

import android.util.Log;

/**
 * 把日志输出到logcat
 */
public class LogcatTracer implements TraceLevel {

    public static final LogcatTracer INSTANCE = new LogcatTracer();

    private LogcatTracer() {
    }

    public void trace(int level, Thread thread, long time, String tag, String msg, Throwable tr) {
        // A null msg with a throwable becomes "null" plus the trace through string concatenation;
        // a null msg alone is replaced next, so Log.println never gets null.
        String text = tr == null ? msg : msg + '\n' + Log.getStackTraceString(tr);
        Log.println(priorityOf(level), tag, text == null ? "null" : text);
    }

    /**
     * Matches exactly one flag; ERROR, and any combined mask such as DEBUG | WARN, falls through
     * to Log.ERROR.
     */
    private static int priorityOf(int level) {
        switch (level) {
            case VERBOSE:
                return Log.VERBOSE;
            case DEBUG:
                return Log.DEBUG;
            case INFO:
                return Log.INFO;
            case WARN:
                return Log.WARN;
            default:
                return Log.ERROR;
        }
    }
}
