/*
 * Swaps the process-wide IActivityManager that ActivityManagerNative keeps in its static gDefault
 * field for a proxy whose invocation handler is this hook. install reads gDefault by reflection
 * and handles it either as the manager itself or as a Singleton wrapping it. In both cases the
 * real manager is passed to setTarget before the proxy is written back, and createHookHandle
 * supplies the IActivityManagerHookHandle built from the same context.
 */
package com.tencent.biblex.app.hack;

import android.content.Context;
import android.util.Log;

import com.tencent.biblex.app.hack.compat.ActivityManagerNativeCompat;
import com.tencent.biblex.app.hack.compat.IActivityManagerCompat;
import com.tencent.biblex.app.hack.compat.SingletonCompat;

import java.lang.reflect.Field;

/**
 * 用代理替换系统的IActivityManager(ActivityManagerNative.gDefault)，
 * 调用经IActivityManagerHookHandle中登记的方法处理后再交给原对象
 */
public class IActivityManagerHook extends ProxyHook {

    private static final String TAG = "IActivityManagerHook";

    public IActivityManagerHook(Context context) {
        super(context);
    }

    @Override
    protected BaseHookHandle createHookHandle() {
        return new IActivityManagerHookHandle(context);
    }

    /**
     * setTarget always runs before any field is overwritten, so the original object is recorded
     * first. An unknown gDefault type leaves everything unchanged and returns without the hooked
     * log, while reflection failures such as a missing field propagate to the caller as Throwable.
     */
    public void install() throws Throwable {
        Class<?> nativeClass = ActivityManagerNativeCompat.getActivityManagerNativeClass();
        Field gDefaultField = nativeClass.getDeclaredField("gDefault");
        gDefaultField.setAccessible(true);
        Object gDefault = gDefaultField.get(null);

        if (IActivityManagerCompat.isIActivityManager(gDefault)) {
            // gDefault直接是IActivityManager
            setTarget(gDefault);
            gDefaultField.set(null, newProxy(gDefault));
        } else if (SingletonCompat.isSingleton(gDefault)) {
            // gDefault是Singleton<IActivityManager>，替换其中的mInstance
            Object activityManager = SingletonCompat.getSingletonInstance(gDefault);
            setTarget(activityManager);
            // The proxy goes into the Singleton's mInstance field, not into gDefault, so gDefault
            // keeps holding the same Singleton object.
            Field instanceField = SingletonCompat.getSingletonClass().getDeclaredField("mInstance");
            instanceField.setAccessible(true);
            instanceField.set(gDefault, newProxy(activityManager));
        } else {
            Log.w(TAG, "unknown gDefault type:" + gDefault);
            return;
        }
        Log.i(TAG, "IActivityManager hooked");
    }

    /**
     * Builds the proxy with MyProxy.newProxyInstance, using the real manager's class loader, the
     * IActivityManager interface as the only interface and this hook as handler;
     * ClassNotFoundException comes from looking up that interface class.
     */
    private Object newProxy(Object activityManager) throws ClassNotFoundException {
        Class<?> iActivityManagerClass = IActivityManagerCompat.getIActivityManagerClass();
        return MyProxy.newProxyInstance(activityManager.getClass().getClassLoader(), new Class<?>[]{iActivityManagerClass}, this);
    }
}
