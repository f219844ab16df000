/*
 * Pages forward on a timer posted to a main-looper Handler, wraps from the last page to the first,
 * and pauses while a finger is down. startAutoScroll sets the autoScroll flag and posts
 * scrollTask, which reposts itself after each step. dispatchTouchEvent removes the task on
 * ACTION_DOWN and restarts it on UP or CANCEL, and detaching from or reattaching to the window
 * stops or resumes it.
 */
package com.tencent.bible.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 每隔interval毫秒自动翻到下一页的ViewPager，最后一页之后回到第一页；手指按下时暂停
 */
public class AutoScrollViewPager extends ViewPager {

    private long interval = 3000L;
    private boolean autoScroll = false;
    private boolean pausedByTouch = false;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollToNext();
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing first leaves only one pending task, so repeated calls don't stack timers and
        // speed up paging.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }


    private void scrollToNext() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count > 1) {
            int next = getCurrentItem() + 1;
            // With count 3 and current item 2, next is 3, so the pager jumps to 0 without
            // animation; otherwise it animates to next. Adapters with fewer than two pages are
            // left alone.
            setCurrentItem(next >= count ? 0 : next, next < count);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && autoScroll) {
            pausedByTouch = true;
            handler.removeCallbacks(scrollTask);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && pausedByTouch) {
            pausedByTouch = false;
            startAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // autoScroll is kept across detach, so reattaching resumes the timer that
        // onDetachedFromWindow removed.
        if (autoScroll) {
            startAutoScroll();
        }
    }
}
