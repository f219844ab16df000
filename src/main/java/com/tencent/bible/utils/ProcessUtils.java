/*
 * Looks up the current process name by matching this pid in the running-process list, falling back
 * to Application.getProcessName on API 28 and later. The name is cached, and isMainProcess
 * compares it with the package name to tell whether this is the main process.
 */
package com.tencent.bible.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

/**
 * 进程相关工具
 */
public class ProcessUtils {

    /**
     * Only a non-null name short-circuits later calls, so a failed lookup is tried again on the
     * next call.
     */
    private static volatile String processName;

    private ProcessUtils() {
    }

    /**
     * 当前进程名，取不到时返回null
     */
    public static String getProcessName(Context context) {
        if (processName != null) {
            return processName;
        }
        String name = null;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // A null service or a null list leaves name null for the fallback below.
            List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        name = info.processName;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // ignore
        }
        if (name == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        }
        processName = name;
        return name;
    }

    /**
     * 主进程的进程名即包名；进程名取不到时按主进程处理
     */
    public static boolean isMainProcess(Context context) {
        String name = getProcessName(context);
        // Example: process "com.a:push" under package "com.a" is not the main process.
        return name == null || name.equals(context.getPackageName());
    }
}
