package com.tencent.httpproxy.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for HttpProxyInitializer of the video player SDK's HTTP proxy, which starts the native
 * proxy that videos are fetched through. There is no such proxy in this build: the platform
 * player fetches videos itself, and starting is only logged.
 */
public class HttpProxyInitializer {

    private HttpProxyInitializer() {
    }

    /**
     * @param dataDir the proxy's cache folder; unused here
     */
    public static void init(Context context, String platform, DownloadListener listener, String dataDir) {
        Log.i("HttpProxy", "no HTTP proxy in this build, platform " + platform);
    }
}
