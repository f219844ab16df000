/*
 * Escapes a string one character at a time so it can sit inside a quoted literal.
 */
package com.tencent.bible.falcon.util;

/**
 * 字符串工具
 */
public final class StrUtils {

	private StrUtils() {
	}

	/**
	 * 转义后可以放进JSON或JS的字符串字面量：反斜杠、引号和控制字符都被转义，null返回空串
	 */
	public static String escape(String str) {
		if (str == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(str.length() + 16);
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			switch (c) {
			case '\\':
				sb.append("\\\\");
				break;
			case '"':
				sb.append("\\\"");
				break;
			case '\'':
				sb.append("\\'");
				break;
			case '\n':
				sb.append("\\n");
				break;
			case '\r':
				sb.append("\\r");
				break;
			case '\t':
				sb.append("\\t");
				break;
			default:
				// Any other control character below 0x20 becomes a backslash-u escape with four
				// hex digits, e.g. char 0x01 gives digits 0001; characters from 0x20 up pass
				// through unchanged.
				if (c < 0x20) {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
				break;
			}
		}
		return sb.toString();
	}
}
