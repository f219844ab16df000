/*
 * Exposes one static RouterManagerServer: bound clients receive it as their binder, and the main
 * process uses the same object directly through getServer.
 */
package com.tencent.bible.router;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 提供跨进程模块方法路由(RouterManagerServer)的服务，运行在主进程
 */
public class RouterService extends Service {

    private static final RouterManagerServer sServer = new RouterManagerServer();

    /**
     * 主进程内直接使用的路由服务
     */
    static RouterManagerServer getServer() {
        return sServer;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return sServer;
    }
}
