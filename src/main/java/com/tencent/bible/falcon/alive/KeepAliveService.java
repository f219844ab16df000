/*
 * Runs a foreground service that asks to be recreated after it is killed. On API 18 and above it
 * first starts a nested service that briefly takes the same notification id, 1001, then drops its
 * foreground state and stops itself.
 */
package com.tencent.bible.falcon.alive;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.tencent.bible.utils.log.LogUtil;

/**
 *
 * 以前台方式运行的保活服务
 */

public class KeepAliveService extends Service {
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Below API 18 only the outer service enters the foreground, and the nested service is never
    // started.
    if (Build.VERSION.SDK_INT < 18) {
      startForeground(1001, new Notification());
    } else {
      // 开启InnerService，其以相同的通知ID进入前台后立即stopForeground并退出
      try {
        startService(new Intent(this, KeepAliveInnerService.class));
      } catch (Throwable e) {
        LogUtil.errorWithThrowable("KeepAliveService", e.getMessage(), e);
      }
      startForeground(1001, new Notification());
    }
    // START_STICKY asks the system to restart this service after it is killed.
    return START_STICKY;
  }

  public static class KeepAliveInnerService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
      startForeground(1001, new Notification());
      stopForeground(true);
      stopSelf();
      return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
      return null;
    }
  }
}
