/*
 * Delegate that runs app startup in two stages. When the base context attaches, the secondary dex
 * is loaded or deferred. In onCreate the startup steps run.
 */
package com.tencent.biblex.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.tencent.bible.app.BaseApplicationDelegate;

public class BibleApplicationDelegate extends BaseApplicationDelegate {


    public BibleApplicationDelegate(Application application, int process, boolean autoTest, long buildConfigTime, long serverTs, Intent lastIntent) {
        super(application, process, autoTest, buildConfigTime, serverTs, lastIntent);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);

        // Runs after the superclass attach has finished. On the deferred path nothing is installed
        // here, and isDexLoaded stays false.
        MultiDexLoader.loadDexOnAttach(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The eager step always runs here. The lazy step runs now only if the dex is already
        // installed; otherwise it waits for a later start call.
        StartupManager.getInstance().start(getApplication());
    }
}
