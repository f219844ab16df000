/*
 * Looks up android.util.Singleton by reflection, caching the Class in a static field, so callers
 * can test whether an object is one and read the instance it holds.
 */
package com.tencent.biblex.app.hack.compat;

import com.tencent.bible.utils.reflect.MethodUtils;

import java.lang.reflect.InvocationTargetException;

public class SingletonCompat {

    private static Class singletonClass;

    public static Class getSingletonClass() throws ClassNotFoundException {
        if (singletonClass == null) {
            singletonClass = Class.forName("android.util.Singleton");
        }
        return singletonClass;
    }

    /**
     * Returns false for null, and also when the class is absent on this platform.
     */
    public static boolean isSingleton(Object object) {
        boolean is;
        try {
            is = object != null && getSingletonClass().isInstance(object);
        } catch (ClassNotFoundException ex) {
            is = false;
        }
        return is;
    }

    /**
     * Calls the object's get method reflectively and makes no type check, so callers confirm the
     * type first with isSingleton.
     */
    public static Object getSingletonInstance(Object singleton) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return MethodUtils.invokeMethod(singleton, "get");
    }
}
