package com.tencent.wxop.stat.a;

/**
 * Stand-in for a part of the WeChat-open statistics SDK kept under its shrunk name e: the event
 * types and their codes.
 */
public enum e {
    SESSION_ENV(2),
    NETWORK_DETECTOR(3);

    private final int code;

    e(int code) {
        this.code = code;
    }

    public final int a() {
        return code;
    }
}
