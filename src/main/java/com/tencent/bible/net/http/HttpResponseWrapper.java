/*
 * Client-neutral view of an HTTP response, so handlers need not depend on a specific HTTP library;
 * close ends the response.
 */
package com.tencent.bible.net.http;

import java.io.IOException;
import java.io.InputStream;

/**
 * HTTP响应
 */
public interface HttpResponseWrapper {
    int getStatusCode();

    /**
     * 未知时返回-1
     */
    long getContentLength();

    String getHeader(String name);

    String getContentType();

    String getContentEncoding();

    InputStream getInputStream() throws IOException;

    void close();
}
