package com.tencent.qqlive.mediaplayer.auth;

import android.content.Context;
import android.text.TextUtils;

/**
 * Stand-in for the video player SDK's AuthManager, which checks the app's licence key with the
 * SDK's server. No server is asked here: a key that is given counts as authorised, and no
 * configuration comes back with it.
 */
public class AuthManager {

    private static String authKey = "";
    private static boolean authorized;

    private AuthManager() {
    }

    public static void authorize(Context context, String key) {
        authKey = key != null ? key : "";
        authorized = !TextUtils.isEmpty(authKey);
    }

    public static boolean isAuthorized() {
        return authorized;
    }

    public static String getAuthKey() {
        return authKey;
    }

    /**
     * The configuration sent back with authorisation: none.
     */
    public static String getConfig() {
        return "";
    }
}
