/*
 * Exposes the running device's Android SDK level, for example 28 on Android 9.
 */
package com.tencent.bible.utils;

import android.os.Build;

public class PlatformUtil {

    private PlatformUtil() {
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
