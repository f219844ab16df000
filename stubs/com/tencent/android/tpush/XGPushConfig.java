package com.tencent.android.tpush;

import android.content.Context;

/**
 * Stand-in for the XG push SDK's XGPushConfig: keeps the access id and key the program sets.
 */
public class XGPushConfig {

    static long accessId;
    static String accessKey;

    private XGPushConfig() {
    }

    public static void setAccessId(Context context, long id) {
        accessId = id;
    }

    public static void setAccessKey(Context context, String key) {
        accessKey = key;
    }
}
