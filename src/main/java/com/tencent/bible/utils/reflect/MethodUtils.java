/*
 * Finds a method by name and parameter count, searching the class and then its superclasses, makes
 * it accessible, and invokes it either statically or on an instance.
 */
package com.tencent.bible.utils.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射调用方法：按名字和参数个数找到方法（含非public、父类中的方法）后调用
 */
public class MethodUtils {

    public static Object invokeStaticMethod(Class cls, String methodName, Object[] args)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // args must not be null, because its length is what selects the method.
        return findMethod(cls, methodName, args.length).invoke(null, args);
    }

    public static Object invokeMethod(Object target, String methodName)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        return findMethod(target.getClass(), methodName, 0).invoke(target);
    }

    private static Method findMethod(Class cls, String methodName, int argCount) throws NoSuchMethodException {
        for (Class c = cls; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                // Parameter types are not compared, so among overloads with the same count the
                // first one returned by getDeclaredMethods wins, and that order is unspecified.
                if (method.getName().equals(methodName) && method.getParameterTypes().length == argCount) {
                    method.setAccessible(true);
                    return method;
                }
            }
        }
        throw new NoSuchMethodException(cls.getName() + "." + methodName);
    }
}
