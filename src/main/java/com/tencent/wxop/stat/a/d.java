/*
 * Abstract base for report events. The constructor captures values once, and g serializes them. g
 * creates a JSONObject and calls b. b writes the common keys, then calls the subclass's a to add
 * its own keys. b swallows any Throwable, so g still returns the keys written before a failure. g
 * returns "" only if building or printing the object itself throws.
 */
package com.tencent.wxop.stat.a;

import android.content.Context;

import com.tencent.wxop.stat.b.l;
import com.tencent.wxop.stat.b.r;
import com.tencent.wxop.stat.t;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 上报事件抽象类
 *
 */
public abstract class d {
	private com.tencent.wxop.stat.f a;
	protected Context l_2;
	protected long c_3;
	protected int d;
	protected String h_2;
	protected String i;
	protected int f;
	protected String b;

	protected com.tencent.wxop.stat.b.c e_3;
	protected String g_2;
	protected static String j;
	protected boolean k;

	/**
	 *
	 * @param sessionId 会话ID
	 * @param statConfig 配置信息
	 */
	d(Context context, int sessionId, com.tencent.wxop.stat.f statConfig) {
		this.a = null;
		this.b = null;
		this.e_3 = null;
		this.g_2 = null;
		this.h_2 = null;
		this.i = null;

		this.k = false;
		this.l_2 = context;
		// The creation time is stored in seconds, not milliseconds: 12345678 ms becomes 12345,
		// which is later written as ts.
		this.c_3 = System.currentTimeMillis() / 1000L;
		this.d = sessionId;
		this.h_2 = com.tencent.wxop.stat.c.b(context);
		this.i = l.j(context);
		this.b = com.tencent.wxop.stat.c.a(context);
		// Config values replace the context-derived b, h_2 and i only when l.c accepts them, while
		// k is taken from the config unconditionally. Without a config, a stays null and k stays
		// false.
		if (statConfig != null) {
			this.a = statConfig;
			if (l.c(statConfig.c())) {
				this.b = statConfig.c();
			}
			if (l.c(statConfig.d())) {
				this.h_2 = statConfig.d();
			}
			if (l.c(statConfig.b())) {
				this.i = statConfig.b();
			}
			this.k = statConfig.e();
		}
		this.g_2 = com.tencent.wxop.stat.c.d(context);
		this.e_3 = t.a(context).b(context);
		// Every type except NETWORK_DETECTOR takes f from l.q(context). A network-detector event
		// stores the negated a() of its own type instead.
		if (b() != e.NETWORK_DETECTOR) {
			this.f = l.q(context);
		} else {
			this.f = (-e.NETWORK_DETECTOR.a());
		}
		// j is static and shared by all events. When h.b(j) is false, j is reloaded from
		// c.e(context), and it becomes "0" if l.c rejects that value.
		if ((!com.tencent.a.a.a.a.h.b(j)) && (!l.c(j = com.tencent.wxop.stat.c.e(context)))) {
			j = "0";
		}
	}

	public abstract e b();

	/**
	 * 填充数据
	 *
	 * @param json json对象
	 */
	private boolean b(JSONObject json) {
		boolean result = false;
		try {
			// Common keys are written before the subclass's a runs, so a subclass can overwrite
			// them, as i does with ut.
			r.a(json, "ky", this.b);
			json.put("et", b().a());
			if (this.e_3 != null) {
				json.put("ui", this.e_3.a());
				r.a(json, "mc", this.e_3.b());
				int userType = this.e_3.d();
				json.put("ut", userType);
				if ((userType == 0) && (l.t(this.l_2) == 1)) {
					json.put("ia", 1);
				}
			}
			r.a(json, "cui", this.g_2);
			// SESSION_ENV events leave out av and ch; every other type includes them.
			if (b() != e.SESSION_ENV) {
				r.a(json, "av", this.i);
				r.a(json, "ch", this.h_2);
			}
			if (this.k) {
				json.put("impt", 1);
			}
			r.a(json, "mid", j);
			json.put("idx", this.f);
			json.put("si", this.d);
			json.put("ts", this.c_3);
			json.put("dts", l.a(this.l_2, false));
			result = a(json);
		} catch (Throwable th) {
		}
		return result;
	}

	public abstract boolean a(JSONObject json) throws JSONException;

	public final long c() {
		return this.c_3;
	}

	public final com.tencent.wxop.stat.f d() {
		return this.a;
	}

	public final Context e() {
		return this.l_2;
	}

	public final boolean f() {
		return this.k;
	}

	public final String g() {
		JSONObject json = null;
		String str = "";
		try {
			json = new JSONObject();
			b(json);
			str = json.toString();
		} catch (Throwable th) {
		}
		return str;
	}
}
