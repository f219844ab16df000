/*
 * Process-wide registry and dispatcher for path-style module method calls. Module mapping classes
 * fill a static list through map, which also reports each format to RouterManager, and initIfNeed
 * loads and sorts that list on first use. The invoke overloads parse the URI, wrap the callback
 * and unwrap ParcelableResult values. doInvoke consults the interception monitor, runs the first
 * matching local mapping, and otherwise forwards the call to the remote router. sLocalMonitor fans
 * monitor events out to every monitor in sMonitors.
 */
package com.tencent.bible.router.method;

import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import com.tencent.bible.router.ExtraTypes;
import com.tencent.bible.router.IMethodRouterMonitor;
import com.tencent.bible.router.Path;
import com.tencent.bible.router.RouterContext;
import com.tencent.bible.router.RouterManager;
import com.tencent.bible.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 模块方法直接调用。提供一个统一入口。
 */
public class MethodRouters {

    private static final String TAG = "MethodRouters";

    /**
     * Filled through map during init and sorted by format, descending; doInvoke returns the first
     * entry whose match accepts the path.
     */
    private static List<ModuleInterfaceMapping> mappings = new ArrayList<ModuleInterfaceMapping>();

    /**
     * Synchronized list that sLocalMonitor reads through snapshot copies; the same monitor can be
     * added twice and then receives each event twice.
     */
    private static List<IMethodRouterMonitor> sMonitors = Collections.synchronizedList(new ArrayList<IMethodRouterMonitor>());

    public static void initIfNeed() {
        // An empty list is the only sign that init has not run, so if no module registers
        // anything, init and sort run again on later calls.
        if (mappings.isEmpty()) {
            MethodRouterInit.init(RouterContext.sContext);
            sort();
        }
    }

    static void map(String format, ModuleInterfaceInvoker method,
                      ExtraTypes extraTypes) {
        // Appends without sorting; initIfNeed sorts once after all module mappings have run.
        mappings.add(new ModuleInterfaceMapping(format, method, extraTypes));
        RouterManager.registeMethodRouter(format);
    }

    /**
     * Reverses String order so formats sort descending. For example, "login/isLogined" precedes
     * "login/getCurrentUserId" because 'i' > 'g', and a longer format precedes one that is its
     * prefix ("a/b/c" before "a/b"), which puts it first in doInvoke's first-match scan.
     */
    private static void sort() {
        Collections.sort(mappings, new Comparator<ModuleInterfaceMapping>() {
            @Override
            public int compare(ModuleInterfaceMapping object1,
                               ModuleInterfaceMapping object2) {
                return object1.getFormat().compareTo(object2.getFormat())
                        * -1;
            }

        });
    }

    /**
     * All overloads funnel into the four-argument invoke; the string forms go through Uri.parse,
     * and missing arguments become null.
     */
    public static <T> T invoke(String uri) {
        return invoke(Uri.parse(uri));
    }

    public static <T> T invoke(String uri, ClassLoader resultClassLoader) {
        return invoke(uri, resultClassLoader, null);
    }

    public static <T> T invoke(String uri, ClassLoader resultClassLoader, AsyncInvokeMethodCallback<T> callback) {
        return invoke(Uri.parse(uri), null, resultClassLoader, callback);
    }

    public static <T> T invoke(String uri, Bundle extras, AsyncInvokeMethodCallback<T> callback) {
        return invoke(Uri.parse(uri), extras, callback);
    }

    public static <T> T invoke(Uri uri) {
        return invoke(uri, null, null);
    }

    public static <T> T invoke(Uri uri, Bundle extras,
                               AsyncInvokeMethodCallback<T> callback) {
        return invoke(uri, extras, null, callback);
    }

    /**
     * Returns null for a null callback. Otherwise it wraps the callback so an asynchronous
     * ParcelableResult is unwrapped with resultClassLoader before delivery, throwing
     * IllegalArgumentException from onInvokeFinish when that loader is null; other results pass
     * through unchanged.
     */
    private static AsyncInvokeMethodCallback transferCallback(AsyncInvokeMethodCallback callback,
                                                              final ClassLoader resultClassLoader) {

        // 将结果转换
        final AsyncInvokeMethodCallback wrapperCallback;
        if (callback != null) {
            wrapperCallback = new AsyncInvokeMethodCallback() {
                @Override
                public void onInvokeFinish(Object result) {
                    if (result != null && result instanceof ParcelableResult) {
                        ParcelableResult parcelableResult = (ParcelableResult) result;
                        if (resultClassLoader == null) {
                            throw new IllegalArgumentException(
                                    "You must specified the resultClassLoader as the result is Parcelable/List/Map.");
                        }
                        callback.onInvokeFinish(parcelableResult.getResult(resultClassLoader));
                    } else {
                        callback.onInvokeFinish(result);
                    }

                }
            };
        } else {
            wrapperCallback = null;
        }
        return wrapperCallback;
    }

    public static <T> T invoke(Uri uri, Bundle extras,
                               final ClassLoader resultClassLoader,
                               AsyncInvokeMethodCallback<T> callback) {

        AsyncInvokeMethodCallback wrapperCallback = transferCallback(callback, resultClassLoader);
        // Always a non-local call with no monitor, so interception and after-notification go
        // through sLocalMonitor.
        Object ret = doInvoke(uri, extras, wrapperCallback, null, false);
        T result;
        if (ret != null) {
            // Same unwrapping as the callback path. For example, login/getCurrentUserInfo returns
            // a ParcelableResult and needs a loader, while login/isLogined returns a Boolean that
            // is cast directly.
            if (ret instanceof ParcelableResult) {
                if (resultClassLoader == null) {
                    throw new IllegalArgumentException(
                            "You must specified the resultClassLoader as the result is Parcelable/List/Map.");
                }
                result = (T) ((ParcelableResult) ret).getResult(resultClassLoader);
            } else {
                // Unchecked cast; a wrong T shows up as a ClassCastException where the caller
                // assigns the result.
                result = (T) ret;
            }
        } else {
            result = null;
        }
        return result;
    }

