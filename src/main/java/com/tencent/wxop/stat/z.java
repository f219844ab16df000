/*
 * When run, starts a new thread named NetworkMonitorTask running ag; any failure to start goes to
 * e.q_2 and e.a.
 */
package com.tencent.wxop.stat;

import android.content.Context;

/**
 * 网络变化任务
 *
 */
final class z implements Runnable {

	final Context a;

	z(Context context) {
		this.a = context;
	}

	@Override
	public final void run() {
		try {
			new Thread(new ag(this.a), "NetworkMonitorTask").start();
		} catch (Throwable th) {
			e.q_2.b(th);
			e.a(this.a, th);
		}
	}

}
