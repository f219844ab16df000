/*
 * Handle for a job in ThreadPool: callers can cancel it, poll its state, block for its result, or
 * register a cancellation callback.
 */
package com.tencent.bible.utils.thread;

/**
 * ThreadPool中一个任务的执行结果
 */
public interface Future<T> {

    interface CancelListener {
        void onCancel();
    }

    /**
     * 取消任务：尚未执行的任务不再执行，执行中的任务通过JobContext.isCancelled()得知
     */
    void cancel();

    boolean isCancelled();

    boolean isDone();

    /**
     * 等待任务结束并返回结果，任务被取消或被中断时返回null
     */
    T get();

    void waitDone();

    /**
     * 设置取消时的回调；任务已被取消时立即回调
     */
    void setCancelListener(CancelListener listener);
}
