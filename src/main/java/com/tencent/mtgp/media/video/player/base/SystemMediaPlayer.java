/*
 * Adapts Android's MediaPlayer to IMediaPlayer. initPlayer must run first: it creates the
 * MediaPlayer and a TextureView or SurfaceView whose surface callback hands its surface to the
 * player. setDataSource then sets the source and prepares synchronously. This class registers
 * itself for MediaPlayer events. For prepared, completion and error it notifies the layout
 * callback first and then the public listener stored in AbsMediePlayer. The listener setters hook
 * the MediaPlayer only if it already exists, so they must be called after initPlayer or their
 * events never arrive.
 */
package com.tencent.mtgp.media.video.player.base;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.VideoView;

/**
 * Android SDK提供的视频播放器
 *
 */
public class SystemMediaPlayer extends AbsMediePlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener {
    MediaPlayer mediaPlayer;
    View view;
    /**
     * Decides in initPlayer whether a TextureView or a SurfaceView renders the video.
     */
    boolean useTextureView;
    Context context;

    public SystemMediaPlayer(Context context, boolean useTextureView, VideoPlayerLayout.PlayerCallback layoutListener) {
        this.useTextureView = useTextureView;
        this.context = context;
        this.layoutListener = layoutListener;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void setDefinition(Definition definition) {
        // Definitions are not supported by this engine and are ignored.
        return;
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
    }

    @Override
    public boolean isPaused() {
        // Defined as "not playing", so it is also true before start, after stop or completion, and
        // when no player exists.
        return !isPlaying();
    }

    @Override
    public void initPlayer() {
        // init the video view before use it
        view = new VideoView(context);

        // init media player
        mediaPlayer = new MediaPlayer();
        // Registered here unconditionally, unlike the other listeners, which need their setters.
        mediaPlayer.setOnVideoSizeChangedListener(this);

        if (useTextureView) {
            TextureView textureView = new TextureView(context);
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    // Frames have no target until the TextureView is attached and its
                    // SurfaceTexture becomes available.
                    mediaPlayer.setSurface(new Surface(surface));
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

                }

                // Returning false leaves the SurfaceTexture for the app to release, under the
                // TextureView contract.
                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    return false;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }
            });
            view = textureView;
        } else {
            SurfaceView surfaceView = new SurfaceView(context);
            surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {

                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    // The surface is handed to the player only once the SurfaceView's surface has
                    // been created.
                    mediaPlayer.setSurface(holder.getSurface());
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {

                }
            });
            view = surfaceView;
        }
    }

    @Override
    public void setDataSource(String mediaFilePath, boolean ignoreCache) {
        try {
            // Without initPlayer nothing happens and no error is reported.
            if (mediaPlayer != null) {
                mediaPlayer.setDataSource(mediaFilePath);
                // Synchronous prepare blocks the caller until the source is ready; failures are
                // printed and reported through onError.
                mediaPlayer.prepare();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reported on the next turn of the main looper, as the player's own events are, so
            // the caller has finished opening before it hears of the error.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Goes through this class's onError, so the layout callback and errorListener
                    // both see MEDIA_ERROR_UNKNOWN with extra 0.
                    onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                }
            });
        }
    }

    @Override
    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }

    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }

    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            // The reference is kept after release, so playing again needs a new initPlayer.
            mediaPlayer.release();
        }
    }

    @Override
    public void seekTo(int ms) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(ms);
        }
    }

    @Override
    public long getDuration() {
        // Returns 0 when there is no player or when MediaPlayer throws; MediaPlayer itself reports
        // -1 when no duration is available.
        try {
            return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
        } catch (Exception e) {
            e.getMessage();
        }
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        try {
            return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
        } catch (Exception e) {
            e.getMessage();
        }
        return 0;
    }

    @Override
    public void setOnVideoPreparedListener(OnVideoPreparedListener listener) {
        super.setOnVideoPreparedListener(listener);
        // Registers with the engine only when initPlayer has already created it.
        if (mediaPlayer != null) mediaPlayer.setOnPreparedListener(this);
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        super.setOnErrorListener(listener);
        if (mediaPlayer != null) mediaPlayer.setOnErrorListener(this);
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        super.setOnInfoListener(listener);
        if (mediaPlayer != null) mediaPlayer.setOnInfoListener(this);
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        super.setOnSeekCompleteListener(listener);
        if (mediaPlayer != null) mediaPlayer.setOnSeekCompleteListener(this);
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        super.setOnCompletionListener(listener);
        if (mediaPlayer != null) mediaPlayer.setOnCompletionListener(this);
    }

    /**
     * No engine hook: this player never reports definitions.
     */
    @Override
    public void setOnVideoDefinitionListener(OnVideoDefinitionListener listener) {
        super.setOnVideoDefinitionListener(listener);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The layout callback hears completion before the public listener.
        if (layoutListener != null) {
            layoutListener.onCompletion();
        }

        if (completionListener != null) {
            completionListener.onCompletion(this);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (layoutListener != null) {
            layoutListener.onError();
        }

        // Returning false, or having no listener, makes MediaPlayer go on to call its completion
        // listener after the error.
        return errorListener != null ? errorListener.onError(this, what, extra) : false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Info events reach only the public listener, not the layout callback.
        return infoListener != null ? infoListener.onInfo(this, what, extra) : false;

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (layoutListener != null) {
            layoutListener.onPrepared();
        }
        if (preparedListener != null) {
            preparedListener.onPrepared(this);
        }

    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (seekCompleteListener != null) {
            seekCompleteListener.onSeekComplete(this);
        }

    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // A zero size means the size is unknown; resizing is skipped but the listener is still
        // told.
        if (width != 0 && height != 0) {
            try {
                if (view instanceof SurfaceView) {
                    ((SurfaceView) view).getHolder().setFixedSize(width, height);
                }
                // Keeps the aspect ratio from the current width using integer math; for example,
                // width 1080 with a 1920x1080 video gives height 1080*1080/1920 = 607.
                if (view.getLayoutParams() != null)
                    view.getLayoutParams().height = view.getWidth() * height / width;

            } finally {
                // Inside finally, so the listener is told even when resizing throws.
                if (sizeChangedListener != null) {
                    sizeChangedListener.onVideoSizeChanged(this, width, height);
                }
            }
        } else {
            if (sizeChangedListener != null) {
                sizeChangedListener.onVideoSizeChanged(this, width, height);
            }
        }
    }

    @Override
    public int getVideoWidth() {
        // Returns 0 when no player exists, and also while MediaPlayer does not yet know the size.
        return mediaPlayer != null ? mediaPlayer.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return mediaPlayer != null ? mediaPlayer.getVideoHeight() : 0;
    }

}
