package com.tencent.wxop.stat;

/**
 * Stand-in for a part of the WeChat-open statistics SDK kept under its shrunk name f: settings
 * given with one report (app version, app key, channel, importance) that override the defaults.
 */
public class f {

    private String appVersion;
    private String appKey;
    private String installChannel;
    private boolean important;

    public final String b() {
        return appVersion;
    }

    public final String c() {
        return appKey;
    }

    public final String d() {
        return installChannel;
    }

    public final boolean e() {
        return important;
    }
}
