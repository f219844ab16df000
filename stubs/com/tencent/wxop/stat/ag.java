package com.tencent.wxop.stat;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Stand-in for a part of the WeChat-open statistics SDK kept under its shrunk name ag: the task
 * run when the network changes. The SDK would send its stored events; none are stored here, so
 * the new network state is only logged.
 */
final class ag implements Runnable {

    private final Context context;

    ag(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        Log.d("MtaSDK", "network changed, connected: " + (info != null && info.isConnected()));
    }
}
