/*
 * Tracks the app's live Activities and the current one from lifecycle events that
 * AppUILifecycleManager delivers once initiate has registered this listener. It also offers bulk
 * finishing, foreground detection and process killing. Created activities enter a map of weak
 * references, resumed ones become current, and destroyed ones leave the map, so the map reflects
 * created but not yet destroyed activities. Map and current-activity access is synchronized on the
 * singleton. The kill methods act only on running processes sharing this app's UID.
 */
package com.tencent.bible.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.bible.app.BaseUILifecycleManager.ActivityLifecycleCallbacks;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 应用的Activity管理器
 */
public class AppActivityManager implements ActivityLifecycleCallbacks , IActivityManager{

    /**
     * Application context, used for the package name in isForeground and held so the singleton
     * never retains the Context that first created it.
     */
    private final Context mContext;
    private final ActivityManager mActivityManager;

    private static volatile AppActivityManager sAcMgr;

    /**
     * Weak so the manager never keeps an Activity alive; get() returns null once it has been
     * collected.
     */
    private WeakReference<Activity> mCurrentActivityRef;
    /**
     * Values are weak, so a referent may be cleared before onActivityDestroyed removes its key.
     * Every reader below null-checks the referent.
     */
    private final HashMap<String,WeakReference<Activity>> mActivitiesMap = new HashMap<String, WeakReference<Activity>>();

    private static final int[] EMPTY_INT_ARRAY = new int[0];
    
