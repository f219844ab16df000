package com.tencent.tinker.loader.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;

import java.lang.reflect.Constructor;

/**
 * Stand-in for Tinker's TinkerApplication. It loads no patch: when the base context is attached
 * it creates the ApplicationLike delegate named by the subclass, through its (Application, int,
 * boolean, long, long, Intent) constructor, and hands every lifecycle call on to it, so the
 * program starts through its own delegate.
 */
public abstract class TinkerApplication extends Application {

    private final int tinkerFlags;
    private final String delegateClassName;
    private ApplicationLike applicationLike;

    protected TinkerApplication(int tinkerFlags, String delegateClassName) {
        this.tinkerFlags = tinkerFlags;
        this.delegateClassName = delegateClassName;
    }

    private ApplicationLike createDelegate(long startElapsedTime, long startMillisTime) {
        try {
            Class<?> delegateClass = Class.forName(delegateClassName, false, getClassLoader());
            Constructor<?> constructor = delegateClass.getConstructor(Application.class, int.class, boolean.class,
                    long.class, long.class, Intent.class);
            // The verify flag is always false and the result intent is empty because no patch
            // loader runs; Tinker passes its loader's result intent and the verify flag given at
            // construction.
            return (ApplicationLike) constructor.newInstance(this, tinkerFlags, false, startElapsedTime,
                    startMillisTime, new Intent());
        } catch (Exception e) {
            throw new IllegalStateException("createDelegate failed: " + delegateClassName, e);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        long startElapsedTime = SystemClock.elapsedRealtime();
        long startMillisTime = System.currentTimeMillis();
        super.attachBaseContext(base);
        applicationLike = createDelegate(startElapsedTime, startMillisTime);
        applicationLike.onBaseContextAttached(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        applicationLike.onCreate();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (applicationLike != null) {
            applicationLike.onTerminate();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (applicationLike != null) {
            applicationLike.onLowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (applicationLike != null) {
            applicationLike.onTrimMemory(level);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (applicationLike != null) {
            applicationLike.onConfigurationChanged(newConfig);
        }
    }
}
