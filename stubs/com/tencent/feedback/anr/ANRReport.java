package com.tencent.feedback.anr;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the crash-report SDK's ANRReport. Watching for "application not responding" needs
 * the system's trace files, which this stand-in does not read: starting the monitor is logged.
 */
public class ANRReport {

    private ANRReport() {
    }

    public static void startANRMonitor(Context context) {
        Log.d("ANRReport", "ANR monitor not available in this build");
    }
}
