/*
 * Contract for a home tab's content: show and hide callbacks with the tab id, key events, and a
 * page id.
 */
package com.tencent.mtgp.home;

import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

public interface TabChild {

    void onTabShown(FragmentActivity activity, int tabId);

    boolean onKeyEvent(int keyCode, KeyEvent event);

    void onTabHidden(FragmentActivity activity, int tabId);

    String getPageId();
}
