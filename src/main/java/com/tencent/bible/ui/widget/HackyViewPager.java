/*
 * ViewPager that can be locked. While locked it neither intercepts nor handles touches, so swiping
 * between pages stops. An IllegalArgumentException from the superclass's intercept logic is logged
 * and treated as no intercept.
 */
package com.tencent.bible.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

    private boolean locked;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return !locked && super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !locked && super.onTouchEvent(ev);
    }

    public void setLocked(boolean lock){
        locked = lock;
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