    /**
     * 同步调用模块服务方法。<br/> <p/> 注意：优先调用本地注册过的服务 ,当本地没有服务时才会尝试在远程去寻找；
     *
     * @param uri      访问的URL
     * @param extras   方法参数
     * @param callback 异步调用{@link AsyncInvokeMethodCallback}
     * @param monitor  监控调用情况{@link IMethodRouterMonitor}
     */
    public static <T> T doInvoke(Uri uri, Bundle extras,
                                        AsyncInvokeMethodCallback<T> callback, IMethodRouterMonitor monitor,
                                        boolean local) {

        // 初始化
        initIfNeed();

        // Non-local calls first offer the URI to sLocalMonitor. A true from beforeInvoke cancels
        // the call with a null result, while an exception there is logged and the call proceeds;
        // local calls skip this check.
        if (!local) { // 检查是否需要拦截
            if (sLocalMonitor != null) {
                try {
                    if (sLocalMonitor.beforeInvoke(uri, extras)) {
                        return null;
                    }
                } catch (Exception e) {
                    LogUtil.errorWithThrowable(TAG, e.getMessage(), e);
                }
            }
        }

        Path path = Path.create(uri);

        for (ModuleInterfaceMapping mapping : mappings) {
            if (mapping.match(path)) {

                // Values parsed from the URI go in first and caller extras are put over them, so a
                // key present in both takes the caller's value.
                Bundle bundle = mapping.parseExtras(uri);

                if (extras != null) {
                    bundle.putAll(extras);
                }

                // Exceptions from the invoker propagate out of doInvoke and skip the after-invoke
                // notification.
                Object result = mapping.getMethod().invoke(bundle, callback);

                if (!local) {
                    // 尝试调用全局monitor
                    if (sLocalMonitor != null) {
                        try {
                            // Receives the caller's original extras, not the merged bundle.
                            sLocalMonitor.afterInvoke(uri, extras);
                        } catch (Exception e) {
                            LogUtil.errorWithThrowable(TAG, e.getMessage(), e);
                        }
                    }
                } else { // 本地调用时只通知传入的monitor，不调用sLocalMonitor
                    if (monitor != null) {
                        try {
                            monitor.afterInvoke(uri, extras);
                        } catch (Exception e) {
                            LogUtil.errorWithThrowable(TAG, e.getMessage(), e);
                        }
                    }
                }

                return (T) result;
            }
        }
        // No local match: non-local calls go to RouterManager with sLocalMonitor as the monitor
        // argument; RouterManagerServer calls notFound on the monitor it receives when a path is
        // unmapped.
        if (!local) {
            LogUtil.info(TAG,"try to invoke remote method :" + uri);
            return (T) RouterManager.getInstance(RouterContext.sContext)
                    .invokeRouterMethod(uri, extras, callback,
                            sLocalMonitor);
        } else {
            // Local misses notify only the passed monitor and return null.
            if (monitor != null) {
                // 调用自己方法
                try {
                    monitor.notFound(uri, extras);
                } catch (Exception e) {
                    LogUtil.errorWithThrowable(TAG, e.getMessage(), e);
                }
            }
            return null;
        }
    }

    /**
     * 注册一个方法级别的监控器<br>
     */
    public static void registeMethodRouterMonitor(
            IMethodRouterMonitor monitor) {
        // Null is ignored; duplicates are kept.
        if (monitor != null) {
            sMonitors.add(monitor);
        }
    }

    /**
     * 取消注册一个已经注册的Monitor.
     */
    public static void unRgisteMethodRouterMonitor(
            IMethodRouterMonitor monitor) {
        if (monitor != null) {
            // Removes one occurrence per call; a null or unknown monitor changes nothing.
            sMonitors.remove(monitor);
        }
    }

    /**
     * Public and volatile so it can be replaced. The default fans each event out over a snapshot
     * of sMonitors, so monitors registered or removed during dispatch do not disturb the loop. An
     * exception from one monitor stops the fan-out and reaches doInvoke, which logs it.
     */
    public volatile static IMethodRouterMonitor sLocalMonitor = new IMethodRouterMonitor.Stub() {

        @Override
        public void notFound(Uri uri, Bundle extras) throws RemoteException {
            List<IMethodRouterMonitor> copys = new ArrayList<IMethodRouterMonitor>(sMonitors);
            for (IMethodRouterMonitor e : copys) {
                if (e != null) {
                    e.notFound(uri, extras);
                }
            }

        }

        @Override
        public boolean beforeInvoke(Uri uri, Bundle extras) throws RemoteException {
            List<IMethodRouterMonitor> copys = new ArrayList<IMethodRouterMonitor>(sMonitors);
            for (IMethodRouterMonitor e : copys) {
                // The first monitor returning true vetoes the call, and later monitors are not
                // asked.
                if ((e != null) && e.beforeInvoke(uri, extras)) {

                    return true;
                }
            }
            return false;
        }

        @Override
        public void afterInvoke(Uri uri, Bundle extras) throws RemoteException {
            List<IMethodRouterMonitor> copys = new ArrayList<IMethodRouterMonitor>(sMonitors);
            for (IMethodRouterMonitor e : copys) {
                if (e != null) {
                    e.afterInvoke(uri, extras);
                }

            }

        }

    };
}
