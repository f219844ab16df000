/*
 * Looks up android.app.IActivityManager by reflection, caches the Class in a static field, and
 * tests whether an object implements it.
 */
package com.tencent.biblex.app.hack.compat;

public class IActivityManagerCompat {

    private static Class iActivityManagerClass;

    public static Class getIActivityManagerClass() throws ClassNotFoundException {
        if (iActivityManagerClass == null) {
            iActivityManagerClass = Class.forName("android.app.IActivityManager");
        }
        return iActivityManagerClass;
    }

    /**
     * Returns false instead of throwing when the object is null or the interface cannot be found
     * on this platform.
     */
    public static boolean isIActivityManager(Object object) {
        boolean is;
        try {
            is = object != null && getIActivityManagerClass().isInstance(object);
        } catch (ClassNotFoundException ex) {
            is = false;
        }
        return is;
    }
}
