/*
 * Abstraction over the HTTP client. start and stop bound its lifetime, and the create methods
 * build a client-specific RequestWrapper from a url. execute runs that request synchronously and
 * returns a response wrapper. A malformed url fails at creation, before any network work.
 */
package com.tencent.bible.net.http;

import android.content.Context;

import com.tencent.bible.net.http.request.RequestWrapper;

import java.io.IOException;
import java.net.MalformedURLException;

/**
 * 执行HTTP请求的代理
 */
public interface IHttpAgent {
    void start();

    void stop();

    RequestWrapper createGetRequest(Context context, String url, HttpUtil.RequestOptions options) throws MalformedURLException;

    RequestWrapper createPostRequest(Context context, String url, RequestBody body, HttpUtil.RequestOptions options) throws MalformedURLException;

    /**
     * 同步执行请求
     */
    HttpResponseWrapper execute(RequestWrapper request) throws IOException;
}
