/*
 * Client-side facade for login: each query or change is forwarded by name to the "login" module
 * through ModuleApi.invoke, and the result is cast back. The static entry points register a
 * LoginListener, and optionally an interceptor, with LoginEventDispatcher and then open the
 * "login" schema. login skips the page and notifies the listener directly when already logged in.
 */
package com.tencent.mtgp.login;

import android.content.Context;
import android.os.Bundle;

import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.schema.Jumper;
import com.tencent.mtgp.schema.ModuleApi;

public class LoginManager {

	private static volatile LoginManager instance;

	/**
	 * Double-checked locking over the volatile field yields one instance even when the first calls
	 * are concurrent.
	 */
	public static LoginManager getInstance() {
		if (instance == null) {
			synchronized (LoginManager.class) {
				if (instance == null) {
					instance = new LoginManager();
				}
			}
		}
		return instance;
	}

	private LoginManager() {
	}

	public UserInfo getCurrentUserInfo() {
		return (UserInfo) ModuleApi.invoke("login", "getCurrentUserInfo",
				UserInfo.class.getClassLoader());
	}

	public long getCurrentUserId() {
		final Object result = ModuleApi.invoke("login", "getCurrentUserId");
		// A null reply from the module is reported as user id 0.
		return (result == null) ? 0 : ((Long) result).longValue();
	}

	public int getAccountType() {
		// Unlike getCurrentUserId, the reply is unboxed directly, so the module must return a
		// non-null value; isLogined below has the same requirement.
		return (Integer) ModuleApi.invoke("login", "getAccountType");
	}

	public boolean isLogined() {
		return (Boolean) ModuleApi.invoke("login", "isLogined");
	}

	public String getWebAccessToken() {
		return (String) ModuleApi.invoke("login", "getWebAccessToken");
	}

	public void saveUserInfo(UserInfo userInfo) {
		Bundle bundle = new Bundle();
		// The profile crosses the module boundary inside a Bundle under the key "userInfo".
		bundle.putParcelable("userInfo", userInfo);
		ModuleApi.invoke("login", "saveUserInfo", bundle);
	}

	public static void clearUserInfo() {
		ModuleApi.invoke("login", "clearUserInfo");
	}

	public static void login(Context context, LoginListener listener) {
		if (LoginManager.getInstance().isLogined()) {
			// When already logged in, notifyLoggedIn runs synchronously and no page opens; when
			// not logged in, a null context does nothing and the listener is never called.
			if (listener != null) {
				listener.notifyLoggedIn();
			}
		} else {
			if (context != null) {
				LoginEventDispatcher.getInstance().setListener(listener);
				Jumper.openSchema(context, "login", "login");
			}
		}
	}

	public static void startLogin(Context context, LoginListener listener) {
		if (context != null) {
			LoginEventDispatcher.getInstance().setListener(listener);
			Jumper.openSchema(context, "login", "login");
		}
	}

	public static void loginWithInterceptor(Context context, LoginListener listener, LoginEventInterceptor interceptor) {
		DLog.debug("LoginIntercept", "login context:" + context + ",listener:" + listener + ",interceptor:" + interceptor);
		if (context != null) {
			LoginEventDispatcher.getInstance().setListener(listener);
			LoginEventDispatcher.getInstance().setInterceptor(interceptor);
			Jumper.openSchema(context, "login", "login");
		}
	}

	public static void logout(Context context) {
		if (context != null) {
			Jumper.openSchema(context, "login", "logout");
		}
	}
}
