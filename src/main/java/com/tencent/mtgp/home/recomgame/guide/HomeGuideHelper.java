/*
 * Tracks whether the home game guide should still be shown, keeping a one-time dismissal in
 * default shared preferences under a boolean key that defaults to true. Hiding the guide writes
 * false at once and, five seconds later on the main thread, notifies the registered callback;
 * cancelPendingHide drops that pending notification.
 */
package com.tencent.mtgp.home.recomgame.guide;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.bible.utils.PreferenceUtil;

public class HomeGuideHelper {

    private SharedPreferences prefs = null;
    private boolean showGuide = false;
    private HomeGuideCallback callback;

    public interface HomeGuideCallback {
        void onGuideHidden();
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Clears any other queued message 100, so several hideGuide calls in a row notify the
            // callback once.
            handler.removeMessages(100);
            if (callback != null) {
                callback.onGuideHidden();
            }
        }
    };

    public HomeGuideHelper(Context ctx) {
        prefs = PreferenceUtil.getDefaultPreferences(ctx);
        showGuide = prefs.getBoolean("HOME_GAME_GUIDE_SHOW", true);
    }

    public boolean getShowGuide() {
        return this.showGuide;
    }

    public void hideGuide() {
        this.showGuide = false;
        if (prefs != null) {
            // commit writes synchronously, so the flag is saved before the delayed notification is
            // scheduled.
            prefs.edit().putBoolean("HOME_GAME_GUIDE_SHOW", false).commit();
        }
        handler.sendEmptyMessageDelayed(100, 5000);
    }

    public void cancelPendingHide() {
        if (handler != null) {
            // A null token removes every queued message and runnable on this handler, including
            // the delayed hide.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void setCallback(HomeGuideCallback cb) {
        this.callback = cb;
    }
}
