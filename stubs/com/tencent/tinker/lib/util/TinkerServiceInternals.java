package com.tencent.tinker.lib.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * Stand-in for Tinker's TinkerServiceInternals: ends the separate process that applies patches.
 */
public class TinkerServiceInternals {

    /**
     * Fixed here as the package name plus ":patch"; Tinker reads the process name from its patch
     * service's manifest entry.
     */
    private static final String PATCH_PROCESS_SUFFIX = ":patch";

    private TinkerServiceInternals() {
    }

    public static void killTinkerPatchServiceProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
        if (processes == null) {
            return;
        }
        String patchProcessName = context.getPackageName() + PATCH_PROCESS_SUFFIX;
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (patchProcessName.equals(info.processName) && info.pid != Process.myPid()) {
                Process.killProcess(info.pid);
            }
        }
    }
}
