/*
 * Adapts the TVK player SDK to the AbsMediePlayer contract. initPlayer must run first: it builds
 * the SDK video view (scroll or normal variant) and the player from the SDK proxy factory, and
 * until that succeeds every control method does nothing and every getter returns false or 0. The
 * base class stores the listeners, while this object registers itself with the SDK so that SDK
 * callbacks pass through here. For prepared, error and completion, the layout's PlayerCallback is
 * told first and the stored listener second. Media is opened either by URL through setDataSource
 * or by video id through openVideo.
 */
package com.tencent.mtgp.media.video.player.base;

import android.content.Context;
import android.view.View;

import com.tencent.bible.utils.DebugUtil;
import com.tencent.bible.utils.NetworkUtil;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IProxyFactory;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

/**
 * 基于TVK播放器SDK的实现
 */
class TXMediaPlayer extends AbsMediePlayer implements TVK_IMediaPlayer.OnCompletionListener,
        TVK_IMediaPlayer.OnErrorListener, TVK_IMediaPlayer.OnInfoListener,
        TVK_IMediaPlayer.OnNetVideoInfoListener,
        TVK_IMediaPlayer.OnSeekCompleteListener,
        TVK_IMediaPlayer.OnVideoPreparedListener, TVK_IMediaPlayer.OnVideoSizeChangedListener {

    /**
     * Application context used for every SDK call that needs a context.
     */
    Context appContext;
    /**
     * Chosen once at construction; initPlayer reads it to pick the scroll variant of the SDK video
     * view.
     */
    boolean scrollMode;
    /**
     * Null until initPlayer gets a non-null proxy factory; every method checks it before touching
     * the SDK.
     */
    TVK_IMediaPlayer player;
    IVideoViewBase videoView;
    /**
     * Called only for the SDK's back click in full screen; set through setOnBackListener.
     */
    OnBackListener backListener;

    /**
     * Only stores state; the SDK objects are built later by initPlayer. playerCallback becomes
     * layoutListener, which hears about prepared, error and completion before the user listeners
     * do.
     */
    public TXMediaPlayer(Context context, boolean scrollMode, VideoPlayerLayout.PlayerCallback playerCallback) {
        this.scrollMode = scrollMode;
        appContext = context.getApplicationContext();
        this.layoutListener = playerCallback;
    }

    @Override
    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        } else {
            return false;
        }
    }

    @Override
    public boolean isPaused() {
        if (player != null) {
            return player.isPauseing();
        } else {
            return false;
        }
    }

    @Override
    public void initPlayer() {
        // Debug output of the SDK follows whether the app is debuggable.
        TVK_SDKMgr.setDebugEnable(DebugUtil.isDebuggable(appContext));
        TVK_IProxyFactory factory = TVK_SDKMgr.getProxyFactory();
        // With no factory, player and videoView stay null, getView returns null and the other
        // methods fall back to their no-player paths.
        if (factory != null) {
            if (scrollMode) {
                videoView = factory.createVideoView_Scroll(appContext);
            } else {
                videoView = factory.createVideoView(appContext);
            }
            // The player is bound to the view just created, which getView later returns.
            player = factory.createMediaPlayer(appContext, videoView);
            // Of the controller clicks, only the full-screen back click is acted on; the others
            // are received and ignored.
            player.setOnControllerClickListener(new TVK_IMediaPlayer.OnControllerClickListener() {
                @Override
                public void onBackClick(TVK_PlayerVideoInfo tvk_playerVideoInfo) {

                }

                @Override
                public void onBackOnFullScreenClick(TVK_PlayerVideoInfo tvk_playerVideoInfo) {
                    if (backListener != null) {
                        backListener.onBack();
                    }
                }

                @Override
                public void onReopenClick(TVK_NetVideoInfo.RecommadInfo recommadInfo) {

                }

                @Override
                public void onFullScreenClick(TVK_PlayerVideoInfo tvk_playerVideoInfo) {

                }

                @Override
                public void onFeedbackClick(TVK_PlayerVideoInfo tvk_playerVideoInfo) {

                }

                @Override
                public void onScreenShotClick(TVK_PlayerVideoInfo tvk_playerVideoInfo) {

                }

                @Override
                public void onAttationClick(TVK_PlayerVideoInfo tvk_playerVideoInfo) {

                }

                @Override
                public void onCacheClick(TVK_PlayerVideoInfo tvk_playerVideoInfo) {

                }
            });
        }
    }

    @Override
    public void setDataSource(String source, boolean vodType) {
        if (player != null) {
            if (vodType) {
                // vodType true opens the URL as is. VideoPlayerLayout.play always passes false, so
                // calls from that container take the branch below.
                player.openMediaPlayerByUrl(appContext, source, 0, 0);
            } else {
                // Builds video info with type 1 in texture mode and 2 otherwise, with an empty id
                // and an empty extra, then opens the URL with an empty user.
                TVK_PlayerVideoInfo playerVideoInfo = new TVK_PlayerVideoInfo(textureMode ? 1 : 2, "", "");
                player.openMediaPlayerByUrl(appContext, source, 0, 0, new TVK_UserInfo("", ""), playerVideoInfo);
            }
        }
    }

    @Override
    public void start() {
        if (player != null) {
            player.start();
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public void release() {
        if (player != null) {
            player.release();
        }
    }

    @Override
    public View getView() {
        // Plain cast of the SDK view; null before initPlayer or when no factory was available.
        return (View) videoView;
    }

    @Override
    public void seekTo(int msec) {
        if (player != null) {
            player.seekTo(msec);
        }
    }

    @Override
    public long getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return player != null ? player.getCurrentPostion() : 0;
    }

    /**
     * The SDK calls this object, which forwards to the stored listener; passing null detaches the
     * SDK callback. Like the playback methods, this leaves the SDK untouched when no player exists.
     */
    @Override
    public void setOnVideoPreparedListener(OnVideoPreparedListener listener) {
        super.setOnVideoPreparedListener(listener);
        if (player == null) {
            return;
        }
        if (listener == null) {
            player.setOnVideoPreparedListener(null);
        } else {
            player.setOnVideoPreparedListener(this);
        }
    }

    /**
     * Same scheme as the prepared listener: the base class keeps the listener and the SDK gets
     * this object or null. If the player does not exist yet, only the stored listener changes, and
     * the SDK is not wired later unless the setter is called again.
     */
    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        super.setOnErrorListener(listener);
        if (player == null) {
            return;
        }
        if (listener == null) {
            player.setOnErrorListener(null);
        } else {
            player.setOnErrorListener(this);
        }
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        super.setOnInfoListener(listener);
        if (player == null) {
            return;
        }
        if (listener == null) {
            player.setOnInfoListener(null);
        } else {
            player.setOnInfoListener(this);
        }
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        super.setOnSeekCompleteListener(listener);
        if (player == null) {
            return;
        }
        if (listener == null) {
            player.setOnSeekCompleteListener(null);
        } else {
            player.setOnSeekCompleteListener(this);
        }
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        super.setOnCompletionListener(listener);
        if (player == null) {
            return;
        }
        if (listener == null) {
            player.setOnCompletionListener(null);
        } else {
            player.setOnCompletionListener(this);
        }
    }

    @Override
    public void setOnVideoDefinitionListener(OnVideoDefinitionListener listener) {
        // Unlike the other setters, this one only ever attaches. A null listener or a missing
        // player leaves the SDK registration as it was.
        super.setOnVideoDefinitionListener(listener);
        if (listener != null && player != null) {
            player.setOnNetVideoInfoListener(this);
        }
    }

    @Override
    public void onCompletion(TVK_IMediaPlayer tvk_iMediaPlayer) {
        if (layoutListener != null) {
            layoutListener.onCompletion();
        }
        if (completionListener != null) {
            completionListener.onCompletion(this);
        }
    }

    @Override
    public boolean onError(TVK_IMediaPlayer tvk_iMediaPlayer, int model, int what, int extra, String detailInfo, Object info) {
        if (layoutListener != null) {
            layoutListener.onError();
        }
        if (errorListener != null) {
            return errorListener.onError(this, model, info);
        }
        return false;
    }

    @Override
    public boolean onInfo(TVK_IMediaPlayer tvk_iMediaPlayer, int what, Object extra) {
        if (infoListener != null) {
            return infoListener.onInfo(this, what, extra);
        }
        return false;
    }

    @Override
    public void onSeekComplete(TVK_IMediaPlayer tvk_iMediaPlayer) {
        if (seekCompleteListener != null) {
            seekCompleteListener.onSeekComplete(this);
        }
    }

    @Override
    public void onVideoPrepared(TVK_IMediaPlayer tvk_iMediaPlayer) {
        if (layoutListener != null) {
            layoutListener.onPrepared();
        }
        if (preparedListener != null) {
            preparedListener.onPrepared(this);
        }
    }

    @Override
    public void onVideoSizeChanged(TVK_IMediaPlayer tvk_iMediaPlayer, int width, int height) {
        if (sizeChangedListener != null) {
            sizeChangedListener.onVideoSizeChanged(this, width, height);
        }
    }

    /**
     * Copies the SDK's getmDefnName into url and getmDefn into name. name is the value
     * setDefinition later hands to switchDefinition.
     */
    private static IMediaPlayer.Definition toDefinition(TVK_NetVideoInfo.DefnInfo definition) {
        IMediaPlayer.Definition defn = new Definition();
        defn.url = definition.getmDefnName();
        defn.name = definition.getmDefn();
        return defn;
    }

    @Override
    public void onNetVideoInfo(TVK_IMediaPlayer tvk_iMediaPlayer, TVK_NetVideoInfo tvk_netVideoInfo) {
        IMediaPlayer.Definition currentDefinition = toDefinition(tvk_netVideoInfo.getCurDefinition());
        IMediaPlayer.Definition[] definitions = null;
        if (tvk_netVideoInfo.getDefinitionList() != null && !tvk_netVideoInfo.getDefinitionList().isEmpty()) {
            definitions = new IMediaPlayer.Definition[tvk_netVideoInfo.getDefinitionList().size()];
            for (int i = 0; i < definitions.length; i++) {
                Definition definition = toDefinition(tvk_netVideoInfo.getDefinitionList().get(i));
                definitions[i] = definition;
            }
        }

        if (definitionListener != null) {
            definitionListener.onDefinitionsChanged(currentDefinition, definitions);
        }

    }

    @Override
    public void setDefinition(IMediaPlayer.Definition definition) {
        if (player != null) {
            // Switches by the name field, which toDefinition filled from getmDefn.
            player.switchDefinition(definition.name);
        }
    }

    /**
     * Rebinds the existing view to the player. VideoPlayerLayout calls it when play is called
     * again on a player it already created.
     */
    public void refreshVideoView() {
        if (videoView != null && player != null) {
            player.updatePlayerVideoView(videoView);
        }
    }

    /**
     * Opens by video id rather than by URL, with empty user info. It requests definition "shd" on
     * Wi-Fi and "hd" otherwise, with both offsets 0. The appContext parameter shadows the field of
     * the same name.
     */
    public void openVideo(Context appContext, String vid) {
        if (player != null) {
            TVK_UserInfo info = new TVK_UserInfo("", "");
            TVK_PlayerVideoInfo vodVideoInfo = new TVK_PlayerVideoInfo(textureMode ? 1 : 2, vid, "");
            player.openMediaPlayer(appContext, info, vodVideoInfo, NetworkUtil.isWifi(appContext) ? "shd" : "hd", 0, 0);
        }
    }

    /**
     * Called by VideoPlayerLayout.release before the player itself is released.
     */
    public void resetView() {
        if (videoView != null) {
            videoView.resetView();
        }
    }

    public interface OnBackListener {
        void onBack();
    }

    /**
     * Returns this so the call can be chained.
     */
    public TXMediaPlayer setOnBackListener(OnBackListener onBackListener) {
        this.backListener = onBackListener;
        return this;
    }

    @Override
    public int getVideoWidth() {
        return player != null ? player.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return player != null ? player.getVideoHeight() : 0;
    }
}
