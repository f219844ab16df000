package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.wrapper.MediaPlayerFactory;

import java.util.Map;

/**
 * Stand-in for the video player SDK's TVK_SDKMgr: the SDK's entry point. It hands on to the SDK's
 * own factory and init bridge (com.tencent.qqlive.mediaplayer.wrapper), which build the stand-in
 * player and views.
 */
public class TVK_SDKMgr {

    /**
     * Receives the SDK's log lines; level is one of the SDK's levels (10 error, 20 warning, 40 info,
     * 50 debug).
     */
    public interface OnLogListener {
        void onLog(int level, String tag, String msg);
    }

    /**
     * Receives the SDK's playback reports as key/value pairs.
     */
    public interface OnLogReportListener {
        void onLogReport(Map<String, String> report);
    }

    private TVK_SDKMgr() {
    }

    public static TVK_IProxyFactory getProxyFactory() {
        return MediaPlayerFactory.getProxyFactoryInstance();
    }

    public static void initSdk(Context context, String authKey, String platformId) {
        getProxyFactory().getSdkMgrInstance().initSdk(context, authKey, platformId);
    }

    public static void setDebugEnable(boolean enable) {
        getProxyFactory().getSdkMgrInstance().setDebugEnable(enable);
    }
}
