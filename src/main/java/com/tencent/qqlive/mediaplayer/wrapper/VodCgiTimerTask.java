/*
 * Timer job that prepares a Looper on the timer thread, asks VodCgiManager to update, then runs
 * the loop.
 */
package com.tencent.qqlive.mediaplayer.wrapper;

import android.os.Looper;

import com.tencent.qqlive.mediaplayer.vodcgi.VodCgiManager;

import java.util.TimerTask;

final class VodCgiTimerTask extends TimerTask {
    @Override
    public void run() {
        Looper.prepare();
        VodCgiManager.getInstance().update();
        Looper.loop();
    }
}
