/*
 * Click listener that passes a click to onDebouncedClick only if more than 700 ms have passed
 * since the last click it passed on; dropped clicks do not restart the window.
 */
package com.tencent.bible.ui.widget;

import android.view.View;

/**
 * 防多次点击
 */
public abstract class PreventFastDoubleClickListener implements View.OnClickListener {

    private long lastClickTime;

    @Override
    public final void onClick(View v) {
        final long now = System.currentTimeMillis();
        if (now - lastClickTime > 700) {
            lastClickTime = now;
            onDebouncedClick(v);
        }
    }

    public abstract void onDebouncedClick(View v);
}
