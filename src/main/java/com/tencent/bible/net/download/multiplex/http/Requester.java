/*
 * Opens one HttpURLConnection per execute, applies fixed timeouts and the request's headers, and
 * wraps the status, length and stream in an MttResponse. The connection stays open so the caller
 * can read the stream, and release disconnects it. One instance serves one request at a time.
 */
package com.tencent.bible.net.download.multiplex.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 执行下载请求，一个Requester对应一个连接，用完需release
 */
public class Requester {
    /**
     * Shared across instances, so each Requester gets a distinct, increasing id starting at 1.
     */
    private static final AtomicInteger idGenerator = new AtomicInteger(1);
    /**
     * Milliseconds: 15 s to connect and 30 s of read inactivity.
     */
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    /**
     * 响应中的cookie是否需要写回
     */
    public boolean needBackWriteCookie;

    private final int requestId = idGenerator.getAndIncrement();
    private HttpURLConnection connection;

    public int getRequestId() {
        return requestId;
    }

    public MttResponse execute(MttRequest request) throws IOException {
        connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT);
        connection.setReadTimeout(READ_TIMEOUT);
        connection.setInstanceFollowRedirects(true);
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        // getResponseCode sends the request and waits for the headers, so a connect failure or
        // timeout shows up here as an IOException.
        int code = connection.getResponseCode();
        long length = connection.getContentLengthLong();
        // For codes 400 and above the body comes from getErrorStream, which may be null, because
        // getInputStream throws for those codes.
        return new MttResponse(code, length, code >= 400 ? connection.getErrorStream() : connection.getInputStream());
    }

    /**
     * Clearing the field makes a second call do nothing.
     */
    public void release() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }
}
