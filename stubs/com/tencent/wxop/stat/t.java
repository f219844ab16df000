package com.tencent.wxop.stat;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for a part of the WeChat-open statistics SDK kept under its shrunk name t: the store
 * of events waiting to be sent and of the current user. No event is stored or sent here.
 */
public class t {

    private static t instance;

    private com.tencent.wxop.stat.b.c user;

    private t() {
    }

    public static synchronized t a(Context context) {
        if (instance == null) {
            instance = new t();
        }
        return instance;
    }

    /**
     * Sends up to count stored events (-1 for all); none are stored in this stand-in.
     */
    final void a(int count) {
    }

    /**
     * The current user: the device's Android id, no MAC address, user type 0.
     */
    public final synchronized com.tencent.wxop.stat.b.c b(Context context) {
        if (user == null) {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            user = new com.tencent.wxop.stat.b.c(id != null ? id : "", "", 0);
        }
        return user;
    }
}
