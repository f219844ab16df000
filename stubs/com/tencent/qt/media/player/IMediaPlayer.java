package com.tencent.qt.media.player;

/**
 * Stand-in for the QT player SDK's IMediaPlayer (com.tencent.qt.media.player): the player handed to
 * the listeners of QTVideoView. Only the listener interfaces the program implements are here.
 */
public interface IMediaPlayer {

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }
}
