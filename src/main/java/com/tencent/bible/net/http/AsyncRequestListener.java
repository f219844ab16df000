/*
 * Callbacks for one asynchronous HTTP request. They run on a worker thread, so an implementation
 * must switch threads itself before touching the UI.
 */
package com.tencent.bible.net.http;

import com.tencent.bible.net.http.request.AsyncHttpRequest;

/**
 * 异步请求的回调（在工作线程回调）
 */
public interface AsyncRequestListener {
    void onRequestStarted(AsyncHttpRequest request);

    /**
     * 执行中的任务被取消
     */
    void onRequestCancelled(AsyncHttpRequest request);

    /**
     * 请求被中止，未能得到结果
     */
    void onRequestAborted(AsyncHttpRequest request);

    void onRequestTimeout(AsyncHttpRequest request);

    void onRequestFailed(AsyncHttpRequest request, AsyncHttpResult result);

    void onRequestSucceeded(AsyncHttpRequest request, AsyncHttpResult result);
}
