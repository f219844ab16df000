/*
 * Callbacks for a ThreadPool job's cancellation and completion, each told which Future it
 * concerns.
 */
package com.tencent.bible.utils.thread;

public interface FutureListener<T> {
    /**
     * 任务被取消时回调（在调用cancel的线程）
     */
    void onFutureCancelled(Future<T> future);

    /**
     * 任务结束时回调（在执行任务的线程），包括被取消后结束的任务
     */
    void onFutureDone(Future<T> future);
}
