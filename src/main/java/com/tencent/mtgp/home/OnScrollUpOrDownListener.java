/*
 * Turns RecyclerView scroll deltas into separate up or down callbacks once the summed vertical
 * distance passes a threshold, 100 pixels by default. Subclasses implement onScrollUp and
 * onScrollDown.
 */
package com.tencent.mtgp.home;

import android.support.v7.widget.RecyclerView;

/**
 * 监听列表向上或向下滑动的事件
 */
public abstract class OnScrollUpOrDownListener extends RecyclerView.OnScrollListener {

    private int scrollOffset;

    /**
     * 滚动距离的阈值判定
     */
    private int threshold = 100;

    public OnScrollUpOrDownListener() {
    }

    public OnScrollUpOrDownListener(int threshold) {
        this.threshold = threshold;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Example with threshold 100: dy of 60 and then 50 sums to 110, which fires onScrollDown
        // and resets the sum to 0, while a sum of exactly 100 does not fire. Negative dy fires
        // onScrollUp in the same way.
        scrollOffset += dy;
        if (scrollOffset < -threshold) {
            scrollOffset = 0;
            onScrollUp(recyclerView);
        } else if (scrollOffset > threshold) {
            scrollOffset = 0;
            onScrollDown(recyclerView);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Resets when scrolling stops, so small movements from separate gestures never add up to a
        // callback.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            scrollOffset = 0;
        }
    }


    public abstract void onScrollUp(RecyclerView recyclerView);

    public abstract void onScrollDown(RecyclerView recyclerView);

}
