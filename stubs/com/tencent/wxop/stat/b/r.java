package com.tencent.wxop.stat.b;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for a part of the WeChat-open statistics SDK kept under its shrunk name r: JSON
 * helpers.
 */
public final class r {

    private r() {
    }

    /**
     * Puts the value only when it is not empty.
     */
    public static void a(JSONObject json, String key, String value) throws JSONException {
        if (l.c(value)) {
            json.put(key, value);
        }
    }
}
