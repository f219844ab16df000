/*
 * Wraps one intercepted call. beforeHookedMethod may skip the real invocation, afterHookedMethod
 * sees its result, and doHook returns that result or a replacement. Subclasses override the two
 * hooks; the base versions leave the call unchanged.
 */
package com.tencent.biblex.app.hack;

import android.content.Context;

import com.tencent.bible.utils.log.RLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HookedMethodHandler {
    private static final String TAG = HookedMethodHandler.class.getSimpleName();
    protected final Context context;
    private Object result = null;
    private boolean hooked = false;

    public HookedMethodHandler(Context context) {
        this.context = context;
    }

    /**
     * synchronized because hooked and result are shared instance fields, reset on each call. If
     * beforeHookedMethod returns true, the real call is skipped and realResult stays null.
     */
    public synchronized Object doHook(Object who, Method method, Object[] args) throws IllegalAccessException,
            InvocationTargetException {
        long startTime = System.currentTimeMillis();
        try {
            hooked = false;
            result = null;
            // 执行beforeHook
            boolean doIt = beforeHookedMethod(who, method, args);
            // beforeHook返回false时执行原来的方法
            Object realResult = null;
            if (!doIt) {
                // If the real method throws, the exception comes out wrapped in
                // InvocationTargetException for the caller to unwrap.
                realResult = method.invoke(who, args);
            }
            // 执行afterHook
            afterHookedMethod(who, method, args, realResult);
            return hooked ? result : realResult;
        } finally {
            // Timing sits in finally so slow calls are logged even when they throw. Only durations
            // over 5 ms are logged: 7 ms logs, 5 ms does not.
            long hookCostTime = System.currentTimeMillis() - startTime;
            if (hookCostTime > 5) {
                RLog.debug(TAG, String.format("doHookInner method(%s.%s) cost %s ms",
                        method.getDeclaringClass().getName(), method.getName(), hookCostTime));
            }
        }
    }

    /**
     * The default false lets the real method run.
     */
    protected boolean beforeHookedMethod(Object who, Method method, Object[] args) {
        return false;
    }


    /**
     * result is null when the real call was skipped or returned null.
     */
    protected void afterHookedMethod(Object who, Method method, Object[] args, Object result) {

    }

}
