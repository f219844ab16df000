/*
 * Lazily created singleton that receives throwables reported by callers. After init has stored the
 * application context, a report first shows an OOM toast in debuggable builds. It then offers the
 * throwable to the interceptor if one is set, and for an unintercepted OutOfMemoryError clears the
 * image memory cache and asks for garbage collection. Before init only the interceptor and the GC
 * request can take effect.
 */
package com.tencent.bible.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.bible.image.dependence.loader.cache.ImageCacheService;
import com.tencent.bible.utils.DebugUtil;
import com.tencent.bible.utils.OOMHelper;

/**
 * 异常处理器
 */
public class ExceptionManager {

    /**
     * Volatile so the double-checked assignment in init is seen by other threads.
     */
    private volatile Context appContext;

    private volatile ExceptionInterceptor interceptor;

    /**
     * 异常拦截器
     */
    public interface ExceptionInterceptor {

        /**
         * 拦截异常
         * @param throwable 异常
         * @return true，表示该异常已经被拦截
         */
        boolean intercept(Throwable throwable);
    }

    private ExceptionManager() {

    }

    /**
     * 初始化，主要用于获取全局 context
     */
    public void init(Context context) {
        // Double-checked locking: only the first non-null context is kept and later calls are
        // ignored.
        if (context != null && appContext == null) {
            synchronized (this) {
                if (appContext == null) {
                    // 为防止内存泄露，只保存全局 context
                    appContext = context.getApplicationContext(); 
                }
            }
        }
    }

    /**
     * 外界调用者通过此方法告诉错误事件
     * @param throwable 异常
     */
    public void handleThrowable(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        
        // 若处于调试模式下，出现 OOM，提示开发者
        toastOomIfDebug(throwable);
        
        boolean intercepted = false;
        // 若有异常拦截器，则使用拦截器处理
        ExceptionInterceptor captured = interceptor;
        if (captured != null) {
            intercepted = captured.intercept(throwable);
            // An intercepted throwable skips memory release entirely.
            if (intercepted) {
                return;
            }
        }

        // Only OutOfMemoryError instances free memory; the toast uses OOMHelper.isOOM, which may
        // judge throwables differently.
        if (throwable instanceof OutOfMemoryError) {
            // 内存不足，则释放内存
            freeMemoryOnOom((OutOfMemoryError) throwable);
        }
    }
    
    private void freeMemoryOnOom(OutOfMemoryError oom) {
        // Without init the image cache is left alone, but the GC request still runs.
        Context context = appContext;
        if (context != null) {
            ImageCacheService imageCacheService = ImageCacheService.getInstance(context);
            imageCacheService.clearMemory();
        }
        
        // 最后出动建议回收建议给系统
        // 系统选择自己的时间点回收空间
        System.gc();
        // Both calls only ask the runtime to collect.
        System.gc();
    }
    
    private void toastOomIfDebug(Throwable throwable) {
        // 若处于调试状态下，出现 OOM，使用 Toast 提示开发者
        Context context = appContext;
        if (context != null && OOMHelper.isOOM(context, throwable)) {
            if (DebugUtil.isDebuggable(context)) {
                showToast(context, "OOM occurs!!!");
            }
        }
    }
    
    private static void showToast(final Context context, final CharSequence text) {
        // Toasts are shown on the main thread; from other threads the toast is posted to a
        // main-looper handler.
        if (isMainThread()) {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        }
        else {
            MainHandlerHolder.handler.post(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_LONG).show();
                }

            });
        }
    }
    
    private static boolean isMainThread() {
        Looper looper = Looper.getMainLooper();
        return looper != null && looper.getThread() == Thread.currentThread();
    }
    
    /**
     * 按需加载
     */
    static final class SingletonHolder {
        /**
         * Holder idiom: the instance is built on the first getInstance call, and class loading
         * makes that happen once.
         */
        static final ExceptionManager INSTANCE = new ExceptionManager();
    }

    private static class MainHandlerHolder {
        /**
         * Created only when a toast is first posted from a background thread.
         */
        static final Handler handler = new Handler(Looper.getMainLooper());
    }
    
    /**
     * 获取单实例
     */
    public static ExceptionManager getInstance() {
        return SingletonHolder.INSTANCE;
    }
}
