package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

/**
 * Stand-in for the video player SDK's TVK_IMediaPlayer: a player bound to a video view, and the
 * listeners it reports to.
 */
public interface TVK_IMediaPlayer {

    /**
     * Info codes given to OnInfoListener.
     */
    int PLAYER_INFO_START_BUFFERING = 21;
    int PLAYER_INFO_ENDOF_BUFFERING = 22;

    interface OnVideoPreparedListener {
        void onVideoPrepared(TVK_IMediaPlayer mediaPlayer);
    }

    interface OnCompletionListener {
        void onCompletion(TVK_IMediaPlayer mediaPlayer);
    }

    interface OnErrorListener {
        /**
         * @param model the part of the SDK that failed
         * @param what  the error code
         * @param extra more about the error
         */
        boolean onError(TVK_IMediaPlayer mediaPlayer, int model, int what, int extra, String detailInfo,
                        Object info);
    }

    interface OnInfoListener {
        boolean onInfo(TVK_IMediaPlayer mediaPlayer, int what, Object extra);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(TVK_IMediaPlayer mediaPlayer);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(TVK_IMediaPlayer mediaPlayer, int width, int height);
    }

    interface OnNetVideoInfoListener {
        void onNetVideoInfo(TVK_IMediaPlayer mediaPlayer, TVK_NetVideoInfo netVideoInfo);
    }

    /**
     * Taps on the SDK's own player controls; the stand-in player shows none.
     */
    interface OnControllerClickListener {
        void onAttationClick(TVK_PlayerVideoInfo videoInfo);

        void onCacheClick(TVK_PlayerVideoInfo videoInfo);

        void onBackClick(TVK_PlayerVideoInfo videoInfo);

        void onBackOnFullScreenClick(TVK_PlayerVideoInfo videoInfo);

        void onReopenClick(TVK_NetVideoInfo.RecommadInfo info);

        void onFullScreenClick(TVK_PlayerVideoInfo videoInfo);

        void onFeedbackClick(TVK_PlayerVideoInfo videoInfo);

        void onScreenShotClick(TVK_PlayerVideoInfo videoInfo);
    }

    void openMediaPlayerByUrl(Context context, String url, long startPosition, long skipEndMilSec);

    void openMediaPlayerByUrl(Context context, String url, long startPosition, long skipEndMilSec,
                              TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo);

    void openMediaPlayer(Context context, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String definition,
                         long startPosition, long skipEndMilSec);

    void start();

    void pause();

    void stop();

    void release();

    void seekTo(int position);

    boolean isPlaying();

    boolean isPauseing();

    long getDuration();

    long getCurrentPostion();

    int getVideoWidth();

    int getVideoHeight();

    void switchDefinition(String definition);

    void updatePlayerVideoView(IVideoViewBase videoView);

    void setOutputMute(boolean mute);

    boolean getOutputMute();

    void setOnVideoPreparedListener(OnVideoPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnNetVideoInfoListener(OnNetVideoInfoListener listener);

    void setOnControllerClickListener(OnControllerClickListener listener);
}
