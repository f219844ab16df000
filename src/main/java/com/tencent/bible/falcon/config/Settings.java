/*
 * Lazily created singleton over the private "falcon_settings" SharedPreferences, which it opens
 * through Global.getContext, so Global must be able to supply a context before the first call. The
 * typed getters parse the stored text and return the caller's default when the key is absent or
 * the text does not parse.
 */
package com.tencent.bible.falcon.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.bible.falcon.Global;

/**
 * Falcon的配置项，保存在SharedPreferences里；值一律按字符串存放，所以putInt之后可以用getLong读
 */
public final class Settings {

	private static final String PREFS_NAME = "falcon_settings";

	private static volatile Settings instance;

	private final SharedPreferences prefs;

	public static Settings getInstance() {
		if (instance == null) {
			synchronized (Settings.class) {
				if (instance == null) {
					instance = new Settings(Global.getContext());
				}
			}
		}
		return instance;
	}

	/**
	 * 重新装载配置(例如服务进程换了Context之后)
	 */
	public static void load() {
		synchronized (Settings.class) {
			// Replaces the instance unconditionally; callers that still hold the old Settings keep
			// reading through its preferences object.
			instance = new Settings(Global.getContext());
		}
	}

	private Settings(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public String getString(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}

	public void putString(String key, String value) {
		// apply updates memory at once and writes to disk asynchronously, so a following get sees
		// the new value.
		prefs.edit().putString(key, value).apply();
	}

	public void putInt(String key, int value) {
		putString(key, String.valueOf(value));
	}

	public long getLong(String key, long defaultValue) {
		String value = prefs.getString(key, null);
		if (value != null) {
			try {
				// Whitespace is trimmed first, so " 2 " reads as 2; text such as "abc" falls
				// through to the default.
				return Long.parseLong(value.trim());
			} catch (NumberFormatException ignored) {
			}
		}
		return defaultValue;
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		String value = prefs.getString(key, null);
		// Any stored text other than "true", ignoring case, reads as false rather than as the
		// default.
		return value != null ? Boolean.parseBoolean(value.trim()) : defaultValue;
	}
}
