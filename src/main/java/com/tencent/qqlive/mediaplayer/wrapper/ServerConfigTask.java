/*
 * Runs on the thread started by SdkManager.initSdk. It fetches the library-update server config
 * and passes it to UpdateLibHelper, but only when the fetched text is non-empty.
 */
package com.tencent.qqlive.mediaplayer.wrapper;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.moduleupdate.UpdateLibHelper;
import com.tencent.qqlive.mediaplayer.config.LibUpdateConfig;

class ServerConfigTask implements Runnable {
    final SdkManager manager;
    final Context context;

    ServerConfigTask(SdkManager mgr, Context ctx) {
        manager = mgr;
        context = ctx;
    }

    @Override
    public void run() {
        String config = LibUpdateConfig.getServerConfig(context.getApplicationContext());
        if (!TextUtils.isEmpty(config)) {
            UpdateLibHelper.setServerConfig(config, context.getApplicationContext());
        }
    }
}
