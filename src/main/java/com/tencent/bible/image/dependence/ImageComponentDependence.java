/*
 * Bridges the image component's IDownloader, IDownloadReporter and IDownloadListener interfaces
 * onto the underlying download stack. getDownloader lazily builds one shared DownloaderAdapter
 * around an ImageDownloader. Its download and setReporter wrap the caller's objects in
 * ListenerAdapter and ReporterAdapter. These translate AsyncHttpRequest callbacks, results and
 * RequestStatistics back into the simpler interfaces. createAsyncImageable hands out an
 * AsyncImageableImpl pairing a view with an implementation.
 */
package com.tencent.bible.image.dependence;

import android.content.Context;

import com.tencent.bible.image.dependence.asyncimage.AsyncImageableImpl;
import com.tencent.bible.image.dependence.download.DownloadListener;
import com.tencent.bible.image.dependence.download.DownloadReporter;
import com.tencent.bible.image.dependence.download.DownloadRequest;
import com.tencent.bible.image.dependence.download.DownloadResult;
import com.tencent.bible.image.dependence.download.Downloader;
import com.tencent.bible.image.dependence.download.ImageDownloader;
import com.tencent.bible.net.http.AsyncHttpResult;
import com.tencent.bible.net.http.HttpErroCode;
import com.tencent.bible.net.http.RequestStatistics;
import com.tencent.bible.net.http.request.AsyncHttpRequest;
import com.tencent.bible.net.http.strategy.ProxyStrategy;
import com.tencent.bible.ui.widget.image.ExtendImageView;
import com.tencent.bible.utils.log.LogUtil;
import com.tencent.bible.utils.thread.ThreadPool;

import java.util.HashMap;

public class ImageComponentDependence {
    /**
     * volatile lets the double-checked locking in getDownloader publish a fully constructed
     * adapter to other threads.
     */
    private volatile static IDownloader instance = null;

    /**
     * Only the first caller's context builds the ImageDownloader; later calls return the same
     * instance whatever context they pass.
     */
    public static IDownloader getDownloader(Context context) {
        if (instance == null) {
            synchronized (ImageComponentDependence.class) {
                if (instance == null) {
                    instance = new DownloaderAdapter(context);
                }
            }
        }
        return instance;
    }

    public static AsyncImageable createAsyncImageable (ExtendImageView view, AsyncImageable impl) {
        return new AsyncImageableImpl(view, impl);
    }

    private static class DownloaderAdapter implements IDownloader {
        private Downloader delegate;

        DownloaderAdapter(Context context) {
            delegate = new ImageDownloader(context);
        }

        @Override
        public boolean download (String url, String dirPath, ThreadPool.Priority priority, HashMap requestHeaders, IDownloadListener listener) {
            // A null listener is passed on as null instead of being wrapped, so ListenerAdapter
            // never holds a null listener when built here.
            return delegate.download(url, dirPath, priority, requestHeaders, listener != null ? new ListenerAdapter(listener) : null);
        }

        @Override
        public void setReporter(IDownloadReporter reporter) {
            // A null reporter is ignored, leaving whatever reporter the delegate already has.
            if (reporter != null) {
                delegate.setReporter(new ReporterAdapter(reporter));
            }
        }
    }

    private static class ReporterAdapter implements DownloadReporter {
        private IDownloadReporter reporter;

        public ReporterAdapter(IDownloadReporter reporter) {
            this.reporter = reporter;
        }

