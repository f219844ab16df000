/*
 * Finds the device's DNS servers and keeps the latest result in a static cache. On Wi-Fi it reads
 * dns1 and dns2 from the DHCP info as text; on other networks it runs two getprop commands, each
 * given 1500 as its timeout. Only one pair is filled per call, and the other keeps its default.
 */
package com.tencent.bible.falcon.util.info;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import com.tencent.bible.falcon.Global;
import com.tencent.bible.falcon.util.Console;
import com.tencent.bible.falcon.util.Convert;

public class DnsDash {
    private static DnsInfo cached = null;

    /**
     * Method 'detectDns'
     *
     * @return DNS INFO
     */
    public static DnsInfo detectDns() {

        DnsInfo result = new DnsInfo();

        if (NetworkDash.isWifi()) {

            // DHCP DNS is read only on Wi-Fi networks
            WifiManager wm = (WifiManager) Global.getSystemService(Context.WIFI_SERVICE);

            if (wm != null) {
                try {
                    DhcpInfo dhcpInfo = wm.getDhcpInfo();
                    if (dhcpInfo != null) {
                        result.setDhcpDns1(Convert.intToIp(dhcpInfo.dns1));
                        result.setDhcpDns2(Convert.intToIp(dhcpInfo.dns2));
                    }
                } catch (Exception ignored) {
                }
            }
        } else {
            // A command that fails or is interrupted yields null, which DnsInfo prints as none.
            String prop1 = Console.execute("getprop net.dns1", 1500);
            String prop2 = Console.execute("getprop net.dns2", 1500);
            result.setPropDns1(prop1);
            result.setPropDns2(prop2);
        }

        setCached(result);

        return getCached();

    }

    public static DnsInfo getCached() {
        // Both accessors lock on DnsInfo.class, so a reader sees either the old or the new cached
        // object.
        synchronized (DnsInfo.class) {
            return cached;
        }
    }

    public static void setCached(DnsInfo cached) {
        synchronized (DnsInfo.class) {
            DnsDash.cached = cached;
        }
    }
}
