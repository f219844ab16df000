/*
 * Session environment event. Its type is SESSION_ENV, so the base omits av and ch. Its a writes ut
 * again, an optional cfg object, ncts when l.v holds, then whatever a.a adds, and it always
 * returns true.
 */
package com.tencent.wxop.stat.a;

import android.content.Context;

import com.tencent.wxop.stat.b.l;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 会话环境信息类
 *
 */
public final class i extends d {

	private com.tencent.wxop.stat.b.d a;
	private JSONObject m;

	public i(Context context, int sessionId, JSONObject config, com.tencent.wxop.stat.f statConfig) {
		super(context, sessionId, statConfig);
		this.a = null;
		this.m = null;
		this.a = new com.tencent.wxop.stat.b.d(context);
		this.m = config;
	}

	@Override
	public final e b() {
		return e.SESSION_ENV;
	}

	@Override
	public final boolean a(JSONObject json) throws JSONException {
		if (this.e_3 != null) {
			json.put("ut", this.e_3.d());
		}
		if (this.m != null) {
			json.put("cfg", this.m);
		}
		if (l.v(this.l_2)) {
			json.put("ncts", 1);
		}
		this.a.a(json, null);
		return true;
	}
}
