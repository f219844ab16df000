/*
 * Classifies each click as single or double by comparing its time with the time of the previous
 * click.
 */
package com.tencent.mtgp.forum.home;

import android.os.SystemClock;
import android.view.View;

public abstract class OnDoubleClickListener implements View.OnClickListener {

    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        dispatchClick(v);
    }

    synchronized private void dispatchClick(View v) {
        // A click within 500 ms counts as a double, and resetting lastClickTime to 0 makes the
        // next click a single. Example: clicks at 1000, 1300 and 1600 ms give single, double,
        // single.
        if (SystemClock.elapsedRealtime() - lastClickTime > getDoubleClickInterval()) {
            onSingleClick(v);
            lastClickTime = SystemClock.elapsedRealtime();
        } else {
            onDoubleClick(v);
            lastClickTime = 0;
        }
    }

    public void onSingleClick(View v) {

    }

    public abstract void onDoubleClick(View v);

    public long getDoubleClickInterval() {
        return 500;
    }
}
