package com.tencent.bible.ui.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class CustomDurationScroller extends Scroller {

    /**
     * 1.0 keeps the caller's duration unchanged.
     */
    private double durationScale = 1.0;

    public CustomDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    /**
     * Set the factor by which the duration will change
     */
    public void setDurationScale(double scale) {
        durationScale = scale;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Override the duration to take our custom duration into account
        super.startScroll(startX, startY, dx, dy, (int) (duration * durationScale));
    }
}
