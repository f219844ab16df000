/*
 * Shows a hint popup anchored to a view at most three times, with the count kept across runs in
 * the cache preferences under a fixed key. showTips reads the count, shows the popup, stores the
 * count plus one and returns true; with a null anchor or a count of three or more it returns
 * false. dismissTips hides the popup only if one was created.
 */
package com.tencent.mtgp.app.base.business;

import android.content.Context;
import android.view.View;

import com.tencent.bible.ui.widget.BetterPopupWindow;
import com.tencent.bible.utils.PreferenceUtil;
import com.tencent.mtgp.foundataion.R;

public class SelectGameHelper {

    private Context context;

    private View anchorView;

    /**
     * Created on the first shown tip and reused by later calls, so dismissTips does nothing before
     * then.
     */
    BetterPopupWindow popupWindow;

    public SelectGameHelper(Context context, View anchor) {
        this.context = context;
        this.anchorView = anchor;
    }

    public boolean showTips() {
        boolean ret = false;

        if(anchorView == null) {
            return ret;
        }

        if(getTipsCount() >= 3) {
            return ret;
        }

        int tipsCount = getTipsCount();

        if(tipsCount < 3) {

            if(popupWindow == null) {
                popupWindow = new BetterPopupWindow(anchorView);
                popupWindow.setDismissOnOutsideTouch(false);
            }

            popupWindow.setContentViewById(R.layout.pop_window_select_game_tips);

            popupWindow.showAtAnchor(5, 3);

            saveTipsCount(tipsCount+1);

            ret = true;
        }

        return ret;
    }

    public void dismissTips() {
        if(popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void saveTipsCount(int count) {
        PreferenceUtil.getCachePreferences(context).edit().putInt("__business_select_game_tips_count__", count).apply();
    }

    public int getTipsCount() {
        return PreferenceUtil.getCachePreferences(context).getInt("__business_select_game_tips_count__", 0);
    }


}
