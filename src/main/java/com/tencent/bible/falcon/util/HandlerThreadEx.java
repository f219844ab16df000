/*
 * A HandlerThread that starts itself in the constructor and builds a Handler and a Messenger on
 * its Looper.
 */
package com.tencent.bible.falcon.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Messenger;

/**
 * 自带Handler和Messenger的HandlerThread，创建即启动
 */
public class HandlerThreadEx extends HandlerThread {

	private final Handler handler;

	private final Messenger messenger;

	/**
	 * @param name     线程名
	 * @param daemon   是否为守护线程
	 * @param priority 线程优先级(android.os.Process)
	 * @param callback 消息回调，可为null
	 */
	public HandlerThreadEx(String name, boolean daemon, int priority, Handler.Callback callback) {
		super(name, priority);
		setDaemon(daemon);
		// start() must come before getLooper(), which waits until the thread has created its
		// Looper.
		start();
		handler = new Handler(getLooper(), callback);
		messenger = new Messenger(handler);
	}

	public Handler getHandler() {
		return handler;
	}

	public Messenger getMessenger() {
		return messenger;
	}
}
