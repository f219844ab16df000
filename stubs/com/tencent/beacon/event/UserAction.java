package com.tencent.beacon.event;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Beacon statistics SDK's UserAction (not part of this build): keeps the
 * identity the program sets and writes each user action to the log; nothing leaves this machine.
 */
public class UserAction {

    private static final String TAG = "Beacon";

    private static String appVersion;
    private static String channelId;
    private static String userId;

    private UserAction() {
    }

    public static void initUserAction(Context context) {
        Log.d(TAG, "init " + context.getPackageName());
    }

    public static void setAPPVersion(String version) {
        appVersion = version;
    }

    public static void setChannelID(String channel) {
        channelId = channel;
    }

    public static void setUserID(String id) {
        userId = id;
    }

    /**
     * Returns whether the action was taken; it always is, into the log.
     */
    public static boolean onUserAction(String eventName, boolean isSucceed, long elapse, long size,
                                       Map<String, String> params, boolean isRealTime) {
        // isRealTime is ignored here, and every action is only logged at once.
        Log.d(TAG, "action: " + eventName + ", succeed: " + isSucceed + ", elapse: " + elapse + ", size: " + size
                + ", user: " + userId + ", version: " + appVersion + ", channel: " + channelId + ", params: " + params);
        return true;
    }
}
