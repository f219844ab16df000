/*
 * Lazily created singleton that caches the identity bytes after the first call. If no value is
 * stored, a random UUID string is saved and announced as UUID_CHANGED. Later calls, and later
 * loads from Settings, reuse the stored value.
 */
package com.tencent.bible.falcon.id;

import com.tencent.bible.falcon.config.Settings;
import com.tencent.bible.falcon.data.Const;
import com.tencent.bible.falcon.service.FalconNotify;
import com.tencent.bible.falcon.util.log.FLog;

import java.util.UUID;

/**
 * 设备身份：第一次使用时生成一个UUID并保存，之后一直不变；在Hello里报给服务器
 */
public final class IdentityManager {

	private static final String KEY_IDENTITY = "Identity";

	private static volatile IdentityManager instance;

	private byte[] identity;

	public static IdentityManager getInstance() {
		if (instance == null) {
			synchronized (IdentityManager.class) {
				if (instance == null) {
					instance = new IdentityManager();
				}
			}
		}
		return instance;
	}

	private IdentityManager() {
	}

	public synchronized byte[] getIdentity() {
		if (identity == null) {
			String saved = Settings.getInstance().getString(KEY_IDENTITY, null);
			if (saved == null) {
				saved = UUID.randomUUID().toString();
				Settings.getInstance().putString(KEY_IDENTITY, saved);
				FLog.info("IdentityManager", "new identity => " + saved);
				// Notifies only when a new identity is created, not each time one is loaded.
				FalconNotify.notifyEvent(Const.Event.UUID_CHANGED, 0, saved);
			}
			// A UUID string is 36 ASCII characters, so this gives 36 bytes under any
			// ASCII-compatible default charset.
			identity = saved.getBytes();
		}
		return identity;
	}
}
