/*
 * Process-wide handler singleton. install captures the previous default handler, setInterceptor
 * and enableInMainProcess arm the interceptor path, and uncaughtException chooses between that
 * path and the captured handler on every crash. The enabled flag and interceptor are volatile, so
 * a crash on any thread sees values set from another thread.
 */
package com.tencent.mtgp.app;

import android.content.Context;

/**
 * 应用的未捕获异常处理：install后成为默认处理器。
 * 启用后先交给拦截器(onException、onExit)，拦截器都不处理时交给原来的默认处理器；未启用时直接交给原来的处理器。
 */
public class UncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static volatile UncaughtExceptionHandler instance;

    private final Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private volatile UncaughtExceptionInterceptor interceptor;
    private volatile boolean enabled;

    /**
     * 异常拦截器
     */
    public interface UncaughtExceptionInterceptor {
        /**
         * 发生未捕获的异常
         *
         * @return true 表示异常已处理，不再继续
         */
        boolean onException(Thread thread, Throwable throwable);

        /**
         * 进程将要退出
         *
         * @return true 表示已处理，不交给原来的处理器
         */
        boolean onExit(Thread thread, Throwable throwable);
    }

    private UncaughtExceptionHandler(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static UncaughtExceptionHandler getInstance(Context context) {
        if (instance == null) {
            synchronized (UncaughtExceptionHandler.class) {
                if (instance == null) {
                    instance = new UncaughtExceptionHandler(context);
                }
            }
        }
        return instance;
    }

    /**
     * 设为线程的默认处理器，原来的默认处理器保留用于后续处理
     */
    public synchronized void install() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Calling install twice is harmless: when this instance is already the default, the
        // captured handler is kept rather than replaced by this instance, which would make
        // uncaughtException call itself.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public void setInterceptor(UncaughtExceptionInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * 启用拦截器，只在主进程调用
     */
    public void enableInMainProcess() {
        enabled = true;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Reads the volatile field once, so a setInterceptor call on another thread cannot swap or
        // clear it between the null check and the two calls.
        UncaughtExceptionInterceptor interceptor = this.interceptor;
        if (enabled && interceptor != null) {
            if (interceptor.onException(thread, throwable)) {
                return;
            }
            // onExit is reached only when onException returned false; if either returns true the
            // captured default handler is never called.
            if (interceptor.onExit(thread, throwable)) {
                return;
            }
        }
        // Null when install was never called or no earlier default existed, in which case the
        // exception is dropped silently.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