    private AppActivityManager(Context context) {
        mContext = context.getApplicationContext();
        mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * Double-checked locking on the volatile field. Only the first caller's context is used; later
     * arguments are ignored.
     */
    public static AppActivityManager getInstance(Context context) {
        if (sAcMgr == null) {
            synchronized (AppActivityManager.class) {
                if (sAcMgr == null) {
                    sAcMgr = new AppActivityManager(context);
                }
            }
        }
        return sAcMgr;
    }

    /**
     * Class name plus hash code, so two instances of one class normally get separate keys, e.g.
     * "com.example.MainActivity" + 12345678 gives "com.example.MainActivity12345678".
     */
    private String getKey(Activity activity){
        return activity.getClass().getName()+activity.hashCode();
    }

    
    /**
     * 得到存储所有的Activity的数据
     *
     * @return size
     */
    public synchronized int getActivityCount() {
        return mActivitiesMap.size();
    }

    /**
     * 增加Activity
     *
     * @param activity 参数
     */
    public synchronized void addActivity(Activity activity) {

        // 添加到topActivity里面去
        mCurrentActivityRef = new WeakReference<>(activity);

        // 添加页面到阅读的页面里面去
        String key = getKey(activity);
        // An existing key keeps its original reference, but the current activity above is replaced
        // on every call.
        if(!mActivitiesMap.containsKey(key)){
            mActivitiesMap.put(key, mCurrentActivityRef);
        }
    }

    /**
     * 设置当前（resume状态）的Activity
     *
     * @param activity 目标Activity
     */
    public synchronized void setCurrentActivity(Activity activity) {
        // A new reference is made only when a different Activity arrives. With no prior reference,
        // a null activity leaves the field null.
        if (mCurrentActivityRef != null ) {
            if (mCurrentActivityRef.get() != activity) {
                mCurrentActivityRef = new WeakReference<Activity>(activity);
            }
        } else if (activity != null) {
            mCurrentActivityRef = new WeakReference<Activity>(activity);
        }
    }

    /**
     * 移除Activity
     *
     * @param activity 参数
     */
    public synchronized void removeActivity(Activity activity) {
        String key = getKey(activity);
        mActivitiesMap.remove(key);
    }

    /**
     * 退出所有的Activity
     */
    public synchronized void finishAll() {
        // This only calls finish(); entries leave the map later through onActivityDestroyed.
        // Activities already finishing or already collected are skipped.
        final Set<Entry<String, WeakReference<Activity>>> set = mActivitiesMap.entrySet();
        Activity activity;
        if (set != null) {
            for (Entry<String, WeakReference<Activity>> item : set) {
                if (item != null) {
                    WeakReference<Activity> actRef = item.getValue();
                    activity = null;
                    if (actRef != null) {
                        activity = actRef.get();
                    }
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                }
            }
        }
    }

    /**
     * 退出除指定类以外的所有Activity
     *
     * @param classes
     */
    @SuppressWarnings("rawtypes")
    public synchronized void finishAll(Class... classes) {
        // Exclusion matches the exact runtime class by identity, so excluding MainActivity.class
        // spares a MainActivity instance but still finishes an instance of its subclass. Passing
        // no classes finishes every live activity that is not already finishing.
        final Set<Entry<String, WeakReference<Activity>>> set = mActivitiesMap.entrySet();
        Activity activity;
        Class<?> actClazz;
        if (set != null) {
            for (Entry<String, WeakReference<Activity>> item : set) {
                if (item != null) {
                    WeakReference<Activity> actRef = item.getValue();
                    activity = null;
                    if (actRef != null) {
                        activity = actRef.get();
                    }
                    if (activity != null && !activity.isFinishing()) {
                        actClazz = activity.getClass();
                        if (!contains(classes, actClazz)) {
                            activity.finish();
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses reference equality, not equals; a null array or null value yields false.
     */
    private static boolean contains(Object[] array, Object value) {
        if (array != null && value != null) {
            for (Object element : array) {
                if (element == value) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取当前未结束的Activity
     */
    @Override
    public synchronized Activity getCurrentActivity() {
        // Returns null when nothing was recorded, when the referent was collected, or when it is
        // finishing, so callers only receive a usable Activity.
        if (mCurrentActivityRef != null) {
            Activity activity = mCurrentActivityRef.get();
            return (activity != null && !activity.isFinishing()) ? activity : null;
        }
        return null;
    }

    /**
     * Walks getParent() up to the outermost Activity; a child hosted in a parent yields the
     * parent. The result is null whenever getCurrentActivity is null.
     */
    public synchronized Activity getCurrentActivityToShowDialog() {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            // 取最顶层的父Activity
            while (activity.getParent() != null) {
                activity = activity.getParent();
            }
        }
        return activity;
    }

    /**
     * 判断某一个Activity是不是在当前的task栈中
     */
    public synchronized boolean isActivityInStack(String classFullName) {
        // Compares the component class name against every tracked activity, including ones that
        // are finishing. A null or empty name yields false.
        if (mActivitiesMap == null || TextUtils.isEmpty(classFullName)) {
            return false;
        }
        final Set<Entry<String, WeakReference<Activity>>> set = mActivitiesMap.entrySet();
        Activity activity;
        if (set != null) {
            for (Entry<String, WeakReference<Activity>> item : set) {
                if (item != null) {
                    WeakReference<Activity> actRef = item.getValue();
                    activity = null;
                    if (actRef != null) {
                        activity = actRef.get();
                    }
                    if (activity != null && activity.getComponentName() != null) {
                        if (classFullName.equals(activity.getComponentName().getClassName())) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;

    }

    /**
     * Lifecycle hooks feed the tracking state: created adds to the map, resumed sets the current
     * activity, destroyed removes from the map. The other hooks are ignored.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // ignore
    }

    @Override
    public void onActivityResumed(Activity activity) {
        setCurrentActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // ignore
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // ignore
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // ignore
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        removeActivity(activity);
        
    }

    @Override
    public void onActivityUserLeaveHint(Activity activity) {
        // ignore
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // ignore
    }
    

    /**
     * Without this registration nothing is tracked, unless addActivity and setCurrentActivity are
     * called directly.
     */
    public void initiate(Application application) {
        AppUILifecycleManager.getInstance().registerActivityLifecycleCallbacks(this);
    }
    

    /**
     * Kill self process<br>
     * 
     */
    public void killSelf() {
        // Ends this process at once; code after this call in the caller does not run.
        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
    }
    

    /**
     * Kill all processes run with the same UID including self process<br>
     */
    public void killAll() {
        // The empty array makes collectUniqueSet return null, so no PID is excluded and the own
        // process dies last.
        killAll(EMPTY_INT_ARRAY);
    }

    /**
     * Kill all processes run with the same UID except excluded PIDs<br>
     * 
     * @param excludedPids
     */
    public void killAll(int... excludedPids) {
        // Other same-UID processes are killed first and the own PID last, since killing it ends
        // this loop. E.g. myPid 1000, excluded {1200}, running {1000, 1200, 1300}: the loop kills
        // only 1300, then 1000 dies. Including 1000 in the exclusions spares the own process.
        int myPid = android.os.Process.myPid();
        Collection<RunningAppProcessInfo> pids = collectRunningProcessInfo();

        Set<Integer> excludedPidSet = collectUniqueSet(excludedPids);
        if (pids != null) {
            for (RunningAppProcessInfo runningPI : pids) {
                if ((excludedPidSet != null && excludedPidSet.contains(runningPI.pid))
                        || myPid == runningPI.pid) {
                    continue;
                }
                android.os.Process.killProcess(runningPI.pid);
            }
        }
        if (excludedPidSet == null || !excludedPidSet.contains(myPid)) {
            android.os.Process.killProcess(myPid);
        }
    }

    /**
     * Kill all processes run with the same UID except excluded process names<br>
     * 
     * @param excludedPkgs
     */
    public void killAll(String... excludedPkgs) {
        // The list is already filtered to this UID. If the own process is missing from it, myPkg
        // stays null and the own process is killed regardless of exclusions.
        int myPid = android.os.Process.myPid();
        Collection<RunningAppProcessInfo> pids = collectRunningProcessInfo();

        Set<String> excludedPkgSet = collectUniqueSet(excludedPkgs);
        String myPkg = null;
        if (pids != null) {
            for (RunningAppProcessInfo runningPI : pids) {
                // The own process is named before the exclusion by process name is checked, so
                // the check after the loop can spare it.
                if (myPid == runningPI.pid) {
                    myPkg = runningPI.processName;
                    continue;
                }
                if (excludedPkgSet != null && excludedPkgSet.contains(runningPI.processName)) {
                    continue;
                }
                
                android.os.Process.killProcess(runningPI.pid);
            }
        }
        // The own process is killed last unless its name is excluded.
        if (myPkg == null || excludedPkgSet == null || !excludedPkgSet.contains(myPkg)) {
            android.os.Process.killProcess(myPid);
        }
    }

    /**
     * Detect whether the host application is in foreground to user or not
     * 
     * @return true if it is in foreground for end-user, otherwise false
     */
    public boolean isForeground() {
        // Inspects only the single topmost running task and reports true when its base or top
        // activity belongs to this package. A null or empty task list yields false.
        boolean result = false;
        List<ActivityManager.RunningTaskInfo> taskList = mActivityManager.getRunningTasks(1);
        if (taskList != null && !taskList.isEmpty()) {
            ActivityManager.RunningTaskInfo taskInfo = taskList.get(0);
            if (taskInfo != null) {
                final String pkg = mContext.getPackageName();
                result = pkg.equals(taskInfo.baseActivity.getPackageName())
                        || pkg.equals(taskInfo.topActivity.getPackageName());
            }
        }
        return result;
    }
    
    /**
     * 获取与本进程同UID的运行中进程
     */
    private Collection<RunningAppProcessInfo> collectRunningProcessInfo() {
        // Drops null entries and processes whose UID differs, editing the returned list in place
        // through the iterator. A null list from the system is passed through as null.
        List<RunningAppProcessInfo> pids = mActivityManager.getRunningAppProcesses();
        if (pids != null) {
            final int uid = android.os.Process.myUid();
            for (Iterator<RunningAppProcessInfo> iter = pids.iterator(); iter.hasNext();) {
                RunningAppProcessInfo runningPI = iter.next();
                if (runningPI == null || runningPI.uid != uid) {
                    iter.remove();
                }
            }
        }
        return pids;
    }

    /**
     * Returns null for a null or empty argument, which the kill methods read as nothing excluded;
     * duplicates collapse into one entry.
     */
    private <V> Set<V> collectUniqueSet(V... eles) {
        if (eles == null || eles.length == 0) {
            return null;
        }
        Set<V> uniqSet = new HashSet<V>(eles.length);
        for (V v : eles) {
            uniqSet.add(v);
        }
        return uniqSet;
    }
    
    /**
     * Boxes each int into the set, with the same null-for-empty contract as the generic overload.
     */
    private Set<Integer> collectUniqueSet(int... eles) {
        if (eles == null || eles.length == 0) {
            return null;
        }
        Set<Integer> uniqSet = new HashSet<Integer>(eles.length);
        for (int v : eles) {
            uniqSet.add(v);
        }
        return uniqSet;
    }


}
