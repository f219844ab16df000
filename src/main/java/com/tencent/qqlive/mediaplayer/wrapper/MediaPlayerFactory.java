/*
 * Hands out the media player, its render views and the helper managers through one lazily created
 * instance. Each view creator picks a class from the API level and two static flags in
 * MediaPlayerConfig. LegacyVideoView wins when the device is below API 14 or render_multi_view is
 * set. Otherwise use_new_view_logic selects VideoView, and failing that each method falls back to
 * its own view type. Cache managers are built fresh on each call, while the SDK, download and DLNA
 * managers come from their classes' getInstance methods.
 */
package com.tencent.qqlive.mediaplayer.wrapper;

import android.content.Context;
import android.os.Build;

import com.tencent.qqlive.mediaplayer.api.TVK_ICacheMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_IDlnaMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_IDownloadMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IProxyFactory;
import com.tencent.qqlive.mediaplayer.api.TVK_ISDKInitBridge;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.logic.MediaPlayerManager;
import com.tencent.qqlive.mediaplayer.renderview.LegacyVideoView;
import com.tencent.qqlive.mediaplayer.renderview.TVK_PlayerVideoView;
import com.tencent.qqlive.mediaplayer.renderview.TextureVideoView;
import com.tencent.qqlive.mediaplayer.utils.Logger;
import com.tencent.qqlive.mediaplayer.render.VideoView;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

public class MediaPlayerFactory implements TVK_IProxyFactory {
    /**
     * Only getProxyFactoryInstance reads or writes this field, and it does so under the class
     * lock, so at most one factory is ever created.
     */
    private static MediaPlayerFactory instance = null;

    public static synchronized TVK_IProxyFactory getProxyFactoryInstance() {
        if (instance == null) {
            instance = new MediaPlayerFactory();
        }
        return instance;
    }

    private MediaPlayerFactory() {
    }

    @Override
    public TVK_IMediaPlayer createMediaPlayer(Context context, IVideoViewBase videoView) {
        return new MediaPlayerManager(context, videoView);
    }

    @Override
    public TVK_IDlnaMgr getDlnaInstance() {
        // Catching Throwable turns a missing class, a missing getInstance method or a failed
        // invocation into a logged null result. Callers must check for null before use.
        try {
            // The DLNA module is optional and loaded by reflection
            return (TVK_IDlnaMgr) Class.forName("com.tencent.qqlive.mediaplayer.dlna.DlnaManager").getMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
        } catch (Throwable e) {
            Logger.logException("MediaPlayerFactory", e);
            Logger.log("", 0, 20, "MediaPlayerFactory", "TVK_DlnaFactory: " + e.toString());
            return null;
        }
    }

    @Override
    public IVideoViewBase createVideoView(Context context) {
        // The legacy check runs before use_new_view_logic, so below API 14, or with
        // render_multi_view set, a LegacyVideoView is returned even when the new view logic is on.
        if (Build.VERSION.SDK_INT < 14 || MediaPlayerConfig.PlayerConfig.render_multi_view) {
            return new LegacyVideoView(context);
        }
        if (MediaPlayerConfig.PlayerConfig.use_new_view_logic) {
            return new VideoView(context, false);
        }
        return new TVK_PlayerVideoView(context);
    }

    @Override
    public IVideoViewBase createVideoView(Context context, boolean isCompatible, boolean isPlayerInThread) {
        // Same selection order as the single-argument version, with both flags passed to whichever
        // view is built. VideoView always receives false for its second and last arguments here.
        if (Build.VERSION.SDK_INT < 14 || MediaPlayerConfig.PlayerConfig.render_multi_view) {
            return new LegacyVideoView(context, isCompatible, isPlayerInThread);
        }
        if (MediaPlayerConfig.PlayerConfig.use_new_view_logic) {
            return new VideoView(context, false, isCompatible, isPlayerInThread, false);
        }
        return new TVK_PlayerVideoView(context, isCompatible, isPlayerInThread);
    }

    @Override
    public IVideoViewBase createVideoView_Vr_360(Context context) {
        // Unlike the other creators, this one has no API-level or render_multi_view check. On the
        // old path, VR is switched on after the view is constructed.
        if (MediaPlayerConfig.PlayerConfig.use_new_view_logic) {
            return new VideoView(context, false, false, false, true);
        }
        IVideoViewBase videoView = new TVK_PlayerVideoView(context);
        videoView.setVREnable(true);
        return videoView;
    }

    @Override
    public IVideoViewBase createVideoView_Scroll_Vr_360(Context context) {
        // Below API 14 this returns null rather than a legacy view, so callers must handle a null
        // view.
        if (Build.VERSION.SDK_INT < 14) {
            return null;
        }
        if (MediaPlayerConfig.PlayerConfig.use_new_view_logic) {
            // The scroll creators pass true as the second VideoView argument and the VR creators
            // pass true as the last one. This method sets both.
            return new VideoView(context, true, false, false, true);
        }
        IVideoViewBase videoView = new TextureVideoView(context);
        videoView.setVREnable(true);
        return videoView;
    }

    @Override
    public IVideoViewBase createVideoView_Scroll(Context context) {
        // Same fallback order as createVideoView, but the final default is TextureVideoView
        // instead of TVK_PlayerVideoView.
        if (Build.VERSION.SDK_INT < 14 || MediaPlayerConfig.PlayerConfig.render_multi_view) {
            return new LegacyVideoView(context);
        }
        if (MediaPlayerConfig.PlayerConfig.use_new_view_logic) {
            return new VideoView(context, true, false, false, false);
        }
        return new TextureVideoView(context);
    }

    @Override
    public TVK_ISDKInitBridge getSdkMgrInstance() {
        return SdkManager.getInstance();
    }

    @Override
    public TVK_ICacheMgr getCacheMgr(Context context) {
        // CacheMgrImpl keeps nothing from the context, and every call yields a new instance.
        return new CacheMgrImpl(context);
    }

    @Override
    public TVK_IDownloadMgr getDownloadMgr(Context context) {
        // The context argument is not used here.
        return DownloadMgrImpl.getInstance();
    }
}
