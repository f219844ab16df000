/*
 * Callbacks a Downloader drives for one download request: onPending before it is queued, then
 * start, progress and an outcome; Downloader passes a null result to onFailed for aborted or
 * timed-out requests.
 */
package com.tencent.bible.image.dependence.download;

import com.tencent.bible.net.http.AsyncHttpResult;
import com.tencent.bible.net.http.request.AsyncHttpRequest;

/**
 * Downloader的下载过程回调，在下载线程中调用
 */
public interface DownloadListener {

    void onProgress(String url, long currentDownload, float progress);

    void onPending(AsyncHttpRequest request);

    void onStarted(AsyncHttpRequest request);

    void onFailed(AsyncHttpRequest request, AsyncHttpResult result);

    void onSucceed(AsyncHttpRequest request, AsyncHttpResult result);

    void onCanceled(AsyncHttpRequest request);

    void onStopped(AsyncHttpRequest request);
}
