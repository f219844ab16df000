package com.tencent.bible.net.http.strategy;

import android.content.Context;

import com.tencent.bible.net.http.AsyncHttpResult;

/**
 * 请求失败后的重试策略
 */
public interface AsyncRetryHandler {
    /**
     * 第n次（从0开始）执行时使用的代理方式
     */
    ProxyStrategy getProxyStrategy(Context context, int n);

    /**
     * 第i次执行失败后是否重试
     */
    boolean shouldRetry(AsyncHttpResult.Status status, int i);

    /**
     * 没有网络时是否也按shouldRetry重试
     */
    boolean retryWhenNetworkUnavailable();

    /**
     * 是否被多个请求共用
     */
    boolean isShared();
}
