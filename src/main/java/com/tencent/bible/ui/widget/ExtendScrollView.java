/*
 * ScrollView that does not intercept a gesture that lands on one of a set of registered views,
 * looked up by id. Those views keep receiving the touch stream instead of losing it to scrolling.
 * An IllegalArgumentException thrown by the platform's intercept logic is swallowed and treated as
 * no intercept.
 */
package com.tencent.bible.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashSet;

public class ExtendScrollView extends android.widget.ScrollView {
    /**
     * Reused by every hit test, so no Rect is allocated per touch event.
     */
    private Rect hitRect = new Rect();
    private HashSet<Integer> touchViewIds;

    public ExtendScrollView(Context context) {
        super(context);
    }

    public ExtendScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 命中注册view时不拦截；拦截时抛出的IllegalArgumentException忽略
        try {
            return !isTouchOnRegisteredView(ev) && super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
        }
        return false;
    }

    /**
     * 是否命中注册view
     */
    private boolean isTouchOnRegisteredView(MotionEvent ev) {
        if (touchViewIds != null) {
            Rect rect = hitRect;
            // The touch point plus the scroll offsets gives the position within the scrolled
            // content. Only visible views found by a non-null id are tested.
            int x = (int) (ev.getX() + getScrollX());
            int y = (int) (ev.getY() + getScrollY());
            View eachView;
            for (Integer nextId : touchViewIds) {
                if (nextId != null) {
                    eachView = findViewById(nextId);
                    if (eachView != null && eachView.getVisibility() == View.VISIBLE) {
                        eachView.getHitRect(rect);
                        if (rect.contains(x, y)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
