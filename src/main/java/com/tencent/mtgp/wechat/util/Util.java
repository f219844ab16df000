/*
 * Static helpers that check, through the package manager, whether two apps with fixed package
 * names are installed, and that encode a bitmap as JPEG bytes, optionally recycling it afterwards.
 * Nothing is cached, so every check queries the package manager again.
 */
package com.tencent.mtgp.wechat.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.tencent.bible.utils.log.LogUtil;

import java.io.ByteArrayOutputStream;

public class Util {
    private Util() {
    }

    /**
     * Returns true only if the package manager finds the package. A null context or manager gives
     * false, and a lookup that throws, for example NameNotFoundException for a missing package, is
     * logged and also gives false.
     */
    public static boolean isQQInstalled(Context context) {
        boolean result = false;
        if (context != null) {
            PackageManager manager = context.getPackageManager();
            if (manager != null) {
                try {
                    PackageInfo info = manager.getPackageInfo("com.tencent.mobileqq", 0);
                    if (info != null) {
                        result = true;
                    }
                } catch (Exception e) {
                    LogUtil.errorWithThrowable("SDK_Sample.Util", e.getMessage(), e);
                }
            }
        }
        return result;
    }

    /**
     * Same check as isQQInstalled, for a different package name.
     */
    public static boolean isWeChatInstalled(Context context) {
        boolean result = false;
        if (context != null) {
            PackageManager manager = context.getPackageManager();
            if (manager != null) {
                try {
                    PackageInfo info = manager.getPackageInfo("com.tencent.mm", 0);
                    if (info != null) {
                        result = true;
                    }
                } catch (Exception e) {
                    LogUtil.errorWithThrowable("SDK_Sample.Util", e.getMessage(), e);
                }
            }
        }
        return result;
    }

    /**
     * Uses a fixed JPEG quality of 80.
     */
    public static byte[] compressToJpeg(Bitmap bitmap, boolean needRecycle) {
        return compressToJpegWithQuality(bitmap, needRecycle, 80);
    }

    // quality is jpg compression from 0~100
    public static byte[] compressToJpegWithQuality(Bitmap bitmap, boolean needRecycle, int quality) {
        // Compression finishes before the optional recycle, so the returned bytes stay valid. When
        // needRecycle is true, the caller must not use the bitmap afterwards.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        byte[] imageByte = output.toByteArray();

        if (needRecycle) {
            bitmap.recycle();
        }

        try {
            // Closing a ByteArrayOutputStream has no effect, and the bytes have already been
            // copied out.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imageByte;
    }
}
