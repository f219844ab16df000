/*
 * Handler set for activity-manager calls. Before startService, bindService or broadcastIntent,
 * each handler makes sure the secondary dex is installed, then lets the real call go ahead
 * unchanged. Calls are matched to handlers by method name through findHandler.
 */
package com.tencent.biblex.app.hack;

import android.content.Context;

import com.tencent.bible.ComponentContext;
import com.tencent.biblex.app.MultiDexLoader;

import java.lang.reflect.Method;

public class IActivityManagerHookHandle extends BaseHookHandle {

    private static final String TAG = IActivityManagerHookHandle.class.getSimpleName();

    public IActivityManagerHookHandle(Context context) {
        super(context);
    }

    @Override
    protected void registerHandlers() {
        // Keys must equal the intercepted method names exactly. Any other method has no handler
        // and is invoked on the target directly.
        handlers.put("startService", new StartServiceHookHandle(context));
        handlers.put("bindService", new BindServiceHookHandle(context));
        handlers.put("broadcastIntent", new BroadcastIntentHookHandle(context));
    }


    /**
     * loadSecondDex blocks the calling thread until the install finishes. Once the flag is set, it
     * returns at once.
     */
    private static class StartServiceHookHandle extends HookedMethodHandler {
        public StartServiceHookHandle(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeHookedMethod(Object who, Method method, Object[] args) {
            // startService前确保第二个dex已加载
            MultiDexLoader.loadSecondDex(ComponentContext.getAppContext());
            // The base returns false, so the real startService still runs.
            return super.beforeHookedMethod(who, method, args);
        }


    }

    /**
     * Same pattern for bindService; the install must finish before the real call.
     */
    private static class BindServiceHookHandle extends HookedMethodHandler {
        public BindServiceHookHandle(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeHookedMethod(Object who, Method method, Object[] args) {
            // bindService前确保第二个dex已加载
            MultiDexLoader.loadSecondDex(ComponentContext.getAppContext());

            return super.beforeHookedMethod(who, method, args);
        }
    }

    /**
     * Same pattern for broadcastIntent.
     */
    private static class BroadcastIntentHookHandle extends HookedMethodHandler {
        public BroadcastIntentHookHandle(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeHookedMethod(Object who, Method method, Object[] args) {
            // 发送广播前确保第二个dex已加载
            MultiDexLoader.loadSecondDex(ComponentContext.getAppContext());
            return super.beforeHookedMethod(who, method, args);
        }
    }

}
