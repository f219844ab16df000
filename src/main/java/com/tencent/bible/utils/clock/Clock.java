/*
 * Abstract holder for a clock's index, interval and listener, all fixed at construction and read
 * back through getters; nothing in it schedules ticks.
 */
package com.tencent.bible.utils.clock;

/**
 * 时钟：按固定间隔回调监听器
 */
public abstract class Clock {
    private final int index;
    private final long interval;
    private final OnClockListener listener;

    protected Clock(int index, long interval, OnClockListener listener) {
        this.index = index;
        this.interval = interval;
        this.listener = listener;
    }

    public int getIndex() {
        return index;
    }

    public long getInterval() {
        return interval;
    }

    public OnClockListener getListener() {
        return listener;
    }
}
