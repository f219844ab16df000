/*
 * Lazily created process-wide singleton that hands objects to an ILeakWatcher for leak tracking.
 * watch does nothing while no watcher is held.
 */
package com.tencent.bible;

/**
 * 工具类，用于监视对象引用，追踪内存泄漏
 *
 * 在某个 Activity 中调用以下方法监听对象:
 * e.g. LeakHelper.getInstance().watch(this)
 */
public class LeakHelper {

    public interface ILeakWatcher {
        void watch(Object obj);
    }

    private ILeakWatcher watcher;

    public static LeakHelper getInstance() {
        if (instance == null) {
            synchronized (LeakHelper.class) {
                if (instance == null) {
                    instance = new LeakHelper();
                }
            }
        }
        return instance;
    }

    private static volatile LeakHelper instance;

    private LeakHelper() {

    }

    /**
     * 监视对象引用
     *
     * @param obj 即将销毁的对象
     */
    public void watch( Object obj) {
        // A null object or an absent watcher makes the call a no-op, so callers need no checks of
        // their own.
        if (watcher != null  &&   obj != null) {
            watcher.watch(obj);
        }
    }
}
