/*
 * Holds text to send as a request body, with its MIME type and the charset for encoding it; the
 * two-argument constructor uses text/plain.
 */
package com.tencent.bible.net.http;

import java.nio.charset.Charset;

/**
 * text request body, each body can have its own mime-type.
 *
 */
public class StringRequestBody extends RequestBody {
	private String mimeType;
	private String text;
	private Charset charset;

	public StringRequestBody(String text, String mimeType, Charset charset) {

		super();

		if (mimeType == null) {
			throw new IllegalArgumentException("MIME type may not be null");
		}

		if (text == null) {
			throw new IllegalArgumentException("Text may not be null");
		}

		if (charset == null) {
			// A null charset falls back to US-ASCII instead of being rejected like the other
			// arguments.
			charset = Charset.forName("US-ASCII");
		}

		this.mimeType = mimeType;
		this.text = text;
		this.charset = charset;
	}

	public StringRequestBody(String text, Charset charset) {
		this(text, "text/plain", charset);
	}

	public String getMimeType() {
		return mimeType;
	}

	public String getText() {
		return text;
	}

	public Charset getCharset() {
		return charset;
	}

}
