package com.tencent.qqlive.mediaplayer.config;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the video player SDK's TencentVideo: who plays (platform, device guid, QQ account)
 * and the free-traffic (UPC) settings.
 */
public class TencentVideo {

    public static Map<String, String> mFreeNetFlowRequestMap;
    public static String mOriginalUpc = "";

    private static String platform = "";
    private static String staGuid = "";

    private TencentVideo() {
    }

    public static void init(Context context, String platformId) {
        platform = platformId != null ? platformId : "";
    }

    public static String getPlatform() {
        return platform;
    }

    public static String getStaGuid() {
        return staGuid;
    }

    /**
     * @param isAseMode how the guid is protected in reports; the stand-in sends no report
     */
    public static void setStaGuid(String guid, boolean isAseMode) {
        staGuid = guid != null ? guid : "";
    }

    /**
     * The QQ account the player is used by; the program never gives one.
     */
    public static String getQQ() {
        return "";
    }
}
