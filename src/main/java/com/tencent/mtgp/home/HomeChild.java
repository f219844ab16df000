/*
 * Callbacks for a tab child on being shown, hidden or sent a key event, each with its tab
 * position.
 */
package com.tencent.mtgp.home;

import android.view.KeyEvent;

public interface HomeChild {
	public void onTabShown(int position);
	public void onTabHidden(int position);
	public boolean onKeyEvent(int position, KeyEvent event);
}
