/*
 * Keeps the application Context in a static field for code without its own Context. setAppContext
 * must run first: before that getAppContext returns null and getApplication or getPackageName
 * throw NullPointerException.
 */
package com.tencent.bible;

import android.app.Application;
import android.content.Context;

/**
 * 组件Context管理类<br>
 */
public class ComponentContext {

    /**
     * APPContext
     */
    private static Context appContext;

    /**
     * 私有化构造函数
     */
    private ComponentContext() {}

    public static void setAppContext(Context context) {
        // Stores the application context, not the caller's, so passing an Activity does not pin it
        // in a static field.
        ComponentContext.appContext = context.getApplicationContext();
    }
    
    public static Context getAppContext() {
        return appContext;
    }
    
    public static Application getApplication() {
        return (Application) appContext.getApplicationContext();
    }

    /**
     * 获取packageName
     * 
     * @return String
     */
    public static final String getPackageName() {
        return getAppContext().getPackageName();
    }

}
