/*
 * Runs Jobs on daemon threads and takes queued jobs by priority, then by submission order. Each
 * submit wraps the job in a Worker, which serves at once as the queued Runnable, the caller's
 * Future and the job's JobContext. A job may call setMode to hold a CPU or network slot from
 * pool-wide counters, waiting while none is free; the slot goes back when the mode changes or the
 * job ends. Static helpers post work to the main thread or to a shared default pool.
 */
package com.tencent.bible.utils.thread;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 线程池：按优先级执行Job，Job可通过JobContext得知是否被取消，并声明所占用的资源（CPU或网络），
 * 同类资源同时占用的任务数有限。
 */
public class ThreadPool {

    public enum Priority {
        NORMAL,
        HIGH
    }

    public interface Job<T> {
        T run(JobContext jc);
    }

    public interface JobContext {
        boolean isCancelled();

        /**
         * 声明任务所占用的资源，见MODE_*；资源不足时等待
         *
         * @return false 等待期间任务被取消
         */
        boolean setMode(int mode);
    }

    public static final int MODE_NONE = 0;
    public static final int MODE_CPU = 1;
    public static final int MODE_NETWORK = 2;

    private static final int KEEP_ALIVE_SECONDS = 10;

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built pool.
     */
    private static volatile ThreadPool instance;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final String name;
    private final ThreadPoolExecutor executor;
    /**
     * There are at least two CPU slots: a one-core device gets 2, an eight-core device gets 8.
     */
    private final ResourceCounter cpuCounter = new ResourceCounter(Math.max(2, Runtime.getRuntime().availableProcessors()));
    private final ResourceCounter networkCounter = new ResourceCounter(2);
    private final AtomicLong sequence = new AtomicLong();

    public static ThreadPool getInstance() {
        if (instance == null) {
            synchronized (ThreadPool.class) {
                if (instance == null) {
                    instance = new ThreadPool("default", 4, 8);
                }
            }
        }
        return instance;
    }

