package com.tencent.wxop.stat.b;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for a part of the WeChat-open statistics SDK kept under its shrunk name d: writes the
 * device environment into an event.
 */
public final class d {

    private final Context context;

    public d(Context context) {
        this.context = context;
    }

    /**
     * @param thread the thread an error happened on, or null
     */
    public final void a(JSONObject json, Thread thread) throws JSONException {
        r.a(json, "md", Build.MODEL);
        r.a(json, "os", Build.VERSION.RELEASE);
        r.a(json, "pkg", context.getPackageName());
        if (thread != null) {
            r.a(json, "thn", thread.getName());
        }
    }
}
