package com.tencent.a.a.a.a;

import android.text.TextUtils;

/**
 * Stand-in for a part of the device-id library used by the WeChat-open statistics SDK, kept under
 * its shrunk name h: checks a device id.
 */
public class h {

    private h() {
    }

    /**
     * Whether the id is set: not empty and not the "0" placeholder.
     */
    public static boolean b(String mid) {
        return !TextUtils.isEmpty(mid) && !"0".equals(mid);
    }
}
