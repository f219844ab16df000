/*
 * Turns an int IPv4 address, stored low byte first, into dotted text by masking out each byte in
 * turn.
 */
package com.tencent.bible.falcon.util;

/**
 * 数据格式转换
 */
public final class Convert {

	private Convert() {
	}

	/**
	 * IPv4地址整数转点分格式；整数按网络字节序低位在前存放(DhcpInfo的格式)，如 0x0100A8C0 为 192.168.0.1
	 */
	public static String intToIp(int ip) {
		return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >>> 24) & 0xFF);
	}
}
