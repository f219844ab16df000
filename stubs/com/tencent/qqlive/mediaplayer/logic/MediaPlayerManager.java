package com.tencent.qqlive.mediaplayer.logic;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.utils.Logger;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

/**
 * Stand-in for the video player SDK's MediaPlayerManager, the player behind TVK_IMediaPlayer. The
 * SDK's native decoder is not part of this build; the platform android.media.MediaPlayer plays
 * the video instead, straight onto the surface of the player's video view. Its events reach the
 * listeners in the SDK's order and terms: prepared (the caller then starts), buffering as info 21
 * and 22, seek completion, completion, and errors with model ERROR_MODEL_PLAYER; a video id that
 * is not itself an address cannot be looked up (there is no video service), which is reported as
 * an error with model ERROR_MODEL_VIDEO_INFO.
 */
public class MediaPlayerManager implements TVK_IMediaPlayer {

    private static final String FILE = "MediaPlayerManager.java";
    private static final String TAG = "MediaPlayerMgr";

    /** the platform player failed; what and extra are its codes */
    public static final int ERROR_MODEL_PLAYER = 1;
    /** the video's address could not be found */
    public static final int ERROR_MODEL_VIDEO_INFO = 2;
    public static final int ERROR_NO_VIDEO_SERVICE = 101;

    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_STARTED = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;
    private static final int STATE_STOPPED = 6;
    private static final int STATE_ERROR = 7;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IVideoViewBase videoView;
    private MediaPlayer player;
    private Surface surface;
    private int state = STATE_IDLE;
    private long startPosition;
    private boolean outputMute;

    private OnVideoPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    private OnSeekCompleteListener seekCompleteListener;
    private OnNetVideoInfoListener netVideoInfoListener;
    private OnControllerClickListener controllerClickListener;

    private final IVideoViewBase.IVideoViewCallBack viewCallBack = new IVideoViewBase.IVideoViewCallBack() {
        @Override
        public void onSurfaceCreated(Object surfaceOrHolder) {
            attachSurface(surfaceOrHolder);
        }

        @Override
        public void onSurfaceChanged(Object surfaceOrHolder) {
        }

        @Override
        public void onSurfaceDestory(Object surfaceOrHolder) {
            detachSurface();
        }
    };

    public MediaPlayerManager(Context context, IVideoViewBase videoView) {
        this.context = context.getApplicationContext();
        updatePlayerVideoView(videoView);
    }

    @Override
    public void updatePlayerVideoView(IVideoViewBase view) {
        if (videoView != null) {
            videoView.removeViewCallBack(viewCallBack);
        }
        videoView = view;
        if (videoView != null) {
            videoView.addViewCallBack(viewCallBack);
            if (videoView.isSurfaceReady()) {
                attachSurface(videoView.getRenderObject());
            }
        }
    }

    private void attachSurface(Object surfaceOrHolder) {
        if (player == null || surfaceOrHolder == null) {
            return;
        }
        try {
            if (surfaceOrHolder instanceof SurfaceHolder) {
                player.setDisplay((SurfaceHolder) surfaceOrHolder);
            } else if (surfaceOrHolder instanceof SurfaceTexture) {
                releaseSurface();
                surface = new Surface((SurfaceTexture) surfaceOrHolder);
                player.setSurface(surface);
            }
        } catch (Exception e) {
            Logger.logException(TAG, e);
        }
    }

    private void detachSurface() {
        if (player != null) {
            try {
                player.setSurface(null);
            } catch (Exception e) {
                Logger.logException(TAG, e);
            }
        }
        releaseSurface();
    }

