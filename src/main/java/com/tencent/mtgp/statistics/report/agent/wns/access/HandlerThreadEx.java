/*
 * Keeps a HandlerThread and its Handler running on demand and passes every message to one
 * Handler.Callback. The constructor stores the name, priority and messenger option before
 * ensureStarted, because starting reads them. Each getHandler call checks again and rebuilds
 * whichever part is missing.
 */
package com.tencent.mtgp.statistics.report.agent.wns.access;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Messenger;

public class HandlerThreadEx implements Handler.Callback {
	private String threadName;
	private HandlerThread thread;
	private Handler handler;
	private Handler.Callback callback;
	private boolean withMessenger;
	private Messenger messenger;
	private int priority = 0;

	public HandlerThreadEx(String threadName, boolean withMessenger, int priority, Handler.Callback callback) {
		setThreadName(threadName);
		setWithMessenger(withMessenger);
		setPriority(priority);
		setCallback(callback);
		ensureStarted();
	}

	@Override
	public boolean handleMessage(Message message) {
		// With no callback it returns false, so the Handler falls back to its own handleMessage.
		return callback != null ? callback.handleMessage(message) : false;
	}

	/**
	 * Synchronized so that concurrent getHandler calls cannot create two threads or two handlers.
	 * The Handler is built only once the thread is alive, because it needs that thread's Looper.
	 */
	protected synchronized void ensureStarted() {
		if ((thread == null) || (!thread.isAlive())
				|| (handler == null) || withMessenger && (messenger == null)) {
			if (thread == null) {
				thread = new HandlerThread(getThreadName(), getPriority());
			}
			if (!thread.isAlive()) {
				thread.start();
			}
			if (thread.isAlive()) {
				// Passing this as the callback routes every message through handleMessage above to
				// the stored callback.
				handler = new Handler(thread.getLooper(), this);
			}
			if (withMessenger && handler != null) {
				// A Messenger is created only when asked for, and it wraps the same Handler.
				messenger = new Messenger(handler);
			}
		}
	}

	public Handler getHandler() {
		ensureStarted();
		return handler;
	}

	protected void setWithMessenger(boolean withMessenger) {
		this.withMessenger = withMessenger;
	}

	public String getThreadName() {
		return threadName;
	}

	private void setThreadName(String threadName) {
		this.threadName = threadName;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setCallback(Handler.Callback callback) {
		this.callback = callback;
	}
}
