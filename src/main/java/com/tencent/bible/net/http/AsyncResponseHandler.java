/*
 * Turns a raw response into an AsyncHttpResult. createResult builds an empty result for a url, and
 * handleResponse fills it using the pool job context it is given.
 */
package com.tencent.bible.net.http;

import com.tencent.bible.net.http.request.AsyncHttpRequest;
import com.tencent.bible.utils.thread.ThreadPool;

import java.io.IOException;

/**
 * 处理HTTP响应，把结果写入AsyncHttpResult
 */
public interface AsyncResponseHandler {
    /**
     * @return 是否处理成功
     */
    boolean handleResponse(HttpResponseWrapper response, AsyncHttpResult result, AsyncHttpRequest request,
                           ThreadPool.JobContext jc) throws IOException;

    AsyncHttpResult createResult(String url);
}
