/*
 * Produces a device identifier, preferring the telephony device ID and falling back to a MAC
 * address. getDeviceId caches its first successful result in a static field, while failures return
 * "0" uncached so later calls try again. getMacAddress tries the Wi-Fi service first, then
 * getHardwareMacAddress, and finally a dashed all-zero address.
 */
package com.tencent.bible.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.tencent.bible.utils.log.LogUtil;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class DeviceUtil {

	/**
	 * Shared across all callers; once set it is returned without further permission or service
	 * checks.
	 */
	private static String cachedDeviceId = null;

	public static String getDeviceId(Context context) {
		if (cachedDeviceId != null) {
			return cachedDeviceId;
		}
		// 0 is the granted-permission result; without READ_PHONE_STATE the method returns "0".
		if (context.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") == 0) {
			try {
				TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				if ((telephonyManager != null) && (telephonyManager.getDeviceId() != null)) {
					cachedDeviceId = telephonyManager.getDeviceId();
				} else {
					cachedDeviceId = getMacAddress(context);
				}
				return cachedDeviceId;
			} catch (Exception e) {
				LogUtil.errorWithThrowable("DeviceUtil", e.getMessage(), e);
			}
		}
		return "0";
	}

	private static String byteToHex(byte b) {
		// Padding then keeping the last two characters gives two upper-case hex digits: byte 5
		// gives "005", so "05", and byte -1 gives "00FFFFFFFF", so "FF".
		String hex = "00" + Integer.toHexString(b).toUpperCase();
		int length = hex.length();
		hex = hex.substring(length - 2, length);
		return hex;
	}

	public static String getMacAddress(Context context) {
		// Without ACCESS_WIFI_STATE or a usable Wi-Fi MAC, control falls through to the
		// network-interface lookup.
		if (context.checkCallingOrSelfPermission("android.permission.ACCESS_WIFI_STATE") == 0) {
			try {
				WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				if (wifiInfo != null) {
					String wifiId = wifiInfo.getMacAddress();
					if ((wifiId != null) && (wifiId.length() > 0)) {
						return wifiId;
					}
				}
			} catch (Exception e) {
				LogUtil.errorWithThrowable("DeviceUtil", e.getMessage(), e);
			}
		}
		String addr = getHardwareMacAddress();
		if ((addr == null) || (addr.length() <= 0)) {
			addr = "00-00-00-00-00-00";
		}
		return addr;
	}

	public static String getHardwareMacAddress() {
		try {
			Enumeration<NetworkInterface> netInterfaces = NetworkInterface.getNetworkInterfaces();
			if (netInterfaces == null) {
				return "";
			}
			// getHardwareAddress is called through reflection; any lookup or invoke failure is
			// caught below and yields "".
			Method getHardwareAddressMethod = Class.forName("java.net.NetworkInterface").getMethod("getHardwareAddress", new Class[0]);
			while (netInterfaces.hasMoreElements()) {
				NetworkInterface netInterface = netInterfaces.nextElement();
				Object obj = getHardwareAddressMethod.invoke(netInterface, new Object[0]);
				// The first interface that returns a byte array decides the result, and its bytes
				// are joined as dash-separated hex pairs, for example "0A-1B-2C-3D-4E-5F".
				if ((obj instanceof byte[])) {
					byte[] mac = (byte[]) obj;
					StringBuffer macAddress = new StringBuffer();
					for (int i = 0; i < mac.length - 1; i++) {
						macAddress.append(byteToHex(mac[i])).append("-");
					}
					macAddress.append(byteToHex(mac[(mac.length - 1)]));
					return macAddress.toString();
				}
			}
		} catch (Exception e) {
			LogUtil.errorWithThrowable("DeviceUtil", e.getMessage(), e);
		}
		return "";
	}
}
