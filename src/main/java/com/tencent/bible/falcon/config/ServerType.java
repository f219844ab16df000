/*
 * Lists the server environments, each with the int stored in settings; fromValue maps a stored int
 * back by a linear scan.
 */
package com.tencent.bible.falcon.config;

/**
 * 服务器环境
 */
public enum ServerType {
	/** 正式环境 */
	RELEASE(1),
	/** 测试环境 */
	TEST(2),
	/** 开发环境 */
	DEVELOP(3);

	private final int value;

	ServerType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * 未知的值按正式环境处理
	 */
	public static ServerType fromValue(int value) {
		for (ServerType type : values()) {
			if (type.value == value) {
				return type;
			}
		}
		return RELEASE;
	}
}
