package com.tencent.qqlive.mediaplayer.vodcgi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.httpproxy.apiinner.IPlayListener;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.qqlive.mediaplayer.utils.Logger;

/**
 * Stand-in for the video player SDK's VodPlayManager, which asks the video service where a video id
 * can be played from. This build has no video service: every request is answered, on the main
 * thread, with ERROR_NO_SERVICE and no VideoInfo.
 */
public class VodPlayManager implements IPlayManager {

    public static final int ERROR_NO_SERVICE = 101;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IPlayListener playListener;

    @Override
    public void setPlayListener(IPlayListener listener) {
        this.playListener = listener;
    }

    @Override
    public void setNextVid(Context context, final String vid, String definition, boolean isCharge, boolean isNeedPay,
                           boolean isPreload, long startPosition, long skipEnd) {
        Logger.log("VodPlayManager.java", 0, 20, "MediaPlayerMgr", "no video service for vid: " + vid);
        final IPlayListener listener = playListener;
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onPlayInfoData(ERROR_NO_SERVICE, null);
                }
            });
        }
    }
}
