/*
 * Keeps process-wide service state in static volatile fields: the current client, the service
 * start time, and whether the app is idle, timed from the moment idle was switched on. It also
 * answers device questions used around the heartbeat: whether the screen is interactive and
 * whether a setting forces the in-process clock alarm.
 */
package com.tencent.bible.falcon.service;

import android.content.Context;
import android.os.PowerManager;
import android.os.SystemClock;

import com.tencent.bible.falcon.Global;
import com.tencent.bible.falcon.config.Settings;
import com.tencent.bible.falcon.ipc.Client;
import com.tencent.bible.falcon.util.log.FLog;

/**
 * Falcon服务侧的全局状态：当前客户端、空闲状态
 */
public final class FalconGlobal {

	/** 服务启动时间(SystemClock.elapsedRealtime) */
	public static volatile long startTime;

	private static volatile Client client;

	private static volatile boolean idleEnabled;

	/** 进入空闲的时间(SystemClock.elapsedRealtime) */
	private static volatile long idleSince;

	private FalconGlobal() {
	}

	public static Client getClient() {
		return client;
	}

	public static void setClient(Client client) {
		FalconGlobal.client = client;
	}

	/**
	 * 应用切到后台时打开，回到前台时关闭；空闲时心跳间隔变长
	 */
	public static void setIdleEnabled(boolean enabled) {
		// Only a change from not idle to idle records the start time, so repeated
		// setIdleEnabled(true) calls keep the first timestamp and getIdleTime keeps growing.
		if (enabled && !idleEnabled) {
			idleSince = SystemClock.elapsedRealtime();
		}
		idleEnabled = enabled;
	}

	public static boolean isIdle() {
		return idleEnabled;
	}

	/**
	 * @return 已空闲的毫秒数，不空闲时为0
	 */
	public static long getIdleTime() {
		// Example: idle switched on at elapsedRealtime 10000 and asked at 25000 gives 15000.
		return idleEnabled ? SystemClock.elapsedRealtime() - idleSince : 0;
	}

	/**
	 * 屏幕亮着(设备在使用中)时不需要为心跳持有唤醒锁
	 */
	public static boolean isDeviceActive() {
		try {
			PowerManager pm = (PowerManager) Global.getSystemService(Context.POWER_SERVICE);
			return pm != null && pm.isInteractive();
		} catch (Exception e) {
			// Any failure to read the power service counts as not active.
			return false;
		}
	}

	/**
	 * 配置项 "ForceClockAlarm" 为true时心跳闹钟只用进程内时钟，不用JobManager
	 */
	public static boolean isClockAlarmForced() {
		return Settings.getInstance().getBoolean("ForceClockAlarm", false);
	}

	public static void onAlarm() {
		FLog.info("FalconGlobal", "alarm arrived [idle:" + idleEnabled + ",idleTime:" + getIdleTime()
				+ ",upTime:" + (SystemClock.elapsedRealtime() - startTime) + "]");
	}
}
