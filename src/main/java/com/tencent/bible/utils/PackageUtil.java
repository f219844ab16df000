/*
 * Gives the app's version code and name, taken from the patch archive when one is set and can be
 * parsed, otherwise from the installed package.
 */
package com.tencent.bible.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;

/**
 * 应用版本信息；设置了补丁包路径时读取补丁包的版本
 */
public class PackageUtil {

    /**
     * Volatile so that a path set on one thread is seen by getPackageInfo running on another.
     */
    private static volatile String patchFilePath;

    private PackageUtil() {
    }

    public static void setPatchFilePath(String path) {
        patchFilePath = path;
    }

    private static PackageInfo getPackageInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        String path = patchFilePath;
        // The patch is used only if the path is an existing regular file; a null parse result
        // falls back to the installed package.
        if (!TextUtils.isEmpty(path) && new File(path).isFile()) {
            PackageInfo info = pm.getPackageArchiveInfo(path, 0);
            if (info != null) {
                return info;
            }
        }
        try {
            return pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Callers turn this null into 0 for the version code and null for the version name.
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionName : null;
    }
}
