/*
 * Adapts a QTVideoView to IMediaPlayer. Playback calls are forwarded only when the view exists and
 * do nothing otherwise, and the getters then report false or 0. Each listener setter stores the
 * listener and, when the view exists, registers this object with the view or clears it, so setters
 * take effect only once the view is present. SDK events come back through the four SDK listener
 * methods, which notify the layout callback first and then the stored listener.
 */
package com.tencent.mtgp.videoplayer.base;

import android.view.View;

import com.tencent.qt.media.widget.QTVideoView;
import com.tencent.qt.media.widget.Settings;

/**
 * QT播放SDK
 */
public class QTMediaPlayer extends AbsMediePlayer implements com.tencent.qt.media.player.IMediaPlayer.OnCompletionListener
        , com.tencent.qt.media.player.IMediaPlayer.OnErrorListener
        , com.tencent.qt.media.player.IMediaPlayer.OnInfoListener, com.tencent.qt.media.player.IMediaPlayer.OnPreparedListener {

    QTVideoView videoView;
    Settings settings;

    @Override
    public View getView() {
        return videoView;
    }

    public boolean isPlaying() {
        // Without a view this reports not playing.
        return videoView == null ? false : videoView.isPlaying();
    }

    @Override
    public boolean isPaused() {
        return videoView != null && videoView.getCurrentState() == 5;
    }

    /**
     * Builds nothing; the playback calls stay no-ops until videoView is assigned.
     */
    @Override
    public void createPlayer() {

    }

    /**
     * The play mode is only updated once settings has been set.
     */
    @Override
    public void setFullScreen(boolean fullScreen) {
        // The flag is stored first, so it is kept even when settings is absent.
        super.setFullScreen(fullScreen);
        if (settings == null)
            return;
        if (fullScreen)
            settings.setPlayMode(2);
        else
            settings.setPlayMode(0);
    }

    @Override
    public void open(String url, boolean useUrl) {
        // useUrl is ignored and the string is always set as the video path.
        if (videoView != null) {
            videoView.setVideoPath(url);
        }
    }

    @Override
    public void start() {
        if (videoView != null) {
            videoView.start();
        }
    }

    @Override
    public void pause() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void stop() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    @Override
    public void release() {
        if (videoView != null) {
            videoView.release(true);
        }
    }

    @Override
    public void seekTo(int msec) {
        if (videoView != null)
            videoView.seekTo(msec);
    }

    @Override
    public long getDuration() {
        // Returns 0 without a view, as getCurrentPosition does.
        return videoView == null ? 0 : videoView.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return videoView == null ? 0 : videoView.getCurrentPosition();
    }

    @Override
    public void setOnVideoPreparedListener(OnVideoPreparedListener listener) {
        super.setOnVideoPreparedListener(listener);
        // videoView is null-checked here and in the other setters, like the playback methods.
        if (videoView == null)
            return;
        // A null listener unhooks this object, so the view stops delivering prepare events to it.
        if (listener == null) {
            videoView.setOnPreparedListener(null);
        } else {
            videoView.setOnPreparedListener(this);
        }
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        super.setOnErrorListener(listener);
        if (videoView == null)
            return;
        if (listener == null)
            videoView.setOnErrorListener(null);
        else
            videoView.setOnErrorListener(this);
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        super.setOnInfoListener(listener);
        if (videoView == null)
            return;
        if (listener == null)
            videoView.setOnInfoListener(null);
        else
            videoView.setOnInfoListener(this);
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        // The listener is only stored; this class implements no SDK seek-complete callback, so
        // nothing here calls it.
        super.setOnSeekCompleteListener(listener);
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        super.setOnCompletionListener(listener);
        if (videoView == null)
            return;
        if (listener == null) {
            videoView.setOnCompletionListener(null);
        } else {
            videoView.setOnCompletionListener(this);
        }
    }

    // IMediaPlayer$OnCompletionListener

    @Override
    public void onCompletion(com.tencent.qt.media.player.IMediaPlayer iMediaPlayer) {
        if (layoutListener != null) {
            layoutListener.onCompleted();
        }
        if (completionListener != null) {
            completionListener.onCompletion(this);
        }
    }

    // IMediaPlayer$OnErrorListener

    @Override
    public boolean onError(com.tencent.qt.media.player.IMediaPlayer iMediaPlayer, int what, int extra) {
        // On error the layout callback receives onStarted, as it does in TXMediaPlayer.
        if (layoutListener != null) {
            layoutListener.onStarted();
        }
        // The int extra is boxed to an Integer for the public listener, and the result is false
        // when no listener is set.
        return errorListener != null && errorListener.onError(this, what, extra);
    }


    // IMediaPlayer$OnInfoListener

    @Override
    public boolean onInfo(com.tencent.qt.media.player.IMediaPlayer iMediaPlayer, int what, int extra) {
        // Passes what as the public listener's second argument and returns false without a
        // listener.
        return infoListener != null && infoListener.onInfo(this, what, extra);
    }

    // IMediaPlayer$OnPreparedListener

    @Override
    public void onPrepared(com.tencent.qt.media.player.IMediaPlayer iMediaPlayer) {
        // The layout callback receives onPreparing before the prepared listener runs.
        if (layoutListener != null) {
            layoutListener.onPreparing();
        }
        if (preparedListener != null) {
            preparedListener.onVideoPrepared(this);
        }
    }

}
