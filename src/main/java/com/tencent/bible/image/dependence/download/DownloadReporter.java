/*
 * Hook that Downloader calls once per finished job with the proxy strategy, request, result and
 * request statistics, so download outcomes can be recorded outside the client.
 */
package com.tencent.bible.image.dependence.download;

import com.tencent.bible.net.http.AsyncHttpResult;
import com.tencent.bible.net.http.RequestStatistics;
import com.tencent.bible.net.http.request.AsyncHttpRequest;
import com.tencent.bible.net.http.strategy.ProxyStrategy;

/**
 * 每次下载结束（成功或失败）后上报统计
 */
public interface DownloadReporter {

    void report(ProxyStrategy strategyUsed, AsyncHttpRequest request, AsyncHttpResult result,
            RequestStatistics statistics);
}
