/*
 * Callback that receives either a result code or a parsed VideoInfo.
 */
package com.tencent.qt.media.misc;

public interface QTHttpCallback {
    void onError(int errorCode);

    void onParsed(VideoInfo videoInfo);
}
