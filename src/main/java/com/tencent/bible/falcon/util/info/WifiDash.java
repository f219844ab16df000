/*
 * Describes the current Wi-Fi link as text, checking NetworkDash.isWifi first so no WifiManager
 * lookup happens on other networks.
 */
package com.tencent.bible.falcon.util.info;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.tencent.bible.falcon.Global;

/**
 * Reads the current Wi-Fi connection.
 */
public class WifiDash {

    /**
     * Format [ssid,bssid,rssi,linkSpeed]; "none" when not on Wi-Fi or the service can't be read.
     */
    public static String getWifiInfo() {
        if (!NetworkDash.isWifi()) {
            return "none";
        }
        try {
            WifiManager wm = (WifiManager) Global.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm != null ? wm.getConnectionInfo() : null;
            if (info != null) {
                // SSID and BSSID are printed as WifiInfo returns them; rssi is in dBm and
                // linkSpeed in Mbps.
                return "[" + info.getSSID() + "," + info.getBSSID() + "," + info.getRssi() + "," + info.getLinkSpeed() + "]";
            }
        } catch (Exception ignored) {
        }
        return "none";
    }
}
