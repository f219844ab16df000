/*
 * Sets up page and method routing for the current process and links it to the shared
 * RouterManagerServer. The main process uses the server object directly; other processes bind
 * RouterService and connect when the connection arrives. Connecting registers remoteInvokeListener
 * under this process's name and reports every method URI collected so far, and later registrations
 * are reported one by one. Calls to methods this process lacks go to the server through
 * invokeRouterMethod. Results travel both ways wrapped in a ParcelableResult under KEY_RESULT.
 */
package com.tencent.bible.router;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.tencent.bible.router.method.AsyncInvokeMethodCallback;
import com.tencent.bible.router.method.MethodRouters;
import com.tencent.bible.router.method.ParcelableResult;
import com.tencent.bible.router.ui.Routers;
import com.tencent.bible.utils.ProcessUtils;
import com.tencent.bible.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 路由的初始化和跨进程的模块方法调用。
 * 每个进程把自己登记的模块方法报给主进程的RouterService，调用本进程没有的方法时由RouterService转给登记它的进程执行。
 */
public class RouterManager {

    private static final String TAG = "RouterManager";

    /**
     * 跨进程调用结果在Bundle中的key
     */
    static final String KEY_RESULT = "__router_result__";

    private static volatile RouterManager sInstance;

    /**
     * 本进程登记过的模块方法，连接上RouterService后报给它
     */
    private static final List<Uri> sMethodUris = new ArrayList<Uri>();

    private final Context context;
    private final String serviceName;
    /**
     * This is null until the process connects, and null again after the service disconnects;
     * invokeRouterMethod treats null as not found.
     */
    private volatile IRouterManager routerManager;

    /**
     * Runs calls that other processes make on this process's methods. The remote callback is
     * adapted into a local one that wraps each async result before sending it back; a
     * RemoteException there is only logged.
     */
    private final IRouterMethodRemoteInvokeListener remoteInvokeListener = new IRouterMethodRemoteInvokeListener.Stub() {
        @Override
        public Bundle onRouterMethodRemoteInvoke(Uri uri, Bundle extras, final IAsyncInvokeMethodCallback callback, IMethodRouterMonitor monitor) {
            AsyncInvokeMethodCallback localCallback = null;
            if (callback != null) {
                localCallback = new AsyncInvokeMethodCallback() {
                    @Override
                    public void onInvokeFinish(Object result) {
                        try {
                            callback.onInvokeFinish(wrapResult(result));
                        } catch (RemoteException e) {
                            LogUtil.errorWithThrowable(TAG, e.getMessage(), e);
                        }
                    }
                };
            }
            Object result = MethodRouters.doInvoke(uri, extras, localCallback, monitor, true);
            // Even a null result is wrapped, so the caller always gets a Bundle that holds
            // KEY_RESULT.
            return wrapResult(result);
        }
    };

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service != null) {
                connect(IRouterManager.Stub.asInterface(service));
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the reference makes later calls report not found until the service connects
            // again.
            routerManager = null;
        }
    };

    private RouterManager(Context context) {
        // Prefers the application Context so the singleton does not hold an Activity. serviceName
        // is this process's name and keys its registrations on the server.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.serviceName = ProcessUtils.getProcessName(this.context);
        RouterContext.sContext = this.context;
    }

    /**
     * Double-checked locking on the volatile field. Any Context passed after the first call is
     * ignored.
     */
    public static RouterManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (RouterManager.class) {
                if (sInstance == null) {
                    sInstance = new RouterManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * 启动RouterService，只在主进程调用
     */
    public void startRouterService() {
        context.startService(new Intent(context, RouterService.class));
    }

    /**
     * 登记页面路由和模块方法路由，并连接RouterService：主进程直接使用，其它进程绑定服务
     */
    public void init() {
        Routers.initIfNeed();
        // The main process connects synchronously here, while other processes connect later in
        // onServiceConnected.
        if (ProcessUtils.isMainProcess(context)) {
            connect(RouterService.getServer());
        } else {
            context.bindService(new Intent(context, RouterService.class), connection, Context.BIND_AUTO_CREATE);
        }
        MethodRouters.initIfNeed();
    }

    private void connect(IRouterManager manager) {
        List<Uri> uris;
        // The reference is set and the list copied under the same lock that registeMethodRouter
        // uses to add URIs. A URI added at the same time is therefore either in this snapshot or
        // sent directly by registeMethodRouter, and never missed.
        synchronized (sMethodUris) {
            routerManager = manager;
            uris = new ArrayList<Uri>(sMethodUris);
        }
        try {
            // The listener is registered before the URIs. If the first call throws, the URI list
            // is never sent and the failure is only logged.
            manager.registeRouterMethodRemoteInvokeListener(serviceName, remoteInvokeListener);
            manager.registeMethodRouters(serviceName, uris);
        } catch (RemoteException e) {
            LogUtil.errorWithThrowable(TAG, e.getMessage(), e);
        }
    }

    /**
     * 本进程登记了一个模块方法，报给RouterService以便其它进程调用
     */
    public static void registeMethodRouter(String format) {
        // A format such as article/publish becomes a URI with host article and path /publish.
        Uri uri = Uri.parse("tgpmobile://" + format);
        IRouterManager manager;
        synchronized (sMethodUris) {
            sMethodUris.add(uri);
            manager = sInstance != null ? sInstance.routerManager : null;
        }
        if (manager != null) {
            try {
                manager.registeMethodRouter(sInstance.serviceName, uri);
            } catch (RemoteException e) {
                LogUtil.errorWithThrowable(TAG, e.getMessage(), e);
            }
        }
    }

    /**
     * 调用其它进程登记的模块方法
     *
     * @return 方法的同步结果，未连接RouterService或没有找到方法时为null
     */
    public Object invokeRouterMethod(Uri uri, Bundle extras, final AsyncInvokeMethodCallback callback, IMethodRouterMonitor monitor) {
        IRouterManager manager = routerManager;
        // Without a connection the monitor, if any, is told notFound and nothing is sent.
        if (manager == null) {
            LogUtil.warn(TAG, "router service not connected, method not found:" + uri);
            if (monitor != null) {
                try {
                    monitor.notFound(uri, extras);
                } catch (RemoteException e) {
                    LogUtil.errorWithThrowable(TAG, e.getMessage(), e);
                }
            }
            return null;
        }
        IAsyncInvokeMethodCallback remoteCallback = null;
        if (callback != null) {
            // Adapts the local callback into a Binder stub that the executing process can call
            // back; the Bundle it receives is unwrapped with this class's loader.
            remoteCallback = new IAsyncInvokeMethodCallback.Stub() {
                @Override
                public void onInvokeFinish(Bundle result) {
                    callback.onInvokeFinish(unwrapResult(result));
                }
            };
        }
        try {
            return unwrapResult(manager.invokeRouterMethod(uri, extras, remoteCallback, monitor));
        } catch (RemoteException e) {
            LogUtil.errorWithThrowable(TAG, e.getMessage(), e);
            return null;
        }
    }

    private static Bundle wrapResult(Object result) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_RESULT, new ParcelableResult(result));
        return bundle;
    }

    private static Object unwrapResult(Bundle bundle) {
        if (bundle != null) {
            // The class loader must be set before getParcelable, or the framework loader cannot
            // find ParcelableResult and unparceling fails.
            bundle.setClassLoader(RouterManager.class.getClassLoader());
            ParcelableResult result = bundle.getParcelable(KEY_RESULT);
            if (result != null) {
                // The same loader restores the classes inside the wrapped value.
                return result.getResult(RouterManager.class.getClassLoader());
            }
        }
        return null;
    }
}
