/*
 * Process-wide singleton that stores the patch-retry switch as a boolean in the cache preferences
 * returned by PreferenceUtil.
 */
package com.tencent.biblex.app.patch;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.bible.utils.PreferenceUtil;

/**
 * 补丁合成失败后是否在下次启动时重试，设置保存在缓存配置中
 */
public class UpgradePatchRetry {

    private static final String KEY_RETRY_ENABLE = "__tk_p_retry__";

    private static volatile UpgradePatchRetry instance;

    private final Context context;

    private UpgradePatchRetry(Context context) {
        // Keeps the application context when there is one, so the singleton does not hold an
        // Activity; the given context is kept only when getApplicationContext returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Double-checked locking on the volatile field; the context from the first call is kept and
     * later arguments are ignored.
     */
    public static UpgradePatchRetry getInstance(Context context) {
        if (instance == null) {
            synchronized (UpgradePatchRetry.class) {
                if (instance == null) {
                    instance = new UpgradePatchRetry(context);
                }
            }
        }
        return instance;
    }

    public void setRetryEnable(boolean enable) {
        SharedPreferences sp = PreferenceUtil.getCachePreferences(context);
        // apply writes to disk in the background, but the in-memory preferences hold the new value
        // immediately.
        sp.edit().putBoolean(KEY_RETRY_ENABLE, enable).apply();
    }
}
