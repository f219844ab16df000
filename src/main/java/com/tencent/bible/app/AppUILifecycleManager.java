/*
 * Process-wide singleton dispatcher built on BaseUILifecycleManager. For destroy, resume and
 * user-leave-hint it runs the base dispatch first and then forwards the same event to
 * BaseApplicationDelegate, which also holds the background state that isInBackground reads.
 * checkEnterBackground asks AppActivityManager whether this package owns the top task and, if not,
 * reports entry into the background to the delegate.
 */
package com.tencent.bible.app;

import android.app.Activity;

public class AppUILifecycleManager extends BaseUILifecycleManager {


    private static volatile AppUILifecycleManager instance = null;
    
    public static AppUILifecycleManager getInstance() {
        if (instance == null) {
            // 基于效率考虑使用 Double Lock 方式实现 Singleton
            synchronized (AppUILifecycleManager.class) {
                if (instance == null) {
                    instance = new AppUILifecycleManager();
                    
                }
            }
        }
        return instance;
    }
    
    private AppUILifecycleManager() {
    	
    }
    
    @Override
    void dispatchActivityDestroyed(Activity activity) {
        // Listeners registered on the base class see each forwarded event before
        // BaseApplicationDelegate does.
        super.dispatchActivityDestroyed(activity);
        BaseApplicationDelegate.getInstance().dispatchActivityDestroyed(activity);
    }
    
    @Override
    void dispatchActivityResumed(Activity activity) {
        super.dispatchActivityResumed(activity);
        BaseApplicationDelegate.getInstance().dispatchActivityResumed(activity);
    }
    
    @Override
    void dispatchActivityUserLeaveHint(Activity activity) {
        super.dispatchActivityUserLeaveHint(activity);
        BaseApplicationDelegate.getInstance().dispatchActivityUserLeaveHint(activity);
    }

    
    public boolean isInBackground() {
    	return BaseApplicationDelegate.getInstance().isBackground();
    }

    /**
     * 调用此方法后，如果当前应用的页面不在前台，会进入后台状态。
     * @param activity
     */
    public void checkEnterBackground(Activity activity){
    	// Only the activity's application context is used. A true isForeground leaves the
    	// background state untouched.
    	AppActivityManager activityMgr = AppActivityManager.getInstance(activity.getApplicationContext());
    	boolean foreground = activityMgr.isForeground();
    	if (!foreground) {
    		BaseApplicationDelegate.getInstance().applicationEnterBackground();
		}
    }

    /** 
     * 注册前后台切换的监听器
     * @param monitor
     */
    public  void  registerStateMonitor(ApplicationStateMonitor monitor){
    	BaseApplicationDelegate.getInstance().registerApplicationStateMonitor(monitor);
    }
    
    /**
     * 前后台切换的监视器
     */
    public static interface ApplicationStateMonitor {
    	public void onForeground();
    	public void onBackground();

    }

}
