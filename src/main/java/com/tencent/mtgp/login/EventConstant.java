/*
 * Declares two empty nested static classes; no constants or other members are defined.
 */
package com.tencent.mtgp.login;

public class EventConstant {

	public static final class LoginManager {
	}

	public static final class WxLogin {
	}
}