        @Override
        public void report(ProxyStrategy strategyUsed,
                      AsyncHttpRequest request,
                      AsyncHttpResult result,
                      RequestStatistics statistics) {
            // Any exception, for example from a null content or a request that is not a
            // DownloadRequest, is caught and logged instead of thrown back to the download code.
            try {
                long contentLength = result.getContent().contentLength;
                long totalDuration = statistics.getTotalDuration();

                int reasonType;
                String description = null;
                long connectDuration;

                // This value is the duration of the last execution, or 0 when none were recorded.
                // For example, executions of 120, 80 and 300 ms give 300. It is reported as
                // lastExecutionDuration, while the reporter's connectDuration argument gets
                // statistics.getConnectDuration().
                if (statistics.executions != null && statistics.executions.size() > 0) {
                    connectDuration = statistics.executions.get(statistics.executions.size() - 1).getDuration();
                } else {
                    connectDuration = 0;
                }

                int executionCount = statistics.getExecutionCount();
                // The cast requires the request to be a DownloadRequest; otherwise the
                // ClassCastException lands in the catch below.
                HashMap reqHeaders = ((DownloadRequest)request).getHeaders();

                if (result.getStatus().isSuccess()) {
                    // 成功时
                    reasonType = 0;
                    // Success reports reasonType 0 with a null description.
                    LogUtil.debugFormat("image.download.reporter", "download image %s success [Time.ALL:%d | Time.QUEUE:%d | Time.REQUEST:%d | Time.EXECUTION.LAST:%d | EXECUTION.COUNT:%d | contentLenth: %d]",
                            statistics.url, totalDuration, statistics.getConnectDuration(), statistics.getTransferDuration(), connectDuration, executionCount, contentLength);
                } else {
                    AsyncHttpResult.FailDescription failDescription = result.getStatus().getFailDescription();

                    int code;
                    // The log prints the raw fail code, while the reporter gets
                    // HttpErroCode.toErrorCode's mapping. Without a fail description, the code is
                    // -1 and reasonType is Integer.MIN_VALUE.
                    if (failDescription != null) {
                        code = failDescription.code;
                        description = failDescription.getMessage();
                        reasonType = HttpErroCode.toErrorCode(failDescription);
                    } else {
                        code = -1;
                        reasonType = Integer.MIN_VALUE;
                    }

                    LogUtil.debugFormat("image.download.reporter", "download image %s failed [Time.ALL:%d | Time.QUEUE:%d | Time.REQUEST:%d | Time.EXECUTION.LAST:%d EXECUTION.COUNT:%d | ProxyStrategy :%s ] by reason:[reasonType:%d | description:%s ]",
                            statistics.url, totalDuration, statistics.getConnectDuration(), statistics.getTransferDuration(), connectDuration, executionCount, strategyUsed != null ? strategyUsed.name() : "Unknown", code, description);
                }

                if (reporter != null) {
                    // statistics.getConnectDuration() is the value the logs above label
                    // Time.QUEUE.
                    reporter.reportDownload(statistics.url, reasonType, description, statistics.getConnectDuration(), totalDuration, executionCount, connectDuration, contentLength, reqHeaders);
                }
            } catch (Exception e) {
                LogUtil.errorWithThrowable("image.download.reporter", e.getMessage(), e);
            }
        }
    }


    /**
     * Forwards outcomes to IDownloadListener keyed by the request URL. Pending and started events
     * have no counterpart there and are dropped.
     */
    private static class ListenerAdapter implements DownloadListener {
        private IDownloadListener listener;

        public ListenerAdapter(IDownloadListener listener) {
            this.listener = listener;
        }

        @Override
        public void onProgress(String url, long currenDownload, float progress) {
            listener.onDownloadProgress(url, currenDownload, progress);
        }

        @Override
        public void onPending(AsyncHttpRequest request) {
        }

        @Override
        public void onStarted(AsyncHttpRequest request) {
        }

        @Override
        public void onFailed(AsyncHttpRequest request, AsyncHttpResult result) {
            listener.onDownloadFailed(request.getUrl());
        }

        @Override
        public void onSucceed(AsyncHttpRequest request, AsyncHttpResult result) {

            // Only a DownloadResult carries a file path and no-cache flag. Any other success
            // result is not forwarded, so the listener hears nothing for it.
            if (result instanceof DownloadResult) {
                DownloadResult downloadResult = (DownloadResult)result;
                listener.onDownloadSucceed(request.getUrl(), downloadResult.getPath(), downloadResult.isNoCache());
            }
        }

        @Override
        public void onCanceled(AsyncHttpRequest request) {
            listener.onDownloadCanceled(request.getUrl());
        }

        @Override
        public void onStopped(AsyncHttpRequest request) {
            listener.onDownloadStopped(request.getUrl());
        }

    }
}
