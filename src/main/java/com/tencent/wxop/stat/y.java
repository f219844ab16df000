/*
 * When run, calls e.e, then passes -1 to t's a; any Throwable goes to e.q_2 and e.a.
 */
package com.tencent.wxop.stat;

import android.content.Context;

final class y implements Runnable {

	final Context a;
	final int b = -1;

	y(Context context) {
		this.a = context;
	}

	@Override
	public final void run() {
		try {
			e.e(this.a);
			t.a(a).a(b);
		} catch (Throwable th) {
			e.q_2.b(th);
			e.a(this.a, th);
		}
	}
}
