/*
 * Plain holder of a url and ordered headers for Requester; DownloadTask adds a Range header here
 * when it resumes.
 */
package com.tencent.bible.net.download.multiplex.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 下载用的GET请求
 */
public class MttRequest {
    private final String url;
    /**
     * LinkedHashMap keeps headers in insertion order, and adding the same name again replaces its
     * value.
     */
    private final Map<String, String> headers = new LinkedHashMap<String, String>();

    public MttRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * 请求体的字节数；GET请求没有请求体
     */
    public int getSize() {
        // Always 0, since no body is ever attached.
        return 0;
    }
}
