package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;

/**
 * Stand-in for the video player SDK's TVK_ISDKInitBridge: starting and setting up the SDK, behind
 * TVK_SDKMgr.
 */
public interface TVK_ISDKInitBridge {

    void initSdk(Context context, String authKey, String platformId);

    void initSdkWithGuid(Context context, String authKey, String platformId, String guid);

    void setOnLogListener(TVK_SDKMgr.OnLogListener listener);

    boolean isAuthorized();

    String getSdkVersion();

    String getPlatform();

    String getAdChid();

    void setHostConfigBeforeInitSDK(String hostConfig);

    void setGuid(String guid);

    void setDebugEnable(boolean enable);

    void setExtraMapInfo(String key, Object value);

    void setOnLogReportListener(TVK_SDKMgr.OnLogReportListener listener);

    void setUpc(String upc);

    void deInitDownload();

    int cleanStorage(Context context);
}
