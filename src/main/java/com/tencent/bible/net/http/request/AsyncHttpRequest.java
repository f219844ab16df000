/*
 * Defines what an asynchronous HTTP request offers its client: scheduling data such as priority,
 * key and timeout, the listener, response and retry handlers it reports to, a free-form attribute
 * map, and cancellation. buildRequest turns the request into a RequestWrapper through an
 * IHttpAgent.
 */
package com.tencent.bible.net.http.request;

import android.content.Context;

import com.tencent.bible.net.http.AsyncRequestListener;
import com.tencent.bible.net.http.AsyncResponseHandler;
import com.tencent.bible.net.http.HttpUtil;
import com.tencent.bible.net.http.IHttpAgent;
import com.tencent.bible.net.http.strategy.AsyncRetryHandler;
import com.tencent.bible.utils.thread.ThreadPool;

import java.net.MalformedURLException;

/**
 * 请求
 */
public interface AsyncHttpRequest {

    void setRetryCount(int retryCount);

    void setAttribute(String key, Object value);

    Object getAttribute(String key);

    String getKey();

    ThreadPool.Priority getPriority();

    String getUrl();

    boolean isCancelled();

    void cancel();

    AsyncRequestListener getListener();

    AsyncResponseHandler getResponseHandler();

    AsyncRetryHandler getRetryHandler();

    int getRetryCount();

    long getTimeout();

    /**
     * MalformedURLException is declared so that building a request from an unusable URL can fail
     * with a checked exception.
     */
    RequestWrapper buildRequest(Context context, IHttpAgent agent, HttpUtil.RequestOptions options)
            throws MalformedURLException;

}
