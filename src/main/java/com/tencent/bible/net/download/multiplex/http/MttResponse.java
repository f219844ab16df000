/*
 * Immutable result of Requester.execute holding the status, body length and body stream;
 * DownloadTask reads the stream directly.
 */
package com.tencent.bible.net.download.multiplex.http;

import java.io.InputStream;

/**
 * 下载请求的响应
 */
public class MttResponse {
    private final int statusCode;
    private final long contentLength;
    private final InputStream inputStream;

    public MttResponse(int statusCode, long contentLength, InputStream inputStream) {
        this.statusCode = statusCode;
        this.contentLength = contentLength;
        this.inputStream = inputStream;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * 未知时为-1
     */
    public long getContentLength() {
        return contentLength;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    /**
     * 响应内容的字节数，未知时为0
     */
    public int getSize() {
        // Clamps the length to an int for size accounting: -1 or 0 gives 0, and a body over 2 GB
        // gives Integer.MAX_VALUE.
        return contentLength > 0 ? (int) Math.min(contentLength, Integer.MAX_VALUE) : 0;
    }
}