    private void releaseSurface() {
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    @Override
    public void openMediaPlayerByUrl(Context context, String url, long startPosition, long skipEndMilSec) {
        open(url, startPosition);
    }

    @Override
    public void openMediaPlayerByUrl(Context context, String url, long startPosition, long skipEndMilSec,
                                     TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo) {
        open(url, startPosition);
    }

    /**
     * Plays the video id when it is itself an address (a URL or a file path); any other id would
     * need the video service, and is reported as an error.
     */
    @Override
    public void openMediaPlayer(Context context, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo,
                                String definition, long startPosition, long skipEndMilSec) {
        String vid = videoInfo != null ? videoInfo.getVid() : null;
        if (!TextUtils.isEmpty(vid) && (vid.startsWith("/") || Uri.parse(vid).getScheme() != null)) {
            open(vid, startPosition);
            return;
        }
        releasePlayer();
        state = STATE_ERROR;
        Logger.log(FILE, 0, 10, TAG, "no video service to look up vid: " + vid);
        postError(ERROR_MODEL_VIDEO_INFO, ERROR_NO_VIDEO_SERVICE, 0, "no video service for vid " + vid);
    }

    private void open(String url, long startPosition) {
        releasePlayer();
        this.startPosition = startPosition;
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                onPlayerPrepared(mp);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                state = STATE_COMPLETED;
                if (completionListener != null) {
                    completionListener.onCompletion(MediaPlayerManager.this);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                state = STATE_ERROR;
                if (errorListener != null) {
                    errorListener.onError(MediaPlayerManager.this, ERROR_MODEL_PLAYER, what, extra, "", null);
                }
                return true;
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                int info = what;
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    info = PLAYER_INFO_START_BUFFERING;
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    info = PLAYER_INFO_ENDOF_BUFFERING;
                }
                return infoListener != null && infoListener.onInfo(MediaPlayerManager.this, info, extra);
            }
        });
        player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekComplete(MediaPlayerManager.this);
                }
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                showVideoSize(width, height);
            }
        });
        state = STATE_PREPARING;
        try {
            player.setDataSource(context, Uri.parse(url));
            if (videoView != null && videoView.isSurfaceReady()) {
                attachSurface(videoView.getRenderObject());
            }
            player.prepareAsync();
        } catch (Exception e) {
            Logger.log(FILE, 0, 10, TAG, "open failed: " + url + ", " + e);
            state = STATE_ERROR;
            postError(ERROR_MODEL_PLAYER, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO, String.valueOf(e));
        }
    }

    private void onPlayerPrepared(MediaPlayer mp) {
        state = STATE_PREPARED;
        showVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
        if (videoView != null) {
            try {
                videoView.chooseDisplayView(1);
            } catch (Exception e) {
                Logger.log(FILE, 0, 20, TAG, "chooseDisplayView: " + e.getMessage());
            }
        }
        applyVolume();
        if (startPosition > 0) {
            mp.seekTo((int) startPosition);
        }
        if (preparedListener != null) {
            preparedListener.onVideoPrepared(this);
        }
    }

    private void showVideoSize(int width, int height) {
        if (videoView != null && width > 0 && height > 0) {
            videoView.setFixedSize(width, height);
        }
    }

    private void postError(final int model, final int what, final int extra, final String detail) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (errorListener != null) {
                    errorListener.onError(MediaPlayerManager.this, model, what, extra, detail, null);
                }
            }
        });
    }

    private boolean isInPlaybackState() {
        return player != null && (state == STATE_PREPARED || state == STATE_STARTED || state == STATE_PAUSED
                || state == STATE_COMPLETED);
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            player.start();
            state = STATE_STARTED;
        }
    }

    @Override
    public void pause() {
        if (player != null && state == STATE_STARTED) {
            player.pause();
            state = STATE_PAUSED;
        }
    }

    @Override
    public void stop() {
        if (isInPlaybackState()) {
            player.stop();
            state = STATE_STOPPED;
        }
    }

    @Override
    public void release() {
        releasePlayer();
        if (videoView != null) {
            videoView.removeViewCallBack(viewCallBack);
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
        releaseSurface();
        state = STATE_IDLE;
    }

    @Override
    public void seekTo(int position) {
        if (isInPlaybackState()) {
            player.seekTo(position);
        }
    }

    @Override
    public boolean isPlaying() {
        return state == STATE_STARTED;
    }

    @Override
    public boolean isPauseing() {
        return state == STATE_PAUSED;
    }

    @Override
    public long getDuration() {
        return isInPlaybackState() ? player.getDuration() : 0;
    }

    @Override
    public long getCurrentPostion() {
        return isInPlaybackState() ? player.getCurrentPosition() : 0;
    }

    @Override
    public int getVideoWidth() {
        return isInPlaybackState() ? player.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return isInPlaybackState() ? player.getVideoHeight() : 0;
    }

    /**
     * The platform player plays the one address it was given; there are no other definitions to
     * switch to.
     */
    @Override
    public void switchDefinition(String definition) {
        Logger.log(FILE, 0, 40, TAG, "switchDefinition " + definition + ": only one definition");
    }

    @Override
    public void setOutputMute(boolean mute) {
        outputMute = mute;
        applyVolume();
    }

    private void applyVolume() {
        if (player != null && state != STATE_ERROR && state != STATE_IDLE) {
            float volume = outputMute ? 0f : 1f;
            player.setVolume(volume, volume);
        }
    }

    @Override
    public boolean getOutputMute() {
        return outputMute;
    }

    @Override
    public void setOnVideoPreparedListener(OnVideoPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    /**
     * Definitions come from the video service, which this build lacks, so this listener is never
     * called.
     */
    @Override
    public void setOnNetVideoInfoListener(OnNetVideoInfoListener listener) {
        netVideoInfoListener = listener;
    }

    /**
     * The stand-in player shows no controls of its own, so this listener is never called.
     */
    @Override
    public void setOnControllerClickListener(OnControllerClickListener listener) {
        controllerClickListener = listener;
    }
}
