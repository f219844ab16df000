/*
 * Adapts an okhttp Response to HttpResponseWrapper. Status and headers come from the response, and
 * length, type and stream come from its body when there is one.
 */
package com.tencent.bible.net.http.okhttp;

import com.tencent.bible.net.http.HttpResponseWrapper;

import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * okhttp响应的包装
 */
class OkHttpResponseWrapper implements HttpResponseWrapper {
    private final Response response;

    OkHttpResponseWrapper(Response response) {
        this.response = response;
    }

    @Override
    public int getStatusCode() {
        return response.code();
    }

    @Override
    public long getContentLength() {
        ResponseBody body = response.body();
        // okhttp itself gives -1 for an unknown length, so both a missing body and an unknown
        // length return -1.
        return body != null ? body.contentLength() : -1L;
    }

    @Override
    public String getHeader(String name) {
        return response.header(name);
    }

    @Override
    public String getContentType() {
        ResponseBody body = response.body();
        MediaType type = body != null ? body.contentType() : null;
        // Prefers the body's parsed MediaType, which keeps parameters such as charset, and falls
        // back to the raw header.
        return type != null ? type.toString() : response.header("Content-Type");
    }

    @Override
    public String getContentEncoding() {
        return response.header("Content-Encoding");
    }

    @Override
    public InputStream getInputStream() {
        ResponseBody body = response.body();
        // The body stream can be read only once, and closing the wrapper closes it.
        return body != null ? body.byteStream() : null;
    }

    @Override
    public void close() {
        // Closing the Response releases its body and the underlying connection.
        response.close();
    }
}
