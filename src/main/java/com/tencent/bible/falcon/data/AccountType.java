/*
 * Enumerates the account kinds, each carrying a fixed int code.
 */
package com.tencent.bible.falcon.data;

/**
 * 账号类型(Account.accountType)
 */
public enum AccountType {
	QQ(1),
	WEIXIN(2);

	private final int value;

	AccountType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
