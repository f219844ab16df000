package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

/**
 * Stand-in for the video player SDK's TVK_IProxyFactory: makes players, their views and the SDK's
 * managers.
 */
public interface TVK_IProxyFactory {

    TVK_IMediaPlayer createMediaPlayer(Context context, IVideoViewBase videoView);

    TVK_IDlnaMgr getDlnaInstance();

    IVideoViewBase createVideoView(Context context);

    IVideoViewBase createVideoView(Context context, boolean isCompatible, boolean isPlayerInThread);

    IVideoViewBase createVideoView_Vr_360(Context context);

    IVideoViewBase createVideoView_Scroll_Vr_360(Context context);

    IVideoViewBase createVideoView_Scroll(Context context);

    TVK_ISDKInitBridge getSdkMgrInstance();

    TVK_ICacheMgr getCacheMgr(Context context);

    TVK_IDownloadMgr getDownloadMgr(Context context);
}
