/*
 * Answers questions about the active network through ConnectivityManager, and reports changes of
 * network type to registered listeners. getType maps the active NetworkInfo to a NetworkType, and
 * the boolean checks and getNetworkType build on it or on the same lookup. The first
 * addNetStatusListener call registers one application-wide broadcast receiver. On each
 * connectivity broadcast, the new type name is compared with lastNetwork, and listeners are called
 * only when it differs. listeners, receiver and lastNetwork are static and shared by the whole
 * process.
 */
package com.tencent.bible.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网络状态工具
 */
public class NetworkUtil {

    public enum NetworkType {
        NONE("none", 0),
        WIFI("wifi", 1),
        MOBILE_2G("2g", 2),
        MOBILE_3G("3g", 3),
        MOBILE_4G("4g", 4),
        MOBILE_5G("5g", 5),
        MOBILE_UNKNOWN("mobile", 6),
        /**
         * NONE and OTHER share the value 0.
         */
        OTHER("other", 0);

        /** 名字，见{@link #getNetworkType} */
        public final String typeName;
        /** 给页面JS的类型码 */
        public final int value;

        NetworkType(String typeName, int value) {
            this.typeName = typeName;
            this.value = value;
        }
    }

    /**
     * 网络代理（如移动网络的APN代理）
     */
    public static class NetworkProxy {
        public final String host;
        public final int port;

        public NetworkProxy(String host, int port) {
            this.host = host;
            this.port = port;
        }
    }

    public interface NetStatusListener {
        /**
         * @param nowNetwork  变化后的网络类型，见{@link NetworkType#typeName}
         * @param lastNetwork 变化前的网络类型
         */
        void onNetStatusChanged(String nowNetwork, String lastNetwork);
    }

    /**
     * Copy-on-write, so notification can iterate while other threads add listeners.
     */
    private static final List<NetStatusListener> listeners = new CopyOnWriteArrayList<NetStatusListener>();
    private static volatile BroadcastReceiver receiver;
    /**
     * Type name seen at the last notification, or at registration before the first notification.
     */
    private static volatile String lastNetwork;

    private NetworkUtil() {
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        // Any failure while getting the service or the info counts as no network.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm != null ? cm.getActiveNetworkInfo() : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileNetwork(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * wifi或4G及以上
     */
    public static boolean isHighSpeedNetwork(Context context) {
        NetworkType type = getType(context);
        // getType maps Ethernet to WIFI, so Ethernet also counts as high speed.
        return type == NetworkType.WIFI || type == NetworkType.MOBILE_4G || type == NetworkType.MOBILE_5G;
    }

    /**
     * 当前网络类型，见{@link NetworkType#typeName}
     */
    public static String getNetworkType(Context context) {
        return getType(context).typeName;
    }

    public static NetworkType getType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A network that exists but is not connected counts as NONE.
        if (info == null || !info.isConnected()) {
            return NetworkType.NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
            // Wired connections are reported as WIFI.
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkType.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return getMobileType(info.getSubtype());
            default:
                return NetworkType.OTHER;
        }
    }

    private static NetworkType getMobileType(int subtype) {
        // Groups radio subtypes by generation. Subtypes not listed here, including unknown ones,
        // give MOBILE_UNKNOWN.
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkType.MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NetworkType.MOBILE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkType.MOBILE_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetworkType.MOBILE_5G;
            default:
                return NetworkType.MOBILE_UNKNOWN;
        }
    }

    /**
     * 系统设置的http代理，没有时返回null
     */
    public static NetworkProxy getProxy(Context context) {
        // The context is not used. The result comes only from the http.proxyHost and
        // http.proxyPort system properties.
        String host = System.getProperty("http.proxyHost");
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        // The port text is passed to StringUtils.toInt, with 80 passed as the default.
        int port = StringUtils.toInt(System.getProperty("http.proxyPort"), 80);
        return new NetworkProxy(host, port);
    }

    /**
     * 网络类型变化时回调listener；首次添加时开始监听系统的网络变化广播
     */
    public static void addNetStatusListener(Context context, NetStatusListener listener) {
        // Null listeners and listeners already registered are ignored.
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        // The receiver is registered on the application context, so the registration does not hold
        // on to a caller such as an activity.
        ensureReceiver(context.getApplicationContext());
    }

    private static void ensureReceiver(Context appContext) {
        // Double-checked locking. The volatile read skips the lock once a receiver exists, and the
        // second check inside the lock keeps two threads from registering two receivers.
        if (receiver != null) {
            return;
        }
        synchronized (NetworkUtil.class) {
            if (receiver != null) {
                return;
            }
            // lastNetwork is set before registering, so a broadcast delivered right after
            // registration with an unchanged state is dropped by the equality check.
            lastNetwork = getNetworkType(appContext);
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    notifyNetworkChanged(context);
                }
            };
            appContext.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    private static void notifyNetworkChanged(Context context) {
        String now = getNetworkType(context);
        String last = lastNetwork;
        // Only a change of type name is reported, so a move between two wifi networks, or a
        // broadcast with no change, calls no listener. For example, a change from wifi to 4g calls
        // each listener with (4g, wifi).
        if (now.equals(last)) {
            return;
        }
        lastNetwork = now;
        for (NetStatusListener listener : listeners) {
            listener.onNetStatusChanged(now, last);
        }
    }
}
