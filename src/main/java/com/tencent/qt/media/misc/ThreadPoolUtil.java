package com.tencent.qt.media.misc;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Worker pool for the live-address requests of QTHttpUtil.
 */
final class ThreadPoolUtil {
    private static final AtomicInteger sCount = new AtomicInteger();

    private static final ExecutorService sExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "QTHttpUtil#" + sCount.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    private ThreadPoolUtil() {
    }

    public static void execute(Runnable runnable) {
        sExecutor.execute(runnable);
    }
}
