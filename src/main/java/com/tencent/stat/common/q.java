/*
 * Runnable that, when run, calls p.g, p.h and p.f on the stored Context in that order, ignoring
 * any Throwable.
 */
package com.tencent.stat.common;

import android.content.Context;

final class q implements Runnable {
	final Context a;

	q(Context context) {
		this.a = context;
	}

	public void run() {
		try {
			p.g(a);
			p.h(a);
			p.f(a);
		} catch (Throwable ignored) {
		}
	}
}