    /**
     * @param name     线程名前缀
     * @param coreSize 常驻线程数（排队的任务由这些线程按优先级依次执行）
     * @param maxSize  最大线程数
     */
    public ThreadPool(final String name, int coreSize, int maxSize) {
        this.name = name;
        final AtomicInteger count = new AtomicInteger();
        ThreadFactory factory = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                // Threads are named from the prefix plus a counter, such as "default-1", and are
                // daemons so they do not keep the JVM from exiting.
                Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        };
        // The queue is a PriorityBlockingQueue, so waiting Workers are taken in compareTo order; a
        // Worker handed straight to a new core thread runs at once without queuing.
        executor = new ThreadPoolExecutor(coreSize, Math.max(coreSize, maxSize), KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>(), factory);
    }

    public <T> Future<T> submit(Job<T> job) {
        return submit(job, null, Priority.NORMAL);
    }

    public <T> Future<T> submit(Job<T> job, FutureListener<T> listener, Priority priority) {
        Worker<T> worker = new Worker<T>(job, listener, priority == null ? Priority.NORMAL : priority,
                sequence.getAndIncrement());
        executor.execute(worker);
        return worker;
    }

    @Override
    public String toString() {
        return "ThreadPool{" + name + ", active=" + executor.getActiveCount()
                + ", queued=" + executor.getQueue().size() + "}";
    }

    /**
     * 在主线程执行；当前就是主线程时立即执行
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // On the main thread the runnable runs synchronously, before this call returns.
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * 在默认线程池的后台线程执行
     */
    public static void execute(final Runnable runnable) {
        // The runnable runs as a NORMAL job with no listener; anything it throws is caught and
        // logged by Worker.run.
        getInstance().submit(new Job<Object>() {
            @Override
            public Object run(JobContext jc) {
                runnable.run();
                return null;
            }
        });
    }

    /**
     * 延时后在主线程执行：调用方在其中更新界面
     */
    public static void executeDelayed(final Runnable runnable, long delayMillis) {
        // Runs on the main thread after the delay, not in any pool.
        runOnUiThreadDelayed(runnable, delayMillis);
    }

    private static class ResourceCounter {
        private int value;

        ResourceCounter(int value) {
            this.value = value;
        }

        synchronized boolean acquire(Worker<?> worker) throws InterruptedException {
            // Waits in 100 ms slices so that a worker cancelled while waiting notices within that
            // time, even if no slot is released.
            while (value <= 0) {
                if (worker.isCancelled()) {
                    return false;
                }
                wait(100);
            }
            value--;
            return true;
        }

        synchronized void release() {
            value++;
            notifyAll();
        }
    }

    private class Worker<T> implements Runnable, Future<T>, JobContext, Comparable<Worker<?>> {
        private final Job<T> job;
        private final FutureListener<T> listener;
        private final Priority priority;
        private final long sequence;
        private CancelListener cancelListener;
        private ResourceCounter counter;
        private volatile boolean cancelled;
        private boolean done;
        private T result;

        Worker(Job<T> job, FutureListener<T> listener, Priority priority, long sequence) {
            this.job = job;
            this.listener = listener;
            this.priority = priority;
            this.sequence = sequence;
        }

        @Override
        public void run() {
            T value = null;
            // A worker cancelled before its turn skips the job but still completes below, so
            // waiters and onFutureDone are released.
            if (!cancelled) {
                try {
                    value = job.run(this);
                } catch (Throwable t) {
                    Log.w("ThreadPool", "Exception in running a job", t);
                } finally {
                    // Gives back any slot the job still holds, even if the job threw.
                    setMode(MODE_NONE);
                }
            }
            // result and done are published under the lock, and notifyAll wakes the threads
            // blocked in waitDone or get.
            synchronized (this) {
                result = value;
                done = true;
                notifyAll();
            }
            if (listener != null) {
                // Called on the pool thread after done is set and outside the lock, including for
                // cancelled workers.
                listener.onFutureDone(this);
            }
        }

        /**
         * 高优先级在前，同优先级先提交的在前
         */
        @Override
        public int compareTo(Worker<?> other) {
            if (priority != other.priority) {
                // HIGH has the larger ordinal, so a HIGH worker compares as -1 against a NORMAL
                // one and is taken first, even if it was submitted later.
                return other.priority.ordinal() - priority.ordinal();
            }
            return sequence < other.sequence ? -1 : (sequence == other.sequence ? 0 : 1);
        }

        @Override
        public void cancel() {
            CancelListener cancel;
            synchronized (this) {
                if (cancelled) {
                    // A second cancel returns here, so cancel does not call onCancel or
                    // onFutureCancelled again.
                    return;
                }
                cancelled = true;
                cancel = cancelListener;
            }
            if (cancel != null) {
                cancel.onCancel();
            }
            if (listener != null) {
                listener.onFutureCancelled(this);
            }
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public synchronized boolean isDone() {
            return done;
        }

        @Override
        public synchronized T get() {
            // waitDone takes the same lock again, and wait releases it, so run can still publish
            // the result in the meantime.
            waitDone();
            return result;
        }

        /**
         * 等待任务结束；被取消的任务仍会轮到执行，届时不再运行Job而直接结束
         */
        @Override
        public synchronized void waitDone() {
            while (!done) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    // An interrupt ends the wait early; get then returns whatever result holds,
                    // which is null if the job has not finished.
                    return;
                }
            }
        }

        @Override
        public void setCancelListener(CancelListener listener) {
            boolean callNow;
            synchronized (this) {
                cancelListener = listener;
                // Reading cancelled under the same lock as cancel means the new listener is called
                // once, by whichever of the two calls takes the lock second.
                callNow = cancelled;
            }
            if (callNow && listener != null) {
                listener.onCancel();
            }
        }

        @Override
        public boolean setMode(int mode) {
            ResourceCounter old = counter;
            if (old != null) {
                // The old slot is released before the new one is requested, so switching from CPU
                // to network never holds both at once.
                old.release();
            }
            counter = null;
            ResourceCounter rc = mode == MODE_CPU ? cpuCounter : (mode == MODE_NETWORK ? networkCounter : null);
            if (rc != null) {
                try {
                    if (!rc.acquire(this)) {
                        // Cancelled while waiting: counter stays null, so nothing is released
                        // later.
                        return false;
                    }
                } catch (InterruptedException e) {
                    return false;
                }
                counter = rc;
            }
            return true;
        }
    }
}
