package com.tencent.bible.falcon.service;

import android.app.AlarmManager;
import android.os.Process;

import com.tencent.bible.falcon.data.Const;
import com.tencent.bible.falcon.util.log.FLog;
import com.tencent.bible.utils.clock.Clock;
import com.tencent.bible.utils.clock.OnClockListener;
import com.tencent.bible.utils.clock.SimpleClock;

/**
 * Ends the process after it has stayed idle longer than timeoutMillis. While enabled, this is
 * checked every 30 seconds.
 */
public class FalconSuicide {
    private static boolean enabled = true;
    /**
     * The default idle limit is twelve hours. setTimeoutMillis replaces it.
     */
    private static long timeoutMillis = AlarmManager.INTERVAL_HALF_DAY;
    private static SimpleClock suicideClock = null;

    private static OnClockListener clockListener = new OnClockListener() {
        @Override
        public boolean onClockTick(Clock clock) {
            // The process exits only when the notification could not be delivered
            if (shouldSuicide()
                    && !FalconNotify.notifyEvent(Const.Event.SUICIDE, Process.myPid())) {
                System.exit(0);
            }

            return true;
        }
    };


    public static final void setEnabled(boolean enabled) {
        FalconSuicide.enabled = enabled;

        // Cancelling first keeps at most one clock running across repeated calls. Disabling leaves
        // none.
        if (suicideClock != null) {
            SimpleClock.stop(suicideClock);
        }

        if (enabled) {
            // The first check comes after 30 seconds, then one every 30 seconds.
            suicideClock = SimpleClock.start(30 * 1000, 30 * 1000, clockListener);
            FLog.info("FalconBinder", "Suicide Clock Enabled :) ");
        }
    }

    public static final void setTimeoutMillis(long timeoutMillis) {
        FalconSuicide.timeoutMillis = timeoutMillis;
    }

    public static boolean shouldSuicide() {
        return enabled &&
                FalconGlobal.getIdleTime() > timeoutMillis &&
                FalconGlobal.isIdle();
    }


    public static void scheduleRestore(long delayMillis) {
        // A zero or negative delay falls back to 10 seconds.
        final long restoreDelay = delayMillis > 0 ? delayMillis : 10 * 1000;

        Thread waiting = new Thread(new Runnable() {
            public void run() {
                FLog.error("FalconBinder", "Client will be Restored in " + delayMillis + " ms");
                try {
                    // An interrupt only cuts the wait short; the restore below still runs.
                    Thread.sleep(restoreDelay);
                } catch (InterruptedException ignore) {}

                FalconNotify.restoreClient();
            }
        }, "Falcon.Client.Rescuer");
        // As a daemon thread, the pending restore does not keep the process alive.
        waiting.setDaemon(true);
        waiting.start();
    }
}
