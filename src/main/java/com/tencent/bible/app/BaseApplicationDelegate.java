/*
 * Tracks whether the app's main process is in the foreground or background, and tells every
 * registered ApplicationStateMonitor on each change. The flag starts as background, so the first
 * resume passed to dispatchActivityResumed enters the foreground. A screen-off broadcast, a
 * user-leave hint, or a destroyed activity that leaves none counted moves the app to the
 * background. The flag is read and written under the instance lock. The monitor list has its own
 * lock and is copied before dispatch. onCreate registers the screen receiver that onTerminate
 * unregisters, and subclasses react through the empty hook methods.
 */
package com.tencent.bible.app;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.bible.ComponentInitializer;
import com.tencent.bible.utils.ProcessUtils;
import com.tencent.bible.utils.log.LogUtil;
import com.tencent.tinker.loader.app.DefaultApplicationLike;

import java.util.ArrayList;

/**
 * <B>类名称</B>：应用程序全局父类 <B>概要说明</B>：主要用于初始化一些转成生成所需要的业务类，应用全局的监控
 *
 */
public class BaseApplicationDelegate extends DefaultApplicationLike {

    public static final String TAG = BaseApplicationDelegate.class.getName();
    /**
     * Set by the constructor, so getInstance returns null until a delegate has been built and
     * returns the most recent one after that.
     */
    private static BaseApplicationDelegate sInstance;

    /**
     * 当前应用程序是否处于后台
     */
    private boolean backgroud = true;

    /**
     * The filter also delivers screen-on, but only screen-off is acted on, and only in the main
     * process while the app is in the foreground.
     */
    private BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ProcessUtils.isMainProcess(context)) {
                if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                    if (!isBackground()) {
                        applicationEnterBackground();
                    }
                }
            }
        }
    };

    /**
     * Monitors to notify; add and remove both lock the list itself, add keeps duplicates, and
     * remove drops only the first match.
     */
    private ArrayList<AppUILifecycleManager.ApplicationStateMonitor> mApplicationMonitors = new ArrayList<>();

    public BaseApplicationDelegate(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
        sInstance = this;
    }

    public static BaseApplicationDelegate getInstance() {
        return sInstance;
    }

    /**
     * The activity argument is ignored; the app goes to the background only when
     * AppActivityManager counts zero activities and does not report foreground. The main-process
     * check happens in applicationEnterBackground.
     */
    public void dispatchActivityDestroyed(Activity activity) {
        Application self = getApplication();
        AppActivityManager activityManager = AppActivityManager.getInstance(self);
        if (activityManager.getActivityCount() == 0 && !activityManager.isForeground()) {
            applicationEnterBackground();
        }
    }

    /**
     * Calls from other processes are dropped; in the main process a resume either starts the
     * foreground transition with this activity or, when already foreground, goes to the
     * activityOnResume hook.
     */
    public void dispatchActivityResumed(Activity activity) {
        Application self = getApplication();
        if (ProcessUtils.isMainProcess(self)) {
            if (isBackground()) {
                LogUtil.info(TAG, activity.toString());
                applicationEnterForeground(activity);
            } else {
                LogUtil.info(TAG, "activity resume:" + activity.toString());
                activityOnResume(activity);
            }
        }
    }

    public void dispatchActivityUserLeaveHint(Activity activity) {
        LogUtil.info(TAG, "dispatchActivityUserLeaveHint:" + activity.toString());
        // Called without a state check, since applicationEnterBackground itself ignores the call
        // unless this is the main process and the app is in the foreground.
        applicationEnterBackground();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Application self = getApplication();
        // Component setup and the AppActivityManager initiation below run in every process; only
        // the screen receiver is limited to the main process.
        ComponentInitializer.init(self);
        if (ProcessUtils.isMainProcess(self)) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            self.registerReceiver(mScreenReceiver, filter);
        }
        AppActivityManager.getInstance(self).initiate(self);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Application self = getApplication();
        if (ProcessUtils.isMainProcess(self)) {
            // Unregistered only in the main process, the only place onCreate registered it.
            self.unregisterReceiver(mScreenReceiver);
        }
    }

    /**
     * 设置应用的前后台状态
     *
     * @param background true 表示处于后台
     */
    public synchronized void setBackground(boolean background) {
        backgroud = background;
    }

    /**
     * 当前应用是否处于后台，如果应用程序当前整个都最小化了
     */
    public synchronized boolean isBackground() {
        return backgroud;
    }


    /**
     * 应用程序进入后台，仅在主进程且当前处于前台时分发
     */
    public void applicationEnterBackground() {
        LogUtil.info(TAG, "applicationEnterBackground");
        if (ProcessUtils.isMainProcess(getApplication())) {
            if (!isBackground()) {
                // The flag is set before monitors run, so a monitor that triggers another
                // background call finds the app already in the background and nothing is
                // dispatched twice.
                setBackground(true);
                dispatchApplicationEnterBackground();
                appOnBackgroundProcess();
            }
        }
    }

    /**
     * Subclass hook, run after all monitors have been told of the background change.
     */
    protected void appOnBackgroundProcess() {
    }

    /**
     * 应用程序进入前台，应用处于后台时页面onResume回调此方法
     */
    public void applicationEnterForeground(Activity activity) {
        LogUtil.info(TAG, "applicationEnterForeground");
        // No state check here; each call notifies the monitors again, so callers decide when the
        // app really came back.
        setBackground(false);
        dispatchApplicationEnterForeground();
        appOnForegroundProcess(activity);
    }

    protected void appOnForegroundProcess(Activity activity) {
    }

    protected void activityOnResume(Activity activity) {

    }

    public void registerApplicationStateMonitor(AppUILifecycleManager.ApplicationStateMonitor monitor) {
        synchronized (mApplicationMonitors) {
            mApplicationMonitors.add(monitor);
        }
    }

    public void unregisterApplicationStateMonitor(AppUILifecycleManager.ApplicationStateMonitor monitor) {
        synchronized (mApplicationMonitors) {
            mApplicationMonitors.remove(monitor);
        }
    }


    private void dispatchApplicationEnterBackground() {
        Object[] objects = collectApplicationStateMonitors();
        if (objects != null) {
            for (int i = 0; i < objects.length; i++) {
                ((AppUILifecycleManager.ApplicationStateMonitor) objects[i]).onBackground();
            }
        }
    }

    private void dispatchApplicationEnterForeground() {
        Object[] objects = collectApplicationStateMonitors();
        if (objects != null) {
            for (int i = 0; i < objects.length; i++) {
                ((AppUILifecycleManager.ApplicationStateMonitor) objects[i]).onForeground();
            }
        }
    }

    /**
     * Copies the list under its lock, so monitors can register or unregister from inside a
     * callback. Returns null for an empty list, which makes both dispatch loops skip.
     */
    private Object[] collectApplicationStateMonitors() {
        Object[] res = null;

        synchronized (mApplicationMonitors) {
            if (mApplicationMonitors.size() > 0) {
                res = mApplicationMonitors.toArray();
            }
        }

        return res;
    }
}
