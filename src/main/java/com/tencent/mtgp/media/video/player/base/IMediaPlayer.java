/*
 * Defines the contract every video engine follows: set a source, control playback, query size and
 * position, and register listeners. Each nested callback interface receives the player that raised
 * the event. Definition pairs a quality name with its URL. SystemMediaPlayer implements this
 * through AbsMediePlayer, which stores the listeners.
 */
package com.tencent.mtgp.media.video.player.base;

/**
 * 各个播放器的接口
 *
 */
public interface IMediaPlayer {

    /**
     * Equality compares only name, so two entries with different URLs but the same name are equal;
     * a null name throws a NullPointerException in equals.
     */
    class Definition {
        public String name;
        public String url;

        @Override
        public boolean equals(Object o) {
            if(o != null && o instanceof Definition) {
                return name.equals(((Definition) o).name);
            } else {
                return false;
            }
        }
    }

    /**
     * 设置画质
     */
    void setDefinition(Definition definition);

    void setDataSource(String mediaFilePath, boolean ignoreCache);

    boolean isPlaying();

    boolean isPaused();

    void initPlayer();

    void start();

    void pause();

    void stop();

    void release();

    /**
     * The position is in milliseconds, matching getDuration and getCurrentPosition.
     */
    void seekTo(int ms);

    int getVideoWidth();

    int getVideoHeight();

    long getDuration();

    long getCurrentPosition();

    void setOnVideoPreparedListener(IMediaPlayer.OnVideoPreparedListener listener);

    void setOnErrorListener(IMediaPlayer.OnErrorListener listener);

    void setOnInfoListener(IMediaPlayer.OnInfoListener listener);

    void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener);

    void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener);


    interface OnVideoPreparedListener {
        void onPrepared(IMediaPlayer player);
    }

    interface OnErrorListener {
        /**
         * extra is typed Object; SystemMediaPlayer passes the int code from MediaPlayer boxed, and
         * the returned value goes back to MediaPlayer as "handled".
         */
        boolean onError(IMediaPlayer player, int what, Object extra);

    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer player, int what, Object extra);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer player);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer player);
    }

    interface OnVideoDefinitionListener {
        /**
         * Reports the active definition, with the alternatives as varargs.
         */
        void onDefinitionsChanged(Definition current, Definition... others);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer player, int width, int height);
    }
}
