/*
 * Keeps the connection session alive by sending a heartbeat each time the alarm manager fires. The
 * singleton registers itself as an alarm listener when built, and start() starts the alarms and
 * posts one heartbeat at once. Each heartbeat runs on CommonTaskThread, holds a partial wake lock
 * while a hello request goes out, or opens a session when none is in state 3 or 4. Hello responses
 * can overwrite the stored intervals that getHeartbeatInterval reads.
 */
package com.tencent.bible.falcon.session;

import android.content.Context;
import android.os.PowerManager;

import com.tencent.bible.falcon.Global;
import com.tencent.bible.falcon.alive.alarm.FalconAlarmManager;
import com.tencent.bible.falcon.config.Settings;
import com.tencent.bible.falcon.data.Const;
import com.tencent.bible.falcon.id.IdentityManager;
import com.tencent.bible.falcon.protocol.OnDataSendListener;
import com.tencent.bible.falcon.protocol.request.HelloRequest;
import com.tencent.bible.falcon.service.FalconGlobal;
import com.tencent.bible.falcon.util.CommonTaskThread;
import com.tencent.bible.falcon.util.log.FLog;

import almevel.HelloRsp;

public class SessionAliveKeeper implements FalconAlarmManager.AlarmListener {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile SessionAliveKeeper instance;
    /**
     * Non-null only while held; acquire and release both run in tasks posted to CommonTaskThread.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Kept as one instance so acquireWakeLock can remove a pending delayed release before posting
     * it again.
     */
    private Runnable releaseTask = new Runnable() {
        @Override
        public void run() {
            releaseWakeLock();
        }
    };
    private Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            acquireWakeLock();
            sendHeartbeat();
        }
    };

    public static SessionAliveKeeper getInstance() {
        if (null == instance) {
            synchronized (SessionAliveKeeper.class) {
                if (null == instance) {
                    instance = new SessionAliveKeeper();
                }
            }
        }
        return instance;
    }

    /**
     * Registers before start() starts any alarm, so the alarms it starts reach onAlarm.
     */
    private SessionAliveKeeper() {
        FalconAlarmManager.getInstance().addListener(this);
    }

    public void start() {
        FalconAlarmManager.getInstance().start();
        scheduleHeartbeat();
    }

    /**
     * Returns early when the device is active, so no release is scheduled then. If a lock is
     * already held it is kept and only the release timer restarts.
     */
    private void acquireWakeLock() {
        if (FalconGlobal.isDeviceActive()) {
            return;
        }
        // Cancels a release still pending from an earlier heartbeat so it cannot drop this
        // heartbeat's lock early.
        CommonTaskThread.getInstance().removeTask(releaseTask);
        try {
            Context context = Global.getContext();
            if (null != context && null == wakeLock) {
                FLog.debug("SessionAliveKeeper", "Wakelock ACQUIRED :)");
                PowerManager pm = (PowerManager) context.getApplicationContext()
                        .getSystemService(Context.POWER_SERVICE);
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "falcon");
                wakeLock.acquire();
            }
        } catch (Exception e) {
            FLog.infoWithError("SessionAliveKeeper", "acquireWakeLock exception", e);
        }
        // Release the wake lock after 3 seconds unless a response releases it earlier
        CommonTaskThread.getInstance().postDelayed(releaseTask, 3000);
    }

    private void releaseWakeLock() {
        try {
            if (null != wakeLock) {
                FLog.debug("SessionAliveKeeper", "Wakelock RELEASED :)");
                wakeLock.release();
                wakeLock = null;
            }
        } catch (Exception e) {
            FLog.infoWithError("SessionAliveKeeper", "releaseWakeLock exception", e);
            // Cleared even on failure so the next acquire builds a new lock instead of skipping.
            wakeLock = null;
        }
    }

    private void sendHeartbeat() {
        HelloRequest request = new HelloRequest(IdentityManager.getInstance().getIdentity());
        request.setOnDataSendListener(new OnDataSendListener() {
            @Override
            public void onSendResult(long sequence, int errorCode, Object data) {
                // Posted on both success and failure, so the lock is dropped as soon as any result
                // arrives, before the 3000 delay ends.
                CommonTaskThread.getInstance().post(releaseTask);
                if (errorCode == 0) {
                    HelloRsp response = (HelloRsp) data;
                    if (response != null) {
                        FLog.info("SessionAliveKeeper", String.format("Hello response[interval:%d,idleInterval:%d]",
                                response.interval, response.idleInterval));
                        if (response.interval > 0) {
                            // Values below the minimum, zero or negative are ignored and the
                            // stored value stays.
                            if (response.interval >= Const.HeartBeat.MIN_INTERVAL) {
                                Settings.getInstance().putInt("HeartbeatTime", response.interval);
                            }
                        }
                        if (response.idleInterval > 0) {
                            if (response.idleInterval >= Const.HeartBeat.MIN_IDLE_INTERVAL) {
                                Settings.getInstance().putInt("HeartbeatTimeIdle", response.idleInterval);
                            }
                        }
                    }
                }
            }

            @Override
            public void onSendFailed(long sequence, int errorCode, String errMsg) {
                CommonTaskThread.getInstance().post(releaseTask);
            }
        });

        // For any other state, e.g. 1, openSession runs and this request is never sent, so only
        // the delayed release frees the wake lock.
        int state = FalconSessionManager.getInstance().getSessionState();
        if (state == 4 ||
                state == 3) {
            FLog.info("SessionAliveKeeper", "send heart beat.");
            FalconSessionManager.getInstance().sendRequest(request);
        } else {
            FLog.info("SessionAliveKeeper", "There's no session to send heart beat " +
                    "[sessionState:" + state + "] ,try openSession.");
            FalconSessionManager.getInstance().openSession();
        }
    }

    private void scheduleHeartbeat() {
        CommonTaskThread.getInstance().post(heartbeatTask);
    }

    @Override
    public void onAlarm() {
        scheduleHeartbeat();
    }

    /**
     * With nothing stored, a non-idle read returns 270000 and an idle read returns
     * Const.HeartBeat.DEFAULT_IDLE_INTERVAL.
     */
    public static long getHeartbeatInterval() {
        boolean isIdle = FalconGlobal.isIdle();
        String key = isIdle ? "HeartbeatTimeIdle" : "HeartbeatTime";
        long defaultValue = isIdle ? Const.HeartBeat.DEFAULT_IDLE_INTERVAL : 270000L;
        return Settings.getInstance().getLong(key, defaultValue);
    }
}
