package com.tencent.wxop.stat;

import android.content.Context;

/**
 * Stand-in for a part of the WeChat-open statistics SDK kept under its shrunk name c: the SDK's
 * configuration. Nothing sets it in this build, so each value is empty and events fall back to
 * "0" for the device id.
 */
public class c {

    private static String appKey = "";
    private static String installChannel = "";
    private static String customUserId = "";
    private static String mid = "";

    public static String a(Context context) {
        return appKey;
    }

    public static String b(Context context) {
        return installChannel;
    }

    public static String d(Context context) {
        return customUserId;
    }

    public static String e(Context context) {
        return mid;
    }
}
