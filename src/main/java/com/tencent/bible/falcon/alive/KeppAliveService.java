package com.tencent.bible.falcon.alive;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * Runs in the foreground under notification id 1001 and asks the system to recreate it after it is
 * killed.
 */
public class KeppAliveService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT < 18) {
            startForeground(1001, new Notification());
        } else {
            // The inner service posts under the same id 1001, then removes its foreground state
            // and stops itself.
            startService(new Intent(this, KeppAliveInnerService.class));
            startForeground(1001, new Notification());
        }
        return START_STICKY;
    }

    public static class KeppAliveInnerService extends Service {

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
