/*
 * Holds the listeners and the full-screen flag shared by the playback backends. The IMediaPlayer
 * setters here only store each listener; subclasses override them to also hook their SDK, and read
 * these fields when SDK events arrive.
 */
package com.tencent.mtgp.videoplayer.base;

import android.view.View;

/**
 * 视频回放当前使用的插件
 * <p/>
 * 1.TXMediaPlayer 腾讯视频SDK
 * 2.QTMediaPlayer QT播放SDK
 */
public abstract class AbsMediePlayer implements IMediaPlayer {
    protected OnVideoPreparedListener preparedListener;
    protected OnErrorListener errorListener;
    protected OnInfoListener infoListener;
    protected OnSeekCompleteListener seekCompleteListener;
    protected OnCompletionListener completionListener;
    /**
     * Layout callback that subclasses notify before the public listener on prepare, error and
     * completion.
     */
    protected VideoPlayerLayout.PlayerCallback layoutListener;
    /**
     * Subclasses read this when opening a video or choosing a play mode.
     */
    protected boolean fullScreen;

    public abstract View getView();

    @Override
    public void setOnVideoPreparedListener(OnVideoPreparedListener listener) {
        this.preparedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        this.errorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        this.infoListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        this.seekCompleteListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        this.completionListener = listener;
    }

    /**
     * 是否全屏播放
     */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }
}
