/*
 * Fans out Activity lifecycle events to globally registered listeners. Any code can register or
 * unregister at any time through the synchronized list. The package-private dispatch methods,
 * which the class comment says BaseActivity calls, each take a snapshot of the listeners and call
 * them in registration order without holding the lock. The fragment hooks do nothing here and
 * exist to be overridden.
 */
package com.tencent.bible.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * 全局的Activity生命周期分发器，BaseActivity在各生命周期调用对应的dispatch方法
 */
public class BaseUILifecycleManager {

    /**
     * Guarded by its own monitor; every read or change of the list locks it.
     */
    private final ArrayList<ActivityLifecycleCallbacks> mActivityLifecycleCallbacks = new ArrayList<ActivityLifecycleCallbacks>();

    /**
     * 注册全局Activity生命周期回调
     */
    public void registerActivityLifecycleCallbacks(ActivityLifecycleCallbacks callback) {
        synchronized (mActivityLifecycleCallbacks) {
            // Duplicates are not filtered, so a callback registered twice receives every event
            // twice.
            mActivityLifecycleCallbacks.add(callback);
        }
    }

    public void unregisterActivityLifecycleCallbacks(ActivityLifecycleCallbacks callback) {
        synchronized (mActivityLifecycleCallbacks) {
            // ArrayList.remove drops only the first matching entry, so a duplicate registration
            // needs one unregister per add.
            mActivityLifecycleCallbacks.remove(callback);
        }
    }

    void dispatchActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Works on a snapshot, so callbacks may register or unregister during dispatch without a
        // ConcurrentModificationException. A callback removed mid-dispatch still gets the current
        // event.
        Object[] callbacks = collectActivityLifecycleCallbacks();
        if (callbacks != null) {
            for (int i = 0; i < callbacks.length; i++) {
                ((ActivityLifecycleCallbacks) callbacks[i]).onActivityCreated(activity, savedInstanceState);
            }
        }
    }

    void dispatchActivityStarted(Activity activity) {
        Object[] callbacks = collectActivityLifecycleCallbacks();
        if (callbacks != null) {
            for (int i = 0; i < callbacks.length; i++) {
                ((ActivityLifecycleCallbacks) callbacks[i]).onActivityStarted(activity);
            }
        }
    }

    void dispatchActivityResumed(Activity activity) {
        Object[] callbacks = collectActivityLifecycleCallbacks();
        if (callbacks != null) {
            for (int i = 0; i < callbacks.length; i++) {
                ((ActivityLifecycleCallbacks) callbacks[i]).onActivityResumed(activity);
            }
        }
    }

    void dispatchActivityPaused(Activity activity) {
        Object[] callbacks = collectActivityLifecycleCallbacks();
        if (callbacks != null) {
            for (int i = 0; i < callbacks.length; i++) {
                ((ActivityLifecycleCallbacks) callbacks[i]).onActivityPaused(activity);
            }
        }
    }

    void dispatchActivityStopped(Activity activity) {
        Object[] callbacks = collectActivityLifecycleCallbacks();
        if (callbacks != null) {
            for (int i = 0; i < callbacks.length; i++) {
                ((ActivityLifecycleCallbacks) callbacks[i]).onActivityStopped(activity);
            }
        }
    }

    /**
     * Callbacks all share the one outState Bundle, so keys written by different listeners can
     * collide.
     */
    void dispatchActivitySaveInstanceState(Activity activity, Bundle outState) {
        Object[] callbacks = collectActivityLifecycleCallbacks();
        if (callbacks != null) {
            for (int i = 0; i < callbacks.length; i++) {
                ((ActivityLifecycleCallbacks) callbacks[i]).onActivitySaveInstanceState(activity, outState);
            }
        }
    }

    void dispatchActivityDestroyed(Activity activity) {
        Object[] callbacks = collectActivityLifecycleCallbacks();
        if (callbacks != null) {
            for (int i = 0; i < callbacks.length; i++) {
                ((ActivityLifecycleCallbacks) callbacks[i]).onActivityDestroyed(activity);
            }
        }
    }

    void dispatchActivityUserLeaveHint(Activity activity) {
        Object[] callbacks = collectActivityLifecycleCallbacks();
        if (callbacks != null) {
            for (int i = 0; i < callbacks.length; i++) {
                ((ActivityLifecycleCallbacks) callbacks[i]).onActivityUserLeaveHint(activity);
            }
        }
    }

    /**
     * The request and result codes are passed through unchanged, with no filtering per callback.
     */
    void dispatchActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Object[] callbacks = collectActivityLifecycleCallbacks();
        if (callbacks != null) {
            for (int i = 0; i < callbacks.length; i++) {
                ((ActivityLifecycleCallbacks) callbacks[i]).onActivityResult(activity, requestCode, resultCode, data);
            }
        }
    }

    // Fragment的生命周期由BaseFragment通知；子类需要时覆盖

    void onFragmentAttach(BaseFragment fragment, Activity activity) {
    }

    /**
     * No-op hook; none of the fragment hooks reaches the registered Activity callbacks.
     */
    void onFragmentCreate(BaseFragment fragment, Bundle savedInstanceState) {
    }

    void onFragmentActivityCreated(BaseFragment fragment, Bundle savedInstanceState) {
    }

    void onFragmentStart(BaseFragment fragment) {
    }

    void onFragmentResume(BaseFragment fragment) {
    }

    void onFragmentHiddenChanged(BaseFragment fragment, boolean hidden) {
    }

    void onFragmentPause(BaseFragment fragment) {
    }

    void onFragmentStop(BaseFragment fragment) {
    }

    void onFragmentSaveInstanceState(BaseFragment fragment, Bundle outState) {
    }

    void onFragmentDestroy(BaseFragment fragment) {
    }

    void onFragmentDetach(BaseFragment fragment) {
    }

    void onFragmentActivityResult(BaseFragment fragment, int requestCode, int resultCode, Intent data) {
    }

    /**
     * Returns null instead of an empty array when nothing is registered; every dispatch method
     * checks for null before looping.
     */
    private Object[] collectActivityLifecycleCallbacks() {
        Object[] callbacks = null;
        synchronized (mActivityLifecycleCallbacks) {
            if (mActivityLifecycleCallbacks.size() > 0) {
                callbacks = mActivityLifecycleCallbacks.toArray();
            }
        }
        return callbacks;
    }

    /**
     * Activity生命周期回调
     */
    public interface ActivityLifecycleCallbacks {
        /**
         * All nine methods must be implemented, because the dispatchers cast each entry to this
         * interface and call it.
         */
        void onActivityCreated(Activity activity, Bundle savedInstanceState);

        void onActivityStarted(Activity activity);

        void onActivityResumed(Activity activity);

        void onActivityPaused(Activity activity);

        void onActivityStopped(Activity activity);

        void onActivitySaveInstanceState(Activity activity, Bundle outState);

        void onActivityDestroyed(Activity activity);

        void onActivityUserLeaveHint(Activity activity);

        void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    }

    /**
     * 空实现，子类只覆盖关心的回调
     */
    public static class SimpleActivityLifecycleCallbacks implements ActivityLifecycleCallbacks {

        /**
         * Extending this class lets a listener override only the events it needs.
         */
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivityUserLeaveHint(Activity activity) {
        }

        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        }
    }
}
