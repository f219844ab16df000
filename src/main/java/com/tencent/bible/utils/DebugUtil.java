/*
 * Reports whether the running app is marked debuggable, reading the flag once and caching the
 * result.
 */
package com.tencent.bible.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * 调试状态判断
 */
public class DebugUtil {

    /**
     * Null until the flag has been read. After that, the cached value is returned without touching
     * the context.
     */
    private static volatile Boolean debuggable;

    private DebugUtil() {
    }

    /**
     * 应用是否以可调试方式构建（AndroidManifest中的android:debuggable）
     */
    public static boolean isDebuggable(Context context) {
        if (debuggable == null) {
            if (context == null) {
                // A null context gives false without caching anything, so a later call with a
                // context still reads the flag.
                return false;
            }
            ApplicationInfo info = context.getApplicationInfo();
            debuggable = info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        return debuggable;
    }
}
