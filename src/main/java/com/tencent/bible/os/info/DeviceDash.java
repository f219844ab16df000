/*
 * Collects device identifiers and a one-line device description using the app context held by
 * ComponentContext. getDeviceId prefers the telephony device id and falls back to getMacAddress.
 * getMacAddress tries the Wi-Fi connection info, then the network interfaces, then a fixed
 * constant. buildDeviceInfo gathers identity, build, screen, network, storage, cell and DNS data
 * into an ampersand-joined key=value string and keeps it in deviceInfo. The shared instance
 * registers itself for network status changes when it is constructed, so each change rebuilds that
 * string.
 */
package com.tencent.bible.os.info;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.falcon.util.info.Device;
import com.tencent.bible.falcon.util.info.DnsDash;
import com.tencent.bible.falcon.util.info.DnsInfo;
import com.tencent.bible.falcon.util.info.NetworkDash;
import com.tencent.bible.falcon.util.info.WifiDash;
import com.tencent.bible.utils.NetworkUtil;
import com.tencent.bible.utils.log.LogUtil;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class DeviceDash implements NetworkUtil.NetStatusListener {
    /**
     * Created when the class is first loaded, so the network listener is registered at that moment
     * with whatever ComponentContext.getAppContext() returns then.
     */
    private static final DeviceDash instance = new DeviceDash();

    /**
     * Last string produced by buildDeviceInfo; null until the first build and replaced on every
     * rebuild.
     */
    private String deviceInfo = null;

    /**
     * Every instance made through this public constructor registers itself as a listener, so any
     * extra instance also rebuilds on network changes.
     */
    public DeviceDash() {
        NetworkUtil.addNetStatusListener(ComponentContext.getAppContext(), this);
    }

    public static DeviceDash getInstance() {
        return instance;
    }

    /**
     * 获取设备的唯一标识 ,采用imei作为唯一值<br>
     */
    public String getDeviceId() {
        // Stays "0" when READ_PHONE_STATE is not granted or the telephony lookup throws; otherwise
        // a non-null device id or the MAC fallback replaces it.
        String deviceId = "0";
        Context appContext = ComponentContext.getAppContext();
        if (appContext.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {

            try {
                TelephonyManager telephonyManager = (TelephonyManager) appContext
                        .getSystemService(Context.TELEPHONY_SERVICE);
                // Falls back to the MAC address when the telephony service is missing or reports
                // no id; getMacAddress never returns null or empty, so this branch always yields a
                // non-empty string.
                if (telephonyManager != null && telephonyManager.getDeviceId() != null) {
                    deviceId = telephonyManager.getDeviceId();
                } else {
                    // 没有获取到设备id使用mac地址代替
                    deviceId = getMacAddress();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deviceId;
    }

    /**
     * Renders a byte as exactly two uppercase hex digits. toHexString widens the signed byte to
     * int, so prefixing "00" and keeping the last two characters covers both short and
     * sign-extended forms, e.g. 5 gives "5", then "005", then "05", and -1 gives "FFFFFFFF", then
     * "FF".
     */
    private String byteToHex(byte b) {

        String hex = Integer.toHexString(b).toUpperCase();
        hex = "00" + hex;
        int length = hex.length();
        hex = hex.substring(length - 2, length);
        return hex;

    }

    /**
     * 获取mac物理地址<br>
     */
    public String getMacAddress() {

        // Sources are tried in order: the Wi-Fi connection MAC (needs ACCESS_WIFI_STATE), the
        // first interface hardware address, then the constant below, so the result is never null
        // or empty.
        String macAddress = null;
        Context appContext = ComponentContext.getAppContext();
        if (appContext
                .checkCallingOrSelfPermission(Manifest.permission.ACCESS_WIFI_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            try {
                WifiManager wifiManager = (WifiManager) appContext
                        .getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();

                if (wifiInfo != null) {
                    String wifiMac = wifiInfo.getMacAddress();

                    if (wifiMac != null && wifiMac.length() > 0) {
                        macAddress = wifiMac;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (macAddress == null || macAddress.length() <= 0) { // wifi地址拿不到,从网卡接口读取
            macAddress = getMacAddressFromInterfaces();
        }
        // Both sources failed; the constant keeps the dash-separated six-pair format that the
        // interface path produces.
        if (macAddress == null || macAddress.length() <= 0) {

            macAddress = "00-00-00-00-00-00";
        }

        return macAddress;
    }

    public String getMacAddressFromInterfaces() {
        // Stays empty when there are no interfaces, none reports a hardware address, or the lookup
        // throws.
        String macAddress = "";

        try {
            Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
            if (enumeration != null) {

                Class nicClass = Class.forName("java.net.NetworkInterface");

                // getHardwareAddress is resolved once and invoked on each interface; an interface
                // without an address yields null, which fails the byte[] test and is skipped.
                Method method = nicClass.getMethod("getHardwareAddress");

                while (enumeration.hasMoreElements()) {
                    NetworkInterface nic = enumeration.nextElement();

                    Object retObj = method.invoke(nic);
                    if (retObj instanceof byte[]) {

                        byte[] macBytes = (byte[]) retObj;

                        StringBuffer macBuf = new StringBuffer();

                        // Joins bytes with dashes and appends the last one without a trailing
                        // dash, e.g. {0x0A, 0x1B} gives "0A-1B"; the first interface that has an
                        // address wins.
                        for (int i = 0; i < macBytes.length - 1; i++) {
                            macBuf.append(byteToHex(macBytes[i])).append("-");
                        }
                        macBuf.append(byteToHex(macBytes[macBytes.length - 1]));

                        macAddress = macBuf.toString();
                        return macAddress;
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return macAddress;
    }

    /**
     * 设置设备信息
     */
    public String buildDeviceInfo() {
        // System services are looked up fresh on each call; a failure while reading display
        // metrics or the device id leaves a default in place instead of aborting the build.
        Context context = ComponentContext.getAppContext();

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Remains null if the display lookup throws before assignment, and in that case the
        // display key is left out of the result.
        DisplayMetrics metrics = null;
        try {
            if (wm.getDefaultDisplay() != null) {
                metrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(metrics);
            } else {
                metrics = ComponentContext.getAppContext().getResources().getDisplayMetrics();
            }
        } catch (Throwable t) {
            // nothing to do
        }
        // This default survives only if getDeviceId throws, including when the telephony manager
        // is null; a null id is appended as the text "null".
        String imei = "N/A";
        try {
            imei = tm.getDeviceId();
        } catch (Exception e) {
            // ignore
        }

        // The result is key=value pairs separated by '&', ending with the dns pair, which has no
        // trailing separator.
        StringBuilder builder = new StringBuilder();
        builder.append("imei=").append(imei).append('&');
        builder.append("model=").append(Build.MODEL).append('&');
        builder.append("os=").append(Build.VERSION.RELEASE).append('&');
        builder.append("apilevel=").append(Build.VERSION.SDK_INT).append('&');
        builder.append("network=").append(NetworkDash.isWifi() ? "wifi" : "wan").append('&');
        builder.append("sdcard=").append(Device.Storage.hasSdcard() ? 1 : 0).append('&');
        builder.append("sddouble=").append("0").append('&');

        if (metrics != null) {
            builder.append("display=").append(metrics.widthPixels).append('*').append(metrics.heightPixels).append('&');
        }
        builder.append("manu=").append(Build.MANUFACTURER).append('&');

        builder.append("wifi=").append(WifiDash.getWifiInfo()).append('&');
        builder.append("storage=").append(describeStorage()).append('&');
        builder.append("cell=").append(NetworkDash.getCellInfo()).append('&');
        // Uses the cached DNS result when one exists and runs detection only otherwise; "N/A" is
        // written if both give null.
        DnsInfo dnsInfo = DnsDash.getCached();
        // 如果没有detect过, detect dns info
        if (dnsInfo == null) {
            dnsInfo = DnsDash.detectDns();
        }
        // 添加dns描述
        builder.append("dns=").append(dnsInfo == null ? "N/A" : dnsInfo.toString());

        // Stored before returning, so the field holds the latest build, including rebuilds
        // triggered by network changes.
        deviceInfo = builder.toString();

        return deviceInfo;

    }

    /**
     * Produces "{IN : [path : available / total] |EXT: ...}" via StorageInfo.toString; absent
     * external storage shows as N/A.
     */
    private String describeStorage() {
        StorageInfo internal = StorageDash.getInternalInfo();
        StorageInfo external = StorageDash.getExternalInfo();
        return String.format("{IN : %s |EXT: %s}",
                internal.toString(), external == null ? "N/A" : external.toString());
    }

    @Override
    public void onNetStatusChanged(String previousNetworkInfo, String networkInfo) {
        // Any throwable from the rebuild is logged here, so the callback never throws back into
        // NetworkUtil.
        try {
            // 网络改变时对info重新build
            buildDeviceInfo();
        } catch (Throwable t) {
            LogUtil.errorWithThrowable("DeviceDash", t.getMessage(), t);
        }

    }

}
