package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;

/**
 * Stand-in for the video player SDK's PlayInfoListener: told what the video service answered for
 * a video id.
 */
public interface PlayInfoListener {
    /**
     * @param errCode 0 on success
     * @param info    the video's addresses and definitions, or null on failure
     */
    void onPlayInfoData(int errCode, VideoInfo info);
}
