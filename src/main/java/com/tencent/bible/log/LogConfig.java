/*
 * Reads logging settings from a private SharedPreferences file through a lazily created singleton;
 * missing keys fall back to tracing every level and keeping files for seven days. Changes written
 * to that file reach listeners registered through addListener.
 */
package com.tencent.bible.log;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.bible.log.trace.TraceLevel;

/**
 * 日志配置，保存在SharedPreferences中，改变时通知监听者
 */
public class LogConfig {

    private static final String PREFERENCE_NAME = "log_config";
    private static final String KEY_FILE_TRACE_LEVEL = "debug.file.tracelevel";
    private static final String KEY_ALIVE_PERIOD = "debug.file.keepperiod";

    /**
     * 日志文件默认保留7天
     */
    private static final long DEFAULT_ALIVE_PERIOD = 7 * 24 * 60 * 60 * 1000L;

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile LogConfig instance;

    private final SharedPreferences preferences;

    public static LogConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (LogConfig.class) {
                if (instance == null) {
                    // Uses the application context, so the singleton never holds an Activity.
                    instance = new LogConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private LogConfig(Context context) {
        preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 日志级别，见TraceLevel；新建文件日志时使用
     */
    public int getTraceLevel() {
        // Returns the same value as getFileTraceLevel; there is no separate setting behind it.
        return getFileTraceLevel();
    }

    public int getFileTraceLevel() {
        return preferences.getInt(KEY_FILE_TRACE_LEVEL, TraceLevel.ALL);
    }

    /**
     * In milliseconds; the default of 604800000 equals seven days.
     */
    public long getAlivePeriod() {
        return preferences.getLong(KEY_ALIVE_PERIOD, DEFAULT_ALIVE_PERIOD);
    }

    /**
     * SharedPreferences只弱引用监听者，调用者需自己持有listener
     */
    public void addListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }
}
