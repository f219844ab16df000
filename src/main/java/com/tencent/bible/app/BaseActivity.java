/*
 * Base Activity that mirrors every lifecycle event to both the global AppUILifecycleManager and
 * callbacks registered on this instance. It also ties swipe-back gestures to the soft keyboard and
 * runs a delayed background check. Each override calls super first, then the global manager, then
 * the per-activity callbacks through a snapshot of their set. A main-looper Handler runs posted
 * tasks and message 1, which is scheduled one second after onStop and cancelled on onResume, and
 * asks AppUILifecycleManager whether the app left the foreground.
 */
package com.tencent.bible.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.tencent.bible.app.BaseUILifecycleManager.ActivityLifecycleCallbacks;
import com.tencent.bible.ui.widget.swipeback.SwipeBackLayout;
import com.tencent.bible.ui.widget.swipeback.app.SwipeBackActivity;
import com.tencent.bible.utils.Tools;

import java.util.HashSet;

/**
 * 应用的基础Activity，库中其它的Activity的基类<br/>
 */
public class BaseActivity extends SwipeBackActivity implements SwipeBackLayout.SwipeListener {

    /**
     * Messages are dropped, returning false, once the activity is finishing, so delayed work never
     * acts on a closing page.
     */
    private Handler.Callback callback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg != null && !isFinishing()) {
                return handleActivityMessage(msg);
            }
            return false;
        }
    };

    private Thread mainThread = Looper.getMainLooper().getThread();

    /**
     * 统一Handler
     */
    protected Handler handler = new Handler(Looper.getMainLooper(), callback);

    /**
     * True between onResume and onPause; exposed through isActivityResumed.
     */
    private boolean resumed = false;

    private boolean started = false;

    /**
     * Guarded by its own monitor. Dispatch iterates a copy, so a callback may add or remove
     * listeners while being notified.
     */
    private final HashSet<ActivityLifecycleCallbacks> lifecycleCallbacks = new HashSet<BaseUILifecycleManager.ActivityLifecycleCallbacks>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUILifecycleManager.getInstance().dispatchActivityCreated(this, savedInstanceState);
        // Global dispatch comes before per-activity callbacks here and in every other lifecycle
        // override.
        dispatchActivityCreated(this, savedInstanceState);

        // Registered here and removed in onDestroy, so the listener lives exactly as long as the
        // activity.
        getSwipeBackLayout().addSwipeListener((SwipeBackLayout.SwipeListener) this);
        // A subclass returning false disables swipe-back for the whole lifetime; onResume may also
        // disable it for a task root but never re-enables it.
        if (!isSwipeEnabled()) {
            setSwipeBackEnable(false);
        }
    }

    /**
     * 是否允许滑动返回，默认允许，子类可覆盖
     */
    protected boolean isSwipeEnabled() {
        return true;
    }

    
    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        AppUILifecycleManager.getInstance().dispatchActivityResumed(this);
        dispatchActivityResumed(this);
        // A task root has no activity of its task beneath it, so swipe-back is turned off on every
        // resume.
        if (isTaskRoot()) {
            setSwipeBackEnable(false);
        }
        // 恢复时重新允许触摸
         getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // Returning soon enough removes the pending message 1. E.g. stopped at 0 ms and resumed at
        // 400 ms means no background check runs.
        cancelBackgroundCheck();
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        started = true;

        AppUILifecycleManager.getInstance().dispatchActivityStarted(this);
        dispatchActivityStarted(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Touch stays blocked from here until the next onResume clears the flag.
        resumed = false;
        AppUILifecycleManager.getInstance().dispatchActivityPaused(this);
        dispatchActivityPaused(this);
        // 暂停时屏蔽触摸
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        started = false;
        AppUILifecycleManager.getInstance().dispatchActivityStopped(this);
        dispatchActivityStopped(this);

        // The check runs one second later on this activity's own handler, and only this activity's
        // onResume cancels it.
        scheduleBackgroundCheck();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUILifecycleManager.getInstance().dispatchActivityDestroyed(this);        
        dispatchActivityDestroyed(this);
        getSwipeBackLayout().removeSwipeListener(this);

    }


    @Override
    public void startActivity(Intent intent) {
        if (intent != null) {
            // FLAG_ACTIVITY_NO_USER_ACTION keeps launches made from code from triggering
            // onUserLeaveHint on this activity. A null intent is silently ignored.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            super.startActivity(intent);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (intent != null) {
            // Same flag and null handling as startActivity; requestCode is passed on unchanged.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            super.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Unchecked cast: a view of another type throws ClassCastException where the result is
     * assigned, and an unknown id gives null.
     */
    public <T extends View> T findView(int viewId) {
        View view = findViewById(viewId);
        return (T) view;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        AppUILifecycleManager.getInstance().dispatchActivitySaveInstanceState(this, outState);
        
        dispatchActivitySaveInstanceState(this, outState);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        
        super.onActivityResult(requestCode, resultCode, data);
        AppUILifecycleManager.getInstance().dispatchActivityResult(this, requestCode, resultCode, data);
        
        dispatchActivityResult(this, requestCode, resultCode, data);
    }
    
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        AppUILifecycleManager.getInstance().dispatchActivityUserLeaveHint(this);
        
        dispatchActivityUserLeaveHint(this);
    }

    /**
     * Only message 1, the delayed background check, is acted on, and every path returns false. A
     * subclass override that skips super loses that check.
     */
    protected boolean handleActivityMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                AppUILifecycleManager.getInstance().checkEnterBackground(this);
            }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * 统一Post
     * 
     * @param task 参数
     */
    public final void post(Runnable task) {
        // Tasks run on the main thread because the handler is bound to the main looper.
        handler.post(task);
    }

    /**
     * 统一Post延迟
     * 
     * @param task 参数
     * @param delayMillis 参数
     */
    public final void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    /**
     * 取消执行的线程
     * 
     * @param task 参数
     */
    public final void removeCallbacks(Runnable task) {
        handler.removeCallbacks(task);
    }

    /**
     * 返回是否RESUME
     * 
     * @return resumed
     */
    public final boolean isActivityResumed() {
        return resumed;
    }

    /**
     * 返回统一Handler
     * 
     * @return handler
     */
    public final Handler getHandler() {
        return handler;
    }


    private void scheduleBackgroundCheck() {
        // Removing first keeps at most one pending check, so repeated stops restart the one-second
        // delay instead of queuing several checks.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    private void cancelBackgroundCheck() {
        handler.removeMessages(1);
    }
    
    /**
     * Backed by a HashSet, so adding the same object twice registers it once, and notification
     * order is unspecified.
     */
    public void addLifecycleCallbacks(ActivityLifecycleCallbacks callbacks) {
        synchronized (lifecycleCallbacks) {
            lifecycleCallbacks.add(callbacks);
        }
    }
    
    public void removeLifecycleCallbacks(ActivityLifecycleCallbacks callbacks) {
        synchronized (lifecycleCallbacks) {
            lifecycleCallbacks.remove(callbacks);
        }
    }
    
    private void dispatchActivityCreated(Activity activity, Bundle savedInstanceState) {
        Object[] list = getCallbackSnapshot();
        if (list != null) {
            for (int i = 0; i < list.length; ++i) {
                ((ActivityLifecycleCallbacks) list[i]).onActivityCreated(activity, savedInstanceState);
            }
        }
    }

    private void dispatchActivityStarted(Activity activity) {
        Object[] list = getCallbackSnapshot();
        if (list != null) {
            for (int i = 0; i < list.length; ++i) {
                ((ActivityLifecycleCallbacks) list[i]).onActivityStarted(activity);
            }
        }
    }

    private void dispatchActivityResumed(Activity activity) {
        Object[] list = getCallbackSnapshot();
        if (list != null) {
            for (int i = 0; i < list.length; ++i) {
                ((ActivityLifecycleCallbacks) list[i]).onActivityResumed(activity);
            }
        }
    }

    private void dispatchActivityPaused(Activity activity) {
        Object[] list = getCallbackSnapshot();
        if (list != null) {
            for (int i = 0; i < list.length; ++i) {
                ((ActivityLifecycleCallbacks) list[i]).onActivityPaused(activity);
            }
        }
    }

    private void dispatchActivityStopped(Activity activity) {
        Object[] list = getCallbackSnapshot();
        if (list != null) {
            for (int i = 0; i < list.length; ++i) {
                ((ActivityLifecycleCallbacks) list[i]).onActivityStopped(activity);
            }
        }
    }

    private void dispatchActivitySaveInstanceState(Activity activity, Bundle outState) {
        Object[] list = getCallbackSnapshot();
        if (list != null) {
            for (int i = 0; i < list.length; ++i) {
                ((ActivityLifecycleCallbacks) list[i]).onActivitySaveInstanceState(activity, outState);
            }
        }
    }

    private void dispatchActivityDestroyed(Activity activity) {
        Object[] list = getCallbackSnapshot();
        if (list != null) {
            for (int i = 0; i < list.length; ++i) {
                ((ActivityLifecycleCallbacks) list[i]).onActivityDestroyed(activity);
            }
        }
    }

    private void dispatchActivityUserLeaveHint(Activity activity) {
        Object[] list = getCallbackSnapshot();
        if (list != null) {
            for (int i = 0; i < list.length; ++i) {
                ((ActivityLifecycleCallbacks) list[i]).onActivityUserLeaveHint(activity);
            }
        }
    }
    
    private void dispatchActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Object[] list = getCallbackSnapshot();
        if (list != null) {
            for (int i = 0; i < list.length; ++i) {
                ((ActivityLifecycleCallbacks) list[i]).onActivityResult(activity, requestCode, resultCode, data);
            }
        }
    }
    
    /**
     * Copies under the lock and returns null for an empty set, so dispatch runs without holding
     * the lock.
     */
    private Object[] getCallbackSnapshot() {
        Object[] list = null;
        synchronized (lifecycleCallbacks) {
            if (lifecycleCallbacks.size() > 0) {
                list = lifecycleCallbacks.toArray();
            }
        }
        return list;
    }

    @Override
    public void onScrollStateChange(int state, float scrollPercent) {
        // For state 0 the keyboard is shown for the view from getSwipeTargetView(false); with the
        // default null nothing happens.
        if (state == 0) {
            if (getSwipeTargetView(false) != null) {
                Tools.showSoftInput(this, getSwipeTargetView(false));
            }
        }
    }

    @Override
    public void onEdgeTouch(int edgeFlag) {
        // Touching the swipe edge hides the keyboard for the view from getSwipeTargetView(true);
        // with the default null it is skipped.
        if (getSwipeTargetView(true) != null) {
            Tools.hideSoftInput(this, getSwipeTargetView(true));
        }
    }

    @Override
    public void onScrollOverThreshold() {

    }


    /**
     * 获取滑动过程中需要控制软键盘的目标View，默认返回null，子类可覆盖。
     * 
     * @param end true 时用于边缘触摸时隐藏软键盘，false 时用于滑动停止时显示软键盘
     * @return
     */
    public View getSwipeTargetView( boolean end) {
        return null;
    }


}
