/*
 * Resolves the app's distribution channel string once, when the class is first loaded. It reads
 * channel.ini from the assets first. If that value is empty or "0", it falls back to a channel id
 * read from the installed APK file. getChannel then returns the result, or a fixed default when
 * neither source gave one.
 */
package com.tencent.mtgp.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.utils.ApkExternalInfoTool;
import com.tencent.bible.utils.log.RLog;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

public class AppChannelUtils {
    private static String channel = null;

    static {
        // Runs once per class load, so later lookups never re-read the sources; ComponentContext
        // must already hold the app context at that point.
        String deviceChannel = readChannelFromIni(ComponentContext.getAppContext());
        if (TextUtils.isEmpty(deviceChannel) || "0".equals(deviceChannel)) {
            String apkChannel = readChannelFromApk(ComponentContext.getAppContext());
            if (!TextUtils.isEmpty(apkChannel)) {
                deviceChannel = apkChannel;
            }
        }
        channel = deviceChannel;
    }

    private AppChannelUtils() {

    }

    /**
     * 获取渠道号
     */
    public static String getChannel() {
        // When both sources yield nothing, callers get tgpmobile.
        return TextUtils.isEmpty(channel) ? "tgpmobile" : channel;
    }

    private static byte[] readAssetBytes(String filename, Context context) {
        byte[] buffer = null;
        try {
            AssetManager am = context.getAssets();
            DataInputStream dis = new DataInputStream(am.open(filename));
            // Sizes the buffer from available(), taking that as the full asset length.
            buffer = new byte[dis.available()];
            dis.readFully(buffer);
            dis.close();
        } catch (IOException ioe) {
            // Any read failure yields null, which readChannelFromIni treats as no channel.
            buffer = null;
        }
        return buffer;
    }

    private static String readChannelFromIni(Context c) {
        String channel = null;
        byte[] buff = readAssetBytes("channel.ini", c);
        if (buff != null) {
            // The value is everything after the first '=' in the trimmed text, so "id=1001\n"
            // gives "1001"; with no '=' the result stays null.
            String content = new String(buff, Charset.forName("UTF-8"));
            content = content.trim();
            int pos = content.indexOf("=");
            if (pos != -1) {
                try {
                    channel = content.substring(pos + 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        RLog.info("AppChannelUtils", "getGPChannelID:" + channel);
        return channel;
    }

    @SuppressLint("NewApi")
    private static String readChannelFromApk(Context c) {
        String apkPath = c.getPackageCodePath();
        String channelId = null;
        try {
            channelId = ApkExternalInfoTool.readChannelId(new File(apkPath));
            RLog.info("AppChannelUtils", "getCommentCoChannel: " + channelId);
            // An empty id gets the same null result as a read error.
            if (!TextUtils.isEmpty(channelId)) {
                return channelId;
            }
        } catch (IOException e) {
            RLog.error("AppChannelUtils", "Read apk file for channelId Error");
        }
        return null;
    }
}
