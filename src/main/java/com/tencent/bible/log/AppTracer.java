/*
 * Sends each log call to a file tracer and to logcat, and keeps the file tracer's level in step
 * with LogConfig. The constructor registers the instance as a LogConfig listener. A change to the
 * file trace level setting then reaches onSharedPreferenceChanged, which reads the new level and
 * applies it to the file tracer. getLogDir picks the directory that callers pass into
 * FileTracerConfig, and the log file queries map a timestamp to a file through that config.
 */
package com.tencent.bible.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.text.TextUtils;

import com.tencent.bible.log.trace.FileTracer;
import com.tencent.bible.log.trace.FileTracerConfig;
import com.tencent.bible.log.trace.LogcatTracer;
import com.tencent.bible.log.trace.TraceLevel;
import com.tencent.bible.utils.FileUtil;

import java.io.File;

public class AppTracer implements OnSharedPreferenceChangeListener, TraceLevel {
    private FileTracer fileTracer;
    private volatile boolean enabled = true;
    private volatile boolean fileEnabled = true;
    private volatile boolean logcatEnabled = true;
    private LogConfig logConfig;

    /**
     * Prefers a logs folder on external storage and falls back to logs under the internal files
     * directory. Exceptions from either attempt are swallowed, so the method returns null only
     * when both fail.
     */
    public static File getLogDir(Context context) {
        File logDir = null;
        if (FileUtil.isExternalStorageAvailable()) {
            String sdcardDir = FileUtil.getExternalDir(context, "logs", true);
            if (!TextUtils.isEmpty(sdcardDir)) {
                try {
                    logDir = new File(sdcardDir);
                } catch (Exception e) {
                }
            }
        }
        try {
            if (logDir == null) {
                logDir = new File(context.getFilesDir(), "logs");
            }
        } catch (Exception e2) {
        }
        return logDir;
    }

    /**
     * fileTracer is assigned before the listener is registered, so a callback that arrives at once
     * finds it set.
     */
    public AppTracer(Context context, FileTracerConfig config) {
        fileTracer = new FileTracer(config);
        logConfig = LogConfig.getInstance(context);
        logConfig.addListener(this);
    }

    public void flush() {
        if (fileTracer != null) {
            fileTracer.flush();
        }
    }

    public void log(int traceLevel, String tag, String msg, Throwable tr) {
        // Both outputs get the same level, tag, message and throwable, but each reads the clock
        // separately, so their timestamps can differ slightly.
        if (isEnabled()) {
            if (isFileEnabled() && fileTracer != null) {
                fileTracer.trace(traceLevel, Thread.currentThread(),
                        System.currentTimeMillis(), tag, msg, tr);
            }
            if (isLogcatEnabled()) {
                LogcatTracer.INSTANCE.trace(traceLevel, Thread.currentThread(),
                        System.currentTimeMillis(), tag, msg, tr);
            }
        }
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final boolean isFileEnabled() {
        return fileEnabled;
    }

    public final boolean isLogcatEnabled() {
        return logcatEnabled;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
        // A null key is handled like a change to the file level, so the level is re-read and
        // applied.
        if ("debug.file.tracelevel".equals(key)
                || key == null) {
            // 文件日志级别的设置改变时，需要同步更新FileTracer
            int traceLevel = logConfig.getFileTraceLevel();
            log(TraceLevel.ERROR, "WnsTracer", "File Trace Level Changed = "
                    + traceLevel, null);
            fileTracer.setTraceLevel(traceLevel);
        }
    }

    public File getCurrentLogFile() {
        // The config picks the file from the current time, so repeated calls can return different
        // files as time passes.
        return fileTracer.getConfig().getLogFile(System.currentTimeMillis());
    }

    public File getLogFile(long timestamp) {
        return fileTracer.getConfig().getLogFile(timestamp);
    }
}
