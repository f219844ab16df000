package com.tencent.wxop.stat.b;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for a part of the WeChat-open statistics SDK kept under its shrunk name l: device and
 * app facts used in events.
 */
public final class l {

    private static final AtomicInteger eventIndex = new AtomicInteger();

    private l() {
    }

    /**
     * Whether the text is not empty.
     */
    public static boolean c(String text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * The app's version name, or "" when it cannot be read.
     */
    public static String j(Context context) {
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return version != null ? version : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The index of the next event in this process.
     */
    public static int q(Context context) {
        return eventIndex.incrementAndGet();
    }

    /**
     * 1 on the day of the first start, else 0; this stand-in keeps no install record, so 0.
     */
    public static int t(Context context) {
        return 0;
    }

    /**
     * The difference between server and device time in seconds; no server is asked here, so 0.
     */
    public static long a(Context context, boolean refresh) {
        return 0L;
    }

    /**
     * Whether the device clock was found to differ from the server's; never, as no server is asked.
     */
    public static boolean v(Context context) {
        return false;
    }
}
