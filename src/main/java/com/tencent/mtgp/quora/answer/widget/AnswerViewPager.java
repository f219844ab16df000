/*
 * ViewPager whose swipe interception can be switched off. When disabled, onInterceptTouchEvent
 * returns false, so child views keep the touch stream and the pager does not take it over for a
 * swipe.
 */
package com.tencent.mtgp.quora.answer.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 支持滚动拦截的ViewPager
 */
public class AnswerViewPager extends ViewPager {
    /**
     * Defaults to true, so the pager behaves like a plain ViewPager until setScrollble(false) is
     * called.
     */
    private boolean interceptEnabled = true;

    public AnswerViewPager(Context context) {
        super(context);
    }

    public AnswerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置是否允许左右滑动
     */
    public void setScrollble(boolean scrollable) {
        this.interceptEnabled = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (interceptEnabled)
            return super.onInterceptTouchEvent(event);
        else
            return false;
    }
}
