/*
 * Plays one video through a MediaPlayer that draws onto this TextureView's surface. A player is
 * built only once both a Uri from setVideoPath and a Surface from the texture callback exist, so
 * whichever arrives second triggers openVideo. start and pause record the wanted state in
 * startWhenPrepared, which the prepared listener applies when async preparation finishes.
 * Destroying the texture releases the player and the surface; when the texture comes back, a new
 * player is built from the saved Uri.
 */
package com.tencent.mtgp.media.video.videoview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.tencent.bible.utils.log.DLog;

/**
 * 基于TextureView的视频播放控件，可以和其他View叠加、做动画。
 * 路径可以是文件路径或Uri（如android.resource://）；在画面可用并准备好之后才真正开始播放。
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    private static final String TAG = TextureVideoView.class.getSimpleName();

    private MediaPlayer mediaPlayer;
    private Surface surface;
    private Uri uri;
    /**
     * True only between the prepared callback and the next releasePlayer; start and pause touch
     * the player only while it is true.
     */
    private boolean prepared = false;
    /**
     * The requested play state, kept across player rebuilds: if it is still true when a new player
     * prepares, playback starts again from the beginning.
     */
    private boolean startWhenPrepared = false;
    private MediaPlayer.OnCompletionListener completionListener;

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setVideoPath(String path) {
        uri = Uri.parse(path);
        openVideo();
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    private void openVideo() {
        if (uri == null || surface == null) {
            return;
        }
        // Discards any earlier player first, so a new path or a new surface leaves just one player
        // per view.
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (startWhenPrepared) {
                    mp.start();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Cleared on completion so that a later rebuild after a texture reset does not
                // replay a finished video by itself.
                startWhenPrepared = false;
                if (completionListener != null) {
                    completionListener.onCompletion(mp);
                }
            }
        });
        try {
            mediaPlayer.setDataSource(getContext(), uri);
            mediaPlayer.setSurface(surface);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            DLog.errorWithThrowable(TAG, "open video failed: " + uri, e);
            // On a bad Uri or data source the player is dropped and the view stays blank; no
            // listener is told of the failure.
            releasePlayer();
        }
    }

    public void start() {
        startWhenPrepared = true;
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        startWhenPrepared = false;
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void stopPlayback() {
        startWhenPrepared = false;
        releasePlayer();
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            // The field is nulled after release, so later start and pause calls do nothing until
            // openVideo runs again.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        releasePlayer();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself; the Surface
        // wrapper made from it was released just above.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
