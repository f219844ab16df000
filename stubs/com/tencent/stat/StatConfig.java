package com.tencent.stat;

import android.content.Context;

/**
 * Stand-in for the MTA statistics SDK's StatConfig (not part of this build): keeps the settings
 * the program makes, which StatService writes into the log with each record. Nothing is sent.
 */
public class StatConfig {

    static String appKey;
    static String appVersion;
    static String installChannel;
    static String customUserId;
    static boolean autoExceptionCaught = true;
    static int maxSendRetryCount = 3;

    private StatConfig() {
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void setAppVersion(String version) {
        appVersion = version;
    }

    public static void setAutoExceptionCaught(boolean caught) {
        autoExceptionCaught = caught;
    }

    public static void setMaxSendRetryCount(int count) {
        maxSendRetryCount = count;
    }

    public static void setInstallChannel(String channel) {
        installChannel = channel;
    }

    public static void setCustomUserId(Context context, String userId) {
        customUserId = userId;
    }
}
