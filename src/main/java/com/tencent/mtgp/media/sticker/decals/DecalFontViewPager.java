/*
 * Makes a ViewPager that keeps horizontal drags for itself except at its two ends. On a down event
 * it stops its ancestors from intercepting. A drag beyond the first or last page hands the gesture
 * back to the parent, and the end of the gesture restores normal intercepting.
 * IllegalArgumentException from the framework touch path is caught, and the event is then reported
 * as unhandled.
 */
package com.tencent.mtgp.media.sticker.decals;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class DecalFontViewPager extends ViewPager {

    private static final String TAG = DecalFontViewPager.class.getSimpleName();

    //down事件发生的x坐标
    private float lastTouchX;
    //viewpager能否滑动
    private boolean canSwipe = true;

    public DecalFontViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DecalFontViewPager(Context context) {
        this(context, null);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean res = false;
        float currentX = ev.getX();
        switch (ev.getAction()) {
        /**
         * 按下的时候记录x坐标，不允许父级拦截touch
         */
            case MotionEvent.ACTION_DOWN:
                // Assumes the pager has a parent; it stops every ancestor from intercepting for
                // the rest of the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                // canSwipe is reset on every down event, so the hand-off decision is made at most
                // once per gesture.
                canSwipe = true;
                lastTouchX = currentX;
                break;

        /**
         * 如果到了第一或者最后一个页面，但是继续向左和向右滑动，则不消耗
         */
            case MotionEvent.ACTION_MOVE:
                if (canSwipe) {
                    // A drag of more than 5 px to the right on page 0 goes to the parent. For
                    // example, a down at x=100 and a move to x=106 give 6 > 5. This move event is
                    // then not dispatched to the pager at all.
                    if ((currentX - lastTouchX) > 5
                            && getCurrentItem() == 0) {
                        canSwipe = false;
                        //到达左边边界，交给父级ViewGroup处理
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return res;
                    } else if ((currentX - lastTouchX) < -5
                            && getCurrentItem() == (getAdapter().getCount() - 1)) {
                        //到达右边边界，交给父级ViewGroup处理
                        canSwipe = false;
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return res;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Lets ancestors intercept again once the gesture ends or is cancelled.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }

        try {
            res = super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean res = false;
        try {
            res = super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean res = false;
        try {
            res = super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 判断子控件或自身能否水平滚动
     */
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Walks the children from the top of the z-order down. For each child under the touch
        // point it recurses with coordinates converted to the child's space and a scroll-offset
        // correction.
        if (v instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) v;
            final int scrollX = v.getScrollX();
            final int scrollY = v.getScrollY();
            final int count = group.getChildCount();
            for (int i = count - 1; i >= 0; i--) {
                final View child = group.getChildAt(i);
                if (x + scrollX >= child.getLeft() && x + scrollX < child.getRight() &&
                        y + scrollY >= child.getTop() && y + scrollY < child.getBottom() &&
                        canScroll(child, true, dx, x + scrollX - child.getLeft(), y + scrollY - child.getTop())) {
                    return true;
                }
            }
        }

        // Called with checkV false for the pager itself, only its children are tested; a child
        // that is a ViewPager is asked through its own canScrollHorizontally.
        return checkV && (v instanceof ViewPager
                ? ((ViewPager) v).canScrollHorizontally(-dx)
                : ViewCompat.canScrollHorizontally(v, -dx));
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Reports that it cannot scroll in either direction, so any view asking it through
        // canScrollHorizontally treats it as not scrollable.
        return false;
    }
}
