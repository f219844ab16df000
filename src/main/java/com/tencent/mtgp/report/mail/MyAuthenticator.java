/*
 * Answers the mail session's authentication request with the username and password given at
 * construction; the no-argument constructor leaves both null.
 */
package com.tencent.mtgp.report.mail;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * 邮件发送时，用于身份验证
 */
public class MyAuthenticator extends Authenticator {

	String username = null;
	String password = null;

	public MyAuthenticator() {
	}

	public MyAuthenticator(String username, String password) {
		this.username = username;
		this.password = password;
	}

	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(username, password);
	}
}
