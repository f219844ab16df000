package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ open SDK's Tencent (not part of this build). It plays QQ on this machine;
 * nothing leaves it: a share to QQ or to Qzone is taken at once, and the listener is told on the
 * main thread that it completed, with the answer {"ret":0}. No QQ activity is opened, so there is
 * never an activity result to hand on.
 */
public class Tencent {

    private static final String TAG = "Tencent";

    private final String appId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share("QQ", params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share("Qzone", params, listener);
    }

    private void share(String target, Bundle params, final IUiListener listener) {
        // The params are not checked, so a share that lacks the QQ SDK's required keys still
        // completes; the SDK reports such a share through onError.
        Log.d(TAG, "app " + appId + " shares to " + target + ": " + (params != null ? params.toString() : null));
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject response = new JSONObject();
                try {
                    response.put("ret", 0);
                } catch (JSONException e) {
                    // a literal key and value never fail
                }
                listener.onComplete(response);
            }
        });
    }

    /**
     * Whether the activity result came from QQ and was handed to the listener; this stand-in
     * opens no QQ activity, so never.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
