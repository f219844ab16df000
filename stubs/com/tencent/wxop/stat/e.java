package com.tencent.wxop.stat;

import android.content.Context;

/**
 * Stand-in for a part of the WeChat-open statistics SDK kept under its shrunk name e: the
 * service behind the SDK's tasks, with its logger.
 */
public class e {

    static final com.tencent.wxop.stat.b.b q_2 = new com.tencent.wxop.stat.b.b("MtaSDK");

    private e() {
    }

    /**
     * Starts the session for the context; this stand-in keeps no session.
     */
    static void e(Context context) {
    }

    /**
     * The SDK reports its own failures to its server; here they are only logged, by q_2.
     */
    static void a(Context context, Throwable th) {
    }
}
