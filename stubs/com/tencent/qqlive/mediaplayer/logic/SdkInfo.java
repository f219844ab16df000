package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.auth.AuthManager;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;

/**
 * Stand-in for the video player SDK's SdkInfo: the SDK's version and the ids it reports under.
 */
public class SdkInfo {

    private static final String SDK_VERSION = "1.0.0";

    private SdkInfo() {
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static String getPlatform() {
        return TencentVideo.getPlatform();
    }

    /**
     * The source the SDK reports videos are played from: the platform.
     */
    public static String getSdtfrom() {
        return TencentVideo.getPlatform();
    }

    public static String getAppId() {
        return AuthManager.getAuthKey();
    }

    /**
     * The advertising channel; this build shows no adverts, so none.
     */
    public static String getAdChid() {
        return "";
    }
}
