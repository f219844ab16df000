/*
 * Helpers for dynamic proxies: a pass-through to Proxy.newProxyInstance, and a test of whether a
 * throwable may be rethrown unchanged from a proxied method.
 */
package com.tencent.biblex.app.hack;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.SocketException;

public class MyProxy {
    public static Object newProxyInstance(ClassLoader loader,
                                          Class<?>[] interfaces,
                                          InvocationHandler h) {
        return Proxy.newProxyInstance(loader, interfaces, h);
    }


    public static boolean isDeclaredException(Method method, Throwable e) {
        // RuntimeException is tested before the null check, so it counts as declared even when the
        // method is null.
        if (e instanceof RuntimeException) {
            return true;
        }
        // Method为空或者throwable为空
        if (method == null || e == null) {
            return false;
        }

        Class<?>[] exceptionTypes = method.getExceptionTypes();
        // 方法不抛异常
        if (exceptionTypes == null || exceptionTypes.length <= 0) {
            return false;
        }

        try {
            String name = method.getName();
            // A SocketException from accept or sendto on a class whose name contains libcore
            // counts as declared even if no listed type matches. It is reached only when the
            // method declares some exception.
            boolean inSockImpl = "accept".equals(name) || "sendto".equals(name);
            if (e instanceof SocketException && inSockImpl
                    && method.getDeclaringClass().getName().indexOf("libcore") >= 0) {
                return true;
            }
        } catch (Throwable ignored) {
        }
        // Example: a method declares IOException and e is a SocketException. isInstance is true
        // because SocketException extends IOException, so the result is true.
        for (Class<?> et : exceptionTypes) {
            if (et.isInstance(e) ||
                    et.isAssignableFrom(e.getClass())) {
                return true;
            }
        }
        return false;
    }
}
