/*
 * Tells single clicks from double clicks by the time since the previous click.
 */
package com.tencent.mtgp.app.base.util;

import android.os.SystemClock;
import android.view.View;

public abstract class OnDoubleClickListener implements View.OnClickListener {

    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        handleClick(v);
    }

    public abstract void onDoubleClick(View v);

    public void onSingleClick(View v) {
    }

    public long getIntervalMillis() {
        return 500;
    }

    private synchronized void handleClick(View v) {
        // Example: a click 300 ms after a single click is a double click and resets the time to 0,
        // so a third click counts as single again; the first click of a pair still fires
        // onSingleClick.
        if (SystemClock.elapsedRealtime() - lastClickTime > getIntervalMillis()) {
            onSingleClick(v);
            lastClickTime = SystemClock.elapsedRealtime();
        } else {
            onDoubleClick(v);
            lastClickTime = 0;
        }
    }
}
