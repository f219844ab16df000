/*
 * Installs an instance of a chosen HackInstrumentation subclass in place of the Instrumentation
 * held by the current ActivityThread. Both are reached through reflection on the framework's
 * ActivityThread class and its mInstrumentation field. Before being installed, the new instance
 * gets a copy of every instance field declared by Instrumentation, so it carries the original's
 * state.
 */
package com.tencent.bible.utils;

import android.app.Instrumentation;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 替换ActivityThread中的Instrumentation，用于拦截Activity的创建
 */
public class InstrumentationHack {

    /**
     * 替换用的Instrumentation，创建后复制原Instrumentation的状态
     */
    public static class HackInstrumentation extends Instrumentation {
    }

    private InstrumentationHack() {
    }

    /**
     * 失败时返回false，原Instrumentation保持不变
     */
    public static boolean replaceInstrumentation(Class<? extends HackInstrumentation> clazz) {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = activityThreadClass.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field instrumentationField = activityThreadClass.getDeclaredField("mInstrumentation");
            instrumentationField.setAccessible(true);
            Instrumentation original = (Instrumentation) instrumentationField.get(activityThread);
            // Returns false when there is no instance, or when an instance of the requested class
            // is already installed, so repeated calls do not wrap twice.
            if (original == null || clazz.isInstance(original)) {
                return false;
            }
            // newInstance needs an accessible no-argument constructor in clazz.
            HackInstrumentation hack = clazz.newInstance();
            // Only fields declared on Instrumentation itself are copied. Fields added by a
            // subclass of the original are not.
            for (Field field : Instrumentation.class.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                field.set(hack, field.get(original));
            }
            // The swap is the last step, so a failure anywhere before it leaves the original in
            // place. Every throwable ends in a false result.
            instrumentationField.set(activityThread, hack);
            return true;
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }
}
