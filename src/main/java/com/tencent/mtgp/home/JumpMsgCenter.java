/*
 * Opens the message center directly for a logged-in user. Otherwise it starts login and opens the
 * center only on success; a failed login does nothing.
 */
package com.tencent.mtgp.home;

import android.content.Context;

import com.tencent.mtgp.login.LoginListener;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.schema.Schemas;

public class JumpMsgCenter {
	/**
	 * 跳转到消息中心
	 */
	public static void jumpToMsgCenter(final Context context) {
		if (LoginManager.getInstance().isLogined()) {
			Schemas.MsgCenter.openMsgCenter(context);
		} else {
			LoginManager.startLogin(context,
					new LoginListener() {
						@Override
						public void onLoginSuccess() {
							Schemas.MsgCenter.openMsgCenter(context);
						}

						@Override
						public void onLoginFailure() {

						}
					});
		}
	}
}
