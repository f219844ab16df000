/*
 * Runs periodic callbacks for at most 32 clocks on one shared HandlerThread. Each clock takes a
 * slot in a static array, and the slot index doubles as the Handler message what. start claims the
 * first free slot and posts the first tick after the delay. Each tick finds its clock by slot,
 * calls the listener, and either reschedules after the interval or stops the clock when the
 * listener returns false. stop marks the clock, frees its slot and removes pending messages for
 * that index, with slot and handler state guarded by the class lock.
 */
package com.tencent.bible.utils.clock;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * 简单时钟，所有时钟共用一个Handler线程，以索引区分。<br/>
 */
public class SimpleClock extends Clock {
    /**
     * 运行循环Handler辅助线程
     */
    private static HandlerThread clockThread = null;

    /**
     * 时钟循环对应的 Handler
     */
    private static Handler clockHandler = null;

    /**
     * 全局时钟表（索引值用作Handler消息的what）
     */
    private static SimpleClock[] clocks = null;

    /**
     * 启动触发的时钟
     * 
     * @param listener 需要执行的时钟内容
     * @param interval 执行后各个tick间的间隔（执行完任务后等待间隔），单位：ms
     * @param delay 第一次tick前的延迟，单位：ms
     * @return 如果正常启动，返回对应的时钟；否则，返回null
     */
    public static SimpleClock start(long interval, long delay, OnClockListener listener) {
        SimpleClock clock = null;
        // Initialization and the slot search share the class lock, so two callers cannot claim the
        // same slot; when all 32 slots are taken no clock is made and null is returned.
        synchronized (SimpleClock.class) {
            // 确保全局变量的正常初始化
            ensureInitialized();

            int index = -1;
            for (int i = 0; i < clocks.length; i++) {
                if (clocks[i] == null) {
                    index = i;
                    break;
                }
            }

            if (index >= 0) {
                clock = new SimpleClock(index, interval, listener);
                clocks[index] = clock;

                // 安排第一次tick
                scheduleTick(index, delay);
            }
        }
        return clock;
    }

    /**
     * 关闭指定的 Clock
     * 
     * @param clock 本次关闭的时钟
     */
    public static void stop(SimpleClock clock) {
        if (clock != null) {
            // The stopped flag is set before the lock is taken and even if the clock no longer
            // owns a slot.
            clock.markStopped();

            int index = clock.getIndex();
            synchronized (SimpleClock.class) {
                if (index >= 0 && index < clocks.length) {
                    SimpleClock record = clocks[index];
                    // The identity check keeps a stopped clock from clearing a slot that a newer
                    // clock has since claimed.
                    if (record != null && record == clock) {
                        clocks[index] = null;

                        // 移除对应的message
                        clockHandler.removeMessages(index);
                    }
                }
            }
        }
    }

    /**
     * 确保全局变量全部初始化
     */
    private static void ensureInitialized() {
        synchronized (SimpleClock.class) {
            // 最多同时执行的时钟数目
            if (clocks == null) {
                // The fixed array size caps how many clocks can run at once.
                clocks = new SimpleClock[32];
            }

            // 初始化辅助线程
            if (clockThread == null) {
                clockThread = new HandlerThread("base.clock.service");
            }

            // 启动辅助线程
            if (clockThread.getState() == Thread.State.NEW) {
                // The thread is started only while NEW and start failures are swallowed; if it is
                // not alive afterwards, no handler is made and scheduleTick sends nothing.
                try {
                    clockThread.start();
                } catch (Throwable ignor) {
                }
            }

            // getLooper waits until the started thread has prepared its looper.
            if (clockThread.isAlive() && clockHandler == null) {
                clockHandler = new Handler(clockThread.getLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        SimpleClock.dispatchTick(msg.what);
                    }
                };
            }
        }
    }

    /**
     * 信息分发
     * 
     * @param what 所属的索引位
     */
    private static synchronized void dispatchTick(int what) {
        // Being static synchronized, dispatch holds the class lock while the listener runs, so
        // start and stop from other threads wait for the tick to finish.
        if (what >= 0 && what < clocks.length) {
            SimpleClock clock = clocks[what];
            if (clock != null) {
                // 执行对应的监听接口
                OnClockListener listener = clock.getListener();
                // A null listener leaves the slot occupied with no further ticks; a true return
                // schedules the next tick one interval after the callback returns.
                if (listener != null) {
                    if (listener.onClockTick(clock)) {
                        scheduleTick(what, clock.getInterval());
                    } else {
                        // 关闭当前的运行时钟
                        SimpleClock.stop(clock);
                    }
                }
            }
        }
    }

    /**
     * 触发新的tick
     * 
     * @param what tick对应的索引位
     * @param interval tick的延迟，单位：ms
     */
    private static void scheduleTick(int what, long interval) {
        if (clockHandler != null) {
            // A non-positive delay sends the message at once.
            if (interval > 0) {
                clockHandler.sendEmptyMessageDelayed(what, interval);
            } else {
                clockHandler.sendEmptyMessage(what);
            }
        }
    }

    /**
     * Index, interval and listener go to the Clock superclass and are read back through getIndex,
     * getInterval and getListener.
     */
    protected SimpleClock(int index, long interval, OnClockListener listener) {
        super(index, interval, listener);
    }

    /**
     * 取消函数，这里只是可选的一个转发
     */
    public void cancel() {
        SimpleClock.stop(this);
    }

    /**
     * 当前时钟是否已经关闭
     */
    public synchronized boolean isStopped() {
        return this.stopped;
    }

    private volatile boolean stopped;

    /**
     * 标记本次执行需要停止
     */
    public synchronized void markStopped() {
        this.stopped = true;
    }
}
