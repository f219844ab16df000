/*
 * Decodes byte arrays to strings with a named charset, rejecting null bytes or a blank charset
 * name and falling back to UTF-8 when the charset name is not supported.
 */
package com.tencent.bible.utils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public final class EncodingUtils {

	public static String bytesToString(final byte[] bytes, final int offset, final int length, final String charset) {
		if (bytes == null) {
			throw new IllegalArgumentException("Parameter may not be null");
		}
		if ((charset == null) || (charset.length() == 0)) {
			throw new IllegalArgumentException("charset may not be null or empty");
		}
		try {
			// An unsupported charset name throws UnsupportedEncodingException, which is swallowed
			// so the UTF-8 decode below runs instead.
			return new String(bytes, offset, length, charset);
		} catch (UnsupportedEncodingException e) {
			// fall back to UTF-8 below
		}
		return new String(bytes, offset, length, Charset.forName("UTF-8"));
	}

	public static String bytesToString(final byte[] bytes, final String charset) {
		if (bytes == null) {
			throw new IllegalArgumentException("Parameter may not be null");
		}
		// Decodes the whole array, from offset 0 to its full length.
		return bytesToString(bytes, 0, bytes.length, charset);
	}

	private EncodingUtils() {
	} // non-instantiable
}
