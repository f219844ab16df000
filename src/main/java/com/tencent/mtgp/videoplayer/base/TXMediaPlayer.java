/*
 * Adapts the TVK video SDK to IMediaPlayer. The constructor only stores the context, scroll mode
 * and layout callback. createPlayer asks the SDK for its proxy factory, builds a scroll or normal
 * video view, creates a player bound to it, and routes the controller's full-screen back click to
 * backListener. Every playback call and getter checks player or videoView first, so before
 * createPlayer they do nothing or return false or 0. Listener setters register this object with
 * the player, and the SDK callbacks below relay to the layout callback and then to the stored
 * listener.
 */
package com.tencent.mtgp.videoplayer.base;

import android.content.Context;
import android.view.View;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IProxyFactory;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

/**
 * 腾讯播放SDK
 */
class TXMediaPlayer extends AbsMediePlayer implements TVK_IMediaPlayer.OnCompletionListener,
        TVK_IMediaPlayer.OnErrorListener,
        TVK_IMediaPlayer.OnInfoListener,
        TVK_IMediaPlayer.OnSeekCompleteListener,
        TVK_IMediaPlayer.OnVideoPreparedListener {


    /**
     * Called from the controller listener installed in createPlayer.
     */
    public interface OnBackListener {
        /**
         * 在全屏状态下点击后退按钮的回调
         */
        void onBackFromFullScreen();
    }

    OnBackListener backListener;


    TVK_IMediaPlayer player;
    IVideoViewBase videoView;
    Context context;

    /**
     * 设置后退监听
     */
    public TXMediaPlayer setOnBackListener(OnBackListener backListener) {
        // Returns this so the call can be chained. It may run before or after createPlayer,
        // because the click handler reads the field only when clicked.
        this.backListener = backListener;
        return this;
    }

    /**
     * Fixed at construction and read only by createPlayer to choose the scroll variant of the
     * video view.
     */
    boolean scrollMode;

    /**
     * Nothing is created here; createPlayer() must run before open() or any setter, since until
     * then they leave the SDK untouched.
     */
    public TXMediaPlayer(Context context, boolean scrollMode, VideoPlayerLayout.PlayerCallback layoutListener) {
        this.scrollMode = scrollMode;
        this.context = context;
        this.layoutListener = layoutListener;
    }


    public boolean isPlaying() {
        return player != null ? player.isPlaying() : false;
    }

    @Override
    public boolean isPaused() {
        return player != null ? player.isPauseing() : false;
    }

    @Override
    public void createPlayer() {
        TVK_IProxyFactory proxyFactory = TVK_SDKMgr.getProxyFactory();
        // Without a proxy factory nothing is built, so player and videoView stay null and every
        // other method does nothing.
        if (proxyFactory != null) {
            if (scrollMode) {
                videoView = proxyFactory.createVideoView_Scroll(context);
            } else {
                videoView = proxyFactory.createVideoView(context);
            }
            // The player is bound to the view just built, and getView returns that same view.
            player = proxyFactory.createMediaPlayer(context, videoView);
            player.setOnControllerClickListener(new TVK_IMediaPlayer.OnControllerClickListener() {
                @Override
                public void onAttationClick(TVK_PlayerVideoInfo vInfo) {

                }

                @Override
                public void onCacheClick(TVK_PlayerVideoInfo vInfo) {

                }

                @Override
                public void onBackClick(TVK_PlayerVideoInfo vInfo) {

                }

                @Override
                public void onBackOnFullScreenClick(TVK_PlayerVideoInfo vInfo) {
                    // This is the only controller event that is forwarded; the other handlers are
                    // empty.
                    if (backListener != null) {
                        backListener.onBackFromFullScreen();
                    }
                }

                @Override
                public void onReopenClick(TVK_NetVideoInfo.RecommadInfo info) {

                }

                @Override
                public void onFullScreenClick(TVK_PlayerVideoInfo vInfo) {

                }

                @Override
                public void onFeedbackClick(TVK_PlayerVideoInfo vInfo) {

                }

                @Override
                public void onScreenShotClick(TVK_PlayerVideoInfo info) {

                }
            });
        }
    }

    @Override
    public void open(String url, boolean useUrl) {
        if (player != null) {
            // useUrl true opens url directly. Otherwise url is sent with empty user info and a
            // video info whose first argument is 1 in full screen and 2 otherwise, so
            // setFullScreen must run before open.
            if (useUrl) {
                player.openMediaPlayerByUrl(context, url, 0, 0);
            } else {
                TVK_PlayerVideoInfo playerInfo = new TVK_PlayerVideoInfo(fullScreen? /* 判断是全屏点播还是小屏点播 */
                        1 : 2, "", "");

                player.openMediaPlayerByUrl(context, url, 0, 0, new TVK_UserInfo("", ""), playerInfo);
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
        // Casts the SDK view; the result is null until createPlayer has built one.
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


    @Override
    public void setOnVideoPreparedListener(OnVideoPreparedListener listener) {
        super.setOnVideoPreparedListener(listener);
        // Before createPlayer the listener is only stored and never reaches the SDK, so call the
        // setter again once the player exists; the same holds for the other setters.
        if (player == null) return;
        if (listener == null) {
            // A null listener unhooks this object, so the SDK stops delivering prepare events to
            // it.
            player.setOnVideoPreparedListener(null);
        } else {
            player.setOnVideoPreparedListener(this);
        }
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        super.setOnErrorListener(listener);
        if (player == null) return;
        if (listener == null) {
            player.setOnErrorListener(null);
        } else {
            player.setOnErrorListener(this);
        }
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        super.setOnInfoListener(listener);
        if (player == null) return;

        if (listener == null) {
            player.setOnInfoListener(null);
        } else {
            player.setOnInfoListener(this);
        }
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        super.setOnSeekCompleteListener(listener);
        if (player == null) return;

        if (listener == null) {
            player.setOnSeekCompleteListener(null);
        } else {
            player.setOnSeekCompleteListener(this);
        }
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        super.setOnCompletionListener(listener);
        if (player == null) return;

        if (listener == null) {
            player.setOnCompletionListener(null);
        } else {
            player.setOnCompletionListener(this);
        }
    }

    @Override
    public void onCompletion(TVK_IMediaPlayer mediaPlayer) {
        if (layoutListener != null) {
            layoutListener.onCompleted();
        }
        if (completionListener != null) {
            completionListener.onCompletion(this);
        }
    }

    @Override
    public boolean onError(TVK_IMediaPlayer mediaPlayer, int what, int arg1, int arg2, String error, Object extra) {
        if (layoutListener != null) {
            // On error the layout callback receives onStarted before the error listener runs.
            layoutListener.onStarted();
        }
        // Only what and extra are relayed; arg1, arg2 and the error string are dropped, and the
        // result is false without a listener.
        return errorListener != null && errorListener.onError(this, what, extra);
    }

    @Override
    public boolean onInfo(TVK_IMediaPlayer mediaPlayer, int what, Object infoObj) {
        // Returns false without an info listener; otherwise that listener's answer goes back to
        // the SDK.
        return infoListener != null && infoListener.onInfo(this, what, infoObj);
    }

    @Override
    public void onSeekComplete(TVK_IMediaPlayer mediaPlayer) {
        // Of the two backends, only this one relays seek completion.
        if (seekCompleteListener != null) {
            seekCompleteListener.onSeekComplete(this);
        }
    }

    @Override
    public void onVideoPrepared(TVK_IMediaPlayer mediaPlayer) {
        // The layout callback receives onPreparing before the prepared listener runs.
        if (layoutListener != null) {
            layoutListener.onPreparing();
        }
        if (preparedListener != null) {
            preparedListener.onVideoPrepared(this);
        }
    }

    /**
     * 刷新播放view
     */
    public void refreshPlayerView() {
        // Rebinds the current view to the player; it needs both, so it does nothing before
        // createPlayer.
        if (videoView != null && player != null) {
            player.updatePlayerVideoView(videoView);
        }
    }

    /**
     * 播放
     *
     * @param vid    videoID
     */
    public void openMediaPlayer(Context context, String vid) {
        if (player != null) {
            // Opens by video id with empty user info. The full-screen flag is read at call time
            // and picks 1 or 2 for the video info, as in open.
            TVK_UserInfo uInfo = new TVK_UserInfo("", "");
            TVK_PlayerVideoInfo videoInfo = new TVK_PlayerVideoInfo(fullScreen? 1 : 2, vid, "");
            player.openMediaPlayer(context, uInfo, videoInfo, "", 0, 0);
        }
    }

    /**
     * 重置videoView
     */
    public void resetVideoView() {
        // Needs only the view, not the player.
        if (videoView != null) {
            videoView.resetView();
        }
    }

}
