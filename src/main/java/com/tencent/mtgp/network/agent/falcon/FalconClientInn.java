/*
 * Holds one process-wide FalconClient that is configured from the app's version and channel
 * constants and started as soon as the holder is built. The instance is created when the class
 * initialises, so the constructor runs on first use of the class. It initialises the library
 * Global with the application context, builds an UltimateClient and starts the client.
 * FalconNetworkAgent and FalconTransferAgent then reach that same client through getClient. In the
 * main process it also switches idle reporting with the app's foreground state.
 */
package com.tencent.mtgp.network.agent.falcon;

import android.content.Context;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.app.AppUILifecycleManager;
import com.tencent.bible.falcon.Global;
import com.tencent.bible.falcon.client.FalconClient;
import com.tencent.bible.falcon.ultimate.UltimateClient;
import com.tencent.bible.utils.ProcessUtils;

public class FalconClientInn {
    private volatile static FalconClientInn instance = new FalconClientInn();

    public static FalconClientInn getInstance() {
        if (instance == null) {
            synchronized (FalconClientInn.class) {
                if (instance == null) {
                    instance = new FalconClientInn();
                }
            }
        }
        return instance;
    }

    private FalconClient client;

    private FalconClientInn() {
        Context context = ComponentContext.getAppContext();
        Global.init(context);
        UltimateClient ultimateClient = new UltimateClient();
        ultimateClient.setAppId(1);
        ultimateClient.setServiceId(1001);
        ultimateClient.setTerminalType(16640);
        // The v1 tag follows the patch app version, so it changes with an applied patch.
        ultimateClient.setV1Tag(com.tencent.mtgp.app.Global.Const.getV1Tag());
        ultimateClient.setVersionChannelId(com.tencent.mtgp.app.Global.Const.getChannelId());
        ultimateClient.setOriginalAppVersion(com.tencent.mtgp.app.Global.Const.getOriginalAppVersion().getVersionName());
        ultimateClient.setChannelId(com.tencent.mtgp.app.Global.Const.getChannelId());
        ultimateClient.setJobSchedulerEnabled(false);
        client = new FalconClient(context, ultimateClient);
        // The client is started inside the constructor, so every caller of getClient receives a
        // client that has already been started.
        client.start();

        // Only the main process registers the monitor, so in other processes this class leaves
        // idle reporting as the client sets it.
        if (ProcessUtils.isMainProcess(context)) {
            AppUILifecycleManager.getInstance().registerStateMonitor(new AppUILifecycleManager.ApplicationStateMonitor() {
                @Override
                public void onForeground() {
                    // Foreground turns idle reporting off; going to the background turns it back
                    // on.
                    client.setIdleReporting(false);
                }

                @Override
                public void onBackground() {
                    client.setIdleReporting(true);
                }
            });
        }
        
    }

    public void release() {
    }

    public FalconClient getClient() {
        return client;
    }
}
