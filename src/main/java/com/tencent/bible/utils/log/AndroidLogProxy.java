/*
 * Log proxy that forwards each level to the matching android.util.Log call and keeps no files, so
 * its file-related methods return null.
 */
package com.tencent.bible.utils.log;

import android.util.Log;

import java.io.File;

/**
 * 默认的日志代理，只输出到logcat，不写文件
 */
class AndroidLogProxy implements LogUtil.LogProxy {

    @Override
    public void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    @Override
    public void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    @Override
    public void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    @Override
    public void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    @Override
    public void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Nothing is buffered, so there is nothing to flush.
     */
    @Override
    public void flush() {
    }

    @Override
    public File getLogDirectory() {
        return null;
    }

    /**
     * Returns null for every timestamp, because no log files are written.
     */
    @Override
    public File getLogFile(long chooseTSinMillis) {
        return null;
    }
}
