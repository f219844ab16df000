package com.tencent.qqlive.mediaplayer.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Stand-in for the video player SDK's CommonUtils: parsing helpers and the device facts the SDK
 * reports.
 */
public class CommonUtils {

    private CommonUtils() {
    }

    public static int parseInt(String text, int defaultValue) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static long parseLong(String text, long defaultValue) {
        try {
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * The cache key of a video URL: its file name without the extension, e.g. "abc" for
     * "http://host/path/abc.mp4?x=1".
     */
    public static String getFileIdFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    /**
     * The store the app came from; this build has no such channel, so 0.
     */
    public static int getMarketId(Context context) {
        return 0;
    }

    /**
     * Android gives apps neither the IMEI, the IMSI nor the MAC address, so these are empty.
     */
    public static String getImei(Context context) {
        return "";
    }

    public static String getImsi(Context context) {
        return "";
    }

    public static String getMac(Context context) {
        return "";
    }

    public static int getCpuCoreCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * The first core's top frequency in kHz, 0 when the system does not tell.
     */
    public static long getCpuFrequency() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
            return parseLong(reader.readLine(), 0L);
        } catch (Exception e) {
            return 0L;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    // nothing more to do
                }
            }
        }
    }

    /**
     * The processor kind: 1 ARM, 2 ARMv7, 3 ARM64, 4 x86, 5 x86-64, 0 other.
     */
    public static int getCpuArch() {
        String abi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        if ("arm64-v8a".equals(abi)) {
            return 3;
        } else if ("armeabi-v7a".equals(abi)) {
            return 2;
        } else if ("armeabi".equals(abi)) {
            return 1;
        } else if ("x86_64".equals(abi)) {
            return 5;
        } else if ("x86".equals(abi)) {
            return 4;
        }
        return 0;
    }
}
