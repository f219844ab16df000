package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.Properties;

/**
 * Stand-in for the MTA statistics SDK's StatService: page and event tracking is written to the
 * log only; nothing leaves this machine.
 */
public class StatService {

    private static final String TAG = "MtaSDK";

    private StatService() {
    }

    private static String identity() {
        return " [user: " + StatConfig.customUserId + ", version: " + StatConfig.appVersion + ", channel: "
                + StatConfig.installChannel + "]";
    }

    public static void trackBeginPage(Context context, String pageName) {
        // Nothing is timed between a page's begin and end here, unlike MTA, which reports how long
        // the page was shown.
        Log.d(TAG, "page begin: " + pageName + identity());
    }

    public static void trackEndPage(Context context, String pageName) {
        Log.d(TAG, "page end: " + pageName + identity());
    }

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
        Log.d(TAG, "event: " + eventId + " " + properties + identity());
    }

    public static void trackCustomBeginKVEvent(Context context, String eventId, Properties properties) {
        Log.d(TAG, "event begin: " + eventId + " " + properties + identity());
    }

    public static void trackCustomEndKVEvent(Context context, String eventId, Properties properties) {
        Log.d(TAG, "event end: " + eventId + " " + properties + identity());
    }
}
