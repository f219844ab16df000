/*
 * Plays one path at a time with a platform MediaPlayer, which openVideo builds anew on each
 * setVideoPath after releasing the old one. Calls made before preparation finishes are kept: start
 * sets startWhenPrepared and seekTo stores seekWhenPrepared. When preparation ends, the prepared
 * callback tells the listener and then applies the seek, then the start. The surface is attached
 * whenever both the player and the surface exist, either at open or in surfaceCreated, and is
 * detached in surfaceDestroyed. An error sets the state to -1 and clears the pending start.
 */
package com.tencent.qt.media.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tencent.qt.media.player.IMediaPlayer;

/**
 * Stand-in for the QT player SDK's video view (com.tencent.qt.media.widget.QTVideoView). Like the
 * platform VideoView it plays a path with android.media.MediaPlayer onto its surface and reports
 * prepared, info, error and completion to the listeners, handing them an IMediaPlayer.
 * States: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 completed, 5 paused.
 */
public class QTVideoView extends SurfaceView implements SurfaceHolder.Callback, IMediaPlayer {

    private static final String TAG = "QTVideoView";

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PLAYBACK_COMPLETED = 4;
    public static final int STATE_PAUSED = 5;

    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private String path;
    private int currentState = STATE_IDLE;
    private boolean startWhenPrepared;
    private int seekWhenPrepared;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    public QTVideoView(Context context) {
        this(context, null);
    }

    public QTVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setVideoPath(String path) {
        this.path = path;
        seekWhenPrepared = 0;
        openVideo();
    }

    private void openVideo() {
        if (path == null) {
            return;
        }
        release(false);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                currentState = STATE_PREPARED;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(QTVideoView.this);
                }
                if (seekWhenPrepared != 0) {
                    seekTo(seekWhenPrepared);
                }
                if (startWhenPrepared) {
                    start();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                currentState = STATE_PLAYBACK_COMPLETED;
                startWhenPrepared = false;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(QTVideoView.this);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                currentState = STATE_ERROR;
                startWhenPrepared = false;
                return onErrorListener != null && onErrorListener.onError(QTVideoView.this, what, extra);
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return onInfoListener != null && onInfoListener.onInfo(QTVideoView.this, what, extra);
            }
        });
        try {
            mediaPlayer.setDataSource(path);
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            mediaPlayer.prepareAsync();
            currentState = STATE_PREPARING;
        } catch (Exception e) {
            Log.w(TAG, "unable to open " + path, e);
            currentState = STATE_ERROR;
            if (onErrorListener != null) {
                onErrorListener.onError(this, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    private boolean isInPlaybackState() {
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }
        startWhenPrepared = true;
    }

    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
        startWhenPrepared = false;
    }

    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = msec;
        }
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    public int getCurrentState() {
        return currentState;
    }

    public int getDuration() {
        return isInPlaybackState() ? mediaPlayer.getDuration() : -1;
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            startWhenPrepared = false;
        }
    }

    /**
     * Frees the player; clearTargetState also forgets a pending start.
     */
    public void release(boolean clearTargetState) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
        }
        if (clearTargetState) {
            startWhenPrepared = false;
        }
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }
}
