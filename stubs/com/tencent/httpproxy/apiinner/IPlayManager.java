package com.tencent.httpproxy.apiinner;

import android.content.Context;

/**
 * Stand-in for IPlayManager of the video player SDK's HTTP proxy: asks the video service where a
 * video id can be played from and tells its listener.
 */
public interface IPlayManager {

    void setPlayListener(IPlayListener listener);

    void setNextVid(Context context, String vid, String definition, boolean isCharge, boolean isNeedPay,
                    boolean isPreload, long startPosition, long skipEnd);
}
