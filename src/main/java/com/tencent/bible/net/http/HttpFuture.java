/*
 * Thin wrapper that exposes cancel and a blocking get over the pool Future of one asynchronous
 * request.
 */
package com.tencent.bible.net.http;

import com.tencent.bible.utils.thread.Future;

/**
 * 一次异步HTTP请求的执行结果
 */
public class HttpFuture {
    private final Future<AsyncHttpResult> future;

    public HttpFuture(Future<AsyncHttpResult> future) {
        this.future = future;
    }

    public void cancel() {
        future.cancel();
    }

    /**
     * 等待请求结束并返回结果
     */
    public AsyncHttpResult get() {
        // Blocks the calling thread until the request ends, so it should not be called on the UI
        // thread.
        return future.get();
    }
}
