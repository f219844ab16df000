/*
 * Common control surface over the playback backends. Callers create the player, register
 * listeners, open a source, start, pause, seek or stop it, and finally release it. Every listener
 * receives the IMediaPlayer that raised the event.
 */
package com.tencent.mtgp.videoplayer.base;

/**
 * 回放视频控制接口
 */
public interface IMediaPlayer {

    interface OnVideoPreparedListener {
        /**
         * 当视频缓冲完,可以播放时的回调
         */
        void onVideoPrepared(IMediaPlayer iMediaPlayer);
    }

    /**
     * Both implementations here return false when no error listener is set; otherwise they return
     * that listener's result, and extra carries the backend's extra value.
     */
    interface OnErrorListener {
        /**
         * 当出现播放错误时的回调
         */
        boolean onError(IMediaPlayer iMediaPlayer, int what, Object extra);
    }

    /**
     * Despite the parameter name, both backends pass their info code as the second argument.
     */
    interface OnInfoListener {
        /**
         * 当播放Info回调
         */
        boolean onInfo(IMediaPlayer iMediaPlayer, int percent, Object extra);
    }

    interface OnSeekCompleteListener {
        /**
         * 当Seek完成时的回调
         */
        void onSeekComplete(IMediaPlayer iMediaPlayer);
    }

    interface OnCompletionListener {
        /**
         * 当视频播放完成的回调
         */
        void onCompletion(IMediaPlayer iMediaPlayer);
    }

    /**
     * Both implementations report false while their backend object does not exist.
     */
    boolean isPlaying();

    boolean isPaused();

    /**
     * 创建播放器
     */
    void createPlayer();

    /**
     * 设置准备好的监听
     */
    void setOnVideoPreparedListener(OnVideoPreparedListener listener);

    /**
     * 设置错误监听
     */
    void setOnErrorListener(OnErrorListener listener);

    /**
     * 设置播放 Info监听
     */
    void setOnInfoListener(OnInfoListener listener);

    /**
     * 设置seek完成后的监听
     */
    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    /**
     * 设置播放完成的监听
     */
    void setOnCompletionListener(OnCompletionListener listener);

    /**
     * 播放
     */
    void open(String vid, boolean useUrl);

    /**
     * 开始
     */
    void start();

    /**
     * 暂停
     */
    void pause();

    /**
     * 停止
     */
    void stop();

    /**
     * 释放播放器
     */
    void release();

    /**
     * seekto
     */
    void seekTo(int msec);

    /**
     * 播放长度
     */
    long getDuration();

    /**
     * 当前播放位置
     */
    long getCurrentPosition();
}
