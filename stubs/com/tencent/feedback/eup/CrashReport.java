package com.tencent.feedback.eup;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the crash-report SDK's CrashReport (not part of this build). It installs an
 * uncaught-exception handler that runs the program's CrashHandleListener, writes the crash with
 * its extra message to the log and hands the exception on to the handler that was there before;
 * nothing leaves this machine.
 */
public class CrashReport {

    private static final String TAG = "CrashReport";

    private static String userId;
    private static String productVersion;

    private CrashReport() {
    }

    public static void setUserId(Context context, String id) {
        userId = id;
    }

    public static void setProductVersion(Context context, String version) {
        productVersion = version;
    }

    /**
     * @param strategy unused here
     * @param isMainProcess unused here
     * @param uploadListener unused here: nothing is uploaded
     */
    public static void initCrashReport(Context context, final CrashHandleListener listener, Object strategy,
                                       boolean isMainProcess, Object uploadListener) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Only uncaught Java exceptions reach this handler, so isNativeCrashed is always false
        // here; the SDK also catches native crashes.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                String type = throwable.getClass().getName();
                String stack = Log.getStackTraceString(throwable);
                long time = System.currentTimeMillis();
                try {
                    if (listener != null) {
                        listener.onCrashHandleStart(false);
                        String extra = listener.getCrashExtraMessage(false, type, "", stack, 0, time);
                        // The crash address, device id and crash id are always empty here, and the
                        // native signal code is always zero.
                        listener.onCrashSaving(false, type, "", stack, 0, time, userId, "", "");
                        Log.e(TAG, "crash of " + productVersion + " user " + userId + ": " + extra, throwable);
                        listener.onCrashHandleEnd(false);
                    } else {
                        Log.e(TAG, "crash of " + productVersion + " user " + userId, throwable);
                    }
                } finally {
                    if (previous != null) {
                        previous.uncaughtException(thread, throwable);
                    }
                }
            }
        });
    }
}
