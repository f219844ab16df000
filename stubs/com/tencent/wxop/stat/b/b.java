package com.tencent.wxop.stat.b;

import android.util.Log;

/**
 * Stand-in for a part of the WeChat-open statistics SDK kept under its shrunk name b, as the
 * SDK's own files call it: its logger.
 */
public final class b {

    private final String tag;

    public b(String tag) {
        this.tag = tag;
    }

    public void b(Throwable th) {
        Log.e(tag, String.valueOf(th), th);
    }
}
