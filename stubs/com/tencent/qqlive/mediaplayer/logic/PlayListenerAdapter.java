package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.httpproxy.apiinner.IPlayListener;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;

/**
 * Stand-in for the video player SDK's PlayListenerAdapter: hands what a play manager reports on to
 * a PlayInfoListener.
 */
public class PlayListenerAdapter implements IPlayListener {

    private final PlayInfoListener listener;

    public PlayListenerAdapter(PlayInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPlayInfoData(int errCode, Object info) {
        if (listener != null) {
            listener.onPlayInfoData(errCode, info instanceof VideoInfo ? (VideoInfo) info : null);
        }
    }
}
