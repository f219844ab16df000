package com.tencent.moduleupdate;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for UpdateLibHelper of the video player SDK's module-update part (its LoadConfig and
 * GlobalInfo are in the program): it keeps the SDK's native libraries up to date from the SDK's
 * server. This build has no native libraries and asks no server: starting is logged and the
 * server configuration is kept.
 */
public class UpdateLibHelper {

    private static String serverConfig = "";

    private UpdateLibHelper() {
    }

    public static void initUpdateLib(Context context) {
        Log.i(GlobalInfo.TAG, "module update " + GlobalInfo.g_UpdateModuleVersion + ": no native modules in this build");
    }

    public static void setServerConfig(String config, Context context) {
        serverConfig = config != null ? config : "";
    }
}
