package com.tencent.httpproxy.apiinner;

/**
 * Stand-in for the listener of a play manager in the video player SDK's HTTP proxy: told what the
 * video service answered.
 */
public interface IPlayListener {
    /**
     * @param errCode 0 on success
     * @param info    the answer, or null on failure
     */
    void onPlayInfoData(int errCode, Object info);
}
