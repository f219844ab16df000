/*
 * Answers network questions from the system ConnectivityManager and TelephonyManager, fetched anew
 * on each call through Global.getSystemService. Any exception while reading is swallowed and
 * turned into the no-network answer, so callers never need to catch.
 */
package com.tencent.bible.falcon.util.info;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.tencent.bible.falcon.Global;

/**
 * Reads the state of the active network.
 */
public class NetworkDash {

    private static NetworkInfo getActiveNetworkInfo() {
        try {
            ConnectivityManager cm = (ConnectivityManager) Global.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Null when the service is missing, when there is no active network, or when the
            // lookup throws.
            return cm != null ? cm.getActiveNetworkInfo() : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isWifi() {
        NetworkInfo info = getActiveNetworkInfo();
        // Needs both a connected state and TYPE_WIFI, so a Wi-Fi network that is still connecting
        // counts as false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Format [operator,networkType]; "none" when there is no telephony service or it can't be read.
     */
    public static String getCellInfo() {
        try {
            TelephonyManager tm = (TelephonyManager) Global.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                return "[" + tm.getNetworkOperator() + "," + tm.getNetworkType() + "]";
            }
        } catch (Exception ignored) {
        }
        return "none";
    }
}
