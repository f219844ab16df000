/*
 * Tick callback for a Clock, which is handed the ticking clock itself.
 */
package com.tencent.bible.utils.clock;

public interface OnClockListener {
    /**
     * 时钟到点时回调
     *
     * @return true继续下一次tick，false停止时钟
     */
    boolean onClockTick(Clock clock);
}
