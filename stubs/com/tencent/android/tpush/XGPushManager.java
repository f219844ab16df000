package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

/**
 * Stand-in for the XG push SDK's XGPushManager. There is no push service in this build:
 * registering succeeds at once with a token made from the device's Android id, and an activity
 * counts as opened from a notification when its intent carries the extras a notification of this
 * stand-in would carry (EXTRA_TITLE, EXTRA_CONTENT, EXTRA_CUSTOM_CONTENT).
 */
public class XGPushManager {

    private static final String TAG = "XGPushManager";

    public static final String EXTRA_TITLE = "tpush_title";
    public static final String EXTRA_CONTENT = "tpush_content";
    public static final String EXTRA_CUSTOM_CONTENT = "tpush_custom_content";

    private XGPushManager() {
    }

    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String token = "local-" + (deviceId != null ? deviceId : context.getPackageName());
        Log.d(TAG, "registered " + account + " with access id " + XGPushConfig.accessId + ", token " + token);
        if (callback != null) {
            callback.onSuccess(token, 0);
        }
    }

    /**
     * The notification that opened the activity, or null when it was not opened from one.
     */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null || !intent.hasExtra(EXTRA_CUSTOM_CONTENT)) {
            return null;
        }
        return new XGPushClickedResult(intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_CONTENT),
                intent.getStringExtra(EXTRA_CUSTOM_CONTENT));
    }
}
