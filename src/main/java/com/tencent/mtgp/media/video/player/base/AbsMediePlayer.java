/*
 * Base class for player engines that keeps the listener fields and the texture-mode flag.
 * Subclasses read these fields when they forward their engine's events. The setters here only
 * store the listener. SystemMediaPlayer overrides them to also hook its MediaPlayer, and it
 * assigns layoutListener in its constructor.
 */
package com.tencent.mtgp.media.video.player.base;

import android.view.View;

/**
 * 播放器抽象
 */
public abstract class AbsMediePlayer implements IMediaPlayer {
    protected boolean textureMode;
    protected IMediaPlayer.OnVideoPreparedListener preparedListener;
    protected IMediaPlayer.OnErrorListener errorListener;
    protected IMediaPlayer.OnSeekCompleteListener seekCompleteListener;
    protected IMediaPlayer.OnInfoListener infoListener;
    protected IMediaPlayer.OnCompletionListener completionListener;
    protected IMediaPlayer.OnVideoDefinitionListener definitionListener;
    protected IMediaPlayer.OnVideoSizeChangedListener sizeChangedListener;
    /**
     * In SystemMediaPlayer this callback is notified before the matching public listener for
     * prepared, completion and error.
     */
    protected VideoPlayerLayout.PlayerCallback layoutListener;

    /**
     * SystemMediaPlayer returns null here until initPlayer has built its view.
     */
    public abstract View getView();


    @Override
    public void setOnVideoPreparedListener(IMediaPlayer.OnVideoPreparedListener listener) {
        this.preparedListener = listener;
    }

    @Override
    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        this.errorListener = listener;
    }

    @Override
    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        this.infoListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
        this.seekCompleteListener = listener;
    }

    @Override
    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        this.completionListener = listener;
    }

    public void setOnVideoDefinitionListener(IMediaPlayer.OnVideoDefinitionListener listener) {
        this.definitionListener = listener;
    }

    /**
     * Only recorded here; SystemMediaPlayer chooses its view from its own constructor flag.
     */
    public void setTextureMode(boolean useTextureView) {
        this.textureMode = useTextureView;
    }
}
