package com.tencent.qqlive.mediaplayer.config;

import android.content.Context;

/**
 * Stand-in for the video player SDK's LibUpdateConfig: the configuration of the SDK's native
 * libraries, fetched from its server. This build has no such libraries and asks no server, so
 * the configuration is empty.
 */
public class LibUpdateConfig {

    private LibUpdateConfig() {
    }

    public static String getServerConfig(Context context) {
        return "";
    }
}
