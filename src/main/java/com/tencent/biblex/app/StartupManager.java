/*
 * Lazily created singleton that builds the eager and lazy startup steps by reflection and runs
 * each one once. start may be called many times. The eager step runs on the first call, and the
 * lazy step runs on the first call made after the secondary dex is installed.
 */
package com.tencent.biblex.app;

import android.content.Context;

import com.tencent.bible.utils.log.RLog;

public class StartupManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private volatile static StartupManager instance;

    public static StartupManager getInstance() {
        if (instance == null) {
            synchronized (StartupManager.class) {
                if (instance == null) {
                    instance = new StartupManager();
                }
            }
        }
        return instance;
    }

    private StartupManager() {
    }

    private volatile Startup eagerStartup;
    private volatile Startup lazyStartup;

    public void start(Context context) {
        try {
            // The null check is what keeps repeated start calls from re-creating this step; init
            // also guards against a second run.
            if (eagerStartup == null) {
                eagerStartup = (Startup) Class.forName("com.tencent.biblex.app.EagerStartup").newInstance();
                eagerStartup.init(context);
            }

            // 第二个dex加载完成后才能启动LazyStartup
            if (MultiDexLoader.isDexLoaded() && lazyStartup == null) {
                lazyStartup = (Startup) Class.forName("com.tencent.mtgp.app.LazyStartup").newInstance();
                lazyStartup.init(context);
            }
        } catch (IllegalAccessException e) {
            RLog.errorWithThrowable("StartupManager", e.getMessage(), e);
        } catch (InstantiationException e) {
            RLog.errorWithThrowable("StartupManager", e.getMessage(), e);
        } catch (ClassNotFoundException e) {
            RLog.errorWithThrowable("StartupManager", e.getMessage(), e);
        }
    }
}
