/*
 * Lazily creates one background-priority daemon handler thread and passes tasks to its Handler, so
 * short jobs queued from anywhere run one at a time in order.
 */
package com.tencent.bible.falcon.util;

import android.os.Process;

/**
 * Falcon的公共后台任务线程，执行磁盘读写、唤醒锁释放等小任务
 */
public final class CommonTaskThread {

	private static volatile CommonTaskThread instance;

	private final HandlerThreadEx thread;

	public static CommonTaskThread getInstance() {
		if (instance == null) {
			synchronized (CommonTaskThread.class) {
				if (instance == null) {
					instance = new CommonTaskThread();
				}
			}
		}
		return instance;
	}

	private CommonTaskThread() {
		thread = new HandlerThreadEx("Falcon.Common.Task", true, Process.THREAD_PRIORITY_BACKGROUND, null);
	}

	public boolean post(Runnable task) {
		return thread.getHandler().post(task);
	}

	public boolean postDelayed(Runnable task, long delayMillis) {
		return thread.getHandler().postDelayed(task, delayMillis);
	}

	public void removeTask(Runnable task) {
		// Removes every pending post of that same Runnable, both immediate and delayed.
		thread.getHandler().removeCallbacks(task);
	}
}
