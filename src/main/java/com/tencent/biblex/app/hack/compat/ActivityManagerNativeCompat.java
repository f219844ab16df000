/*
 * Reaches the hidden android.app.ActivityManagerNative class by reflection and calls its static
 * getDefault method to get the system activity manager object. The Class is looked up once and
 * then cached in a static field.
 */
package com.tencent.biblex.app.hack.compat;

import com.tencent.bible.utils.reflect.MethodUtils;

import java.lang.reflect.InvocationTargetException;

public class ActivityManagerNativeCompat {

    private static Class activityManagerNativeClass;

    public static Class getActivityManagerNativeClass() throws ClassNotFoundException {
        if (activityManagerNativeClass == null) {
            activityManagerNativeClass = Class.forName("android.app.ActivityManagerNative");
        }
        return activityManagerNativeClass;
    }

    /**
     * Goes through the cached Class, so a platform without this class throws
     * ClassNotFoundException here instead of returning null.
     */
    public static Object getDefaultActivityManager() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return MethodUtils.invokeStaticMethod(getActivityManagerNativeClass(), "getDefault", new Object[0]);
    }


}
