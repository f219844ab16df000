/*
 * Downloads a URL and streams the response body into a file, reusing AsyncHttpClient's queue and
 * thread pool. download validates the arguments, builds a DownloadRequest carrying a
 * FileResponseHandler and a ListenerAdapter, notifies onPending and enqueues it. On a worker
 * thread the handler checks the content type, writes to savePath plus ".tmp" and renames that file
 * onto savePath only when the byte count matches; the adapter maps client callbacks to
 * DownloadListener. contentHandler and reporter are shared by all requests and may be swapped at
 * any time, which is why they are volatile.
 */
package com.tencent.bible.image.dependence.download;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.bible.net.http.AsyncHttpClient;
import com.tencent.bible.net.http.AsyncHttpResult;
import com.tencent.bible.net.http.AsyncRequestListener;
import com.tencent.bible.net.http.AsyncResponseHandler;
import com.tencent.bible.net.http.ClientOptions;
import com.tencent.bible.net.http.ContentHandler;
import com.tencent.bible.net.http.HttpResponseWrapper;
import com.tencent.bible.net.http.RequestStatistics;
import com.tencent.bible.net.http.request.AsyncHttpRequest;
import com.tencent.bible.net.http.strategy.ProxyStrategy;
import com.tencent.bible.utils.thread.ThreadPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Locale;

/**
 * 文件下载器：GET请求的响应内容写入指定的文件。同一地址同时只下载一次，
 * 内容先写入临时文件，完整后再改名为目标文件
 */
public class Downloader extends AsyncHttpClient {

    /**
     * 下载线程池的最大线程数
     */
    protected int poolSize = 2;

    /**
     * Optional content-type gate read by every handler at response time; null accepts any content.
     */
    private volatile ContentHandler contentHandler;
    private volatile DownloadReporter reporter;

    public Downloader(Context context) {
        super(context);
    }

    public void setContentHandler(ContentHandler contentHandler) {
        this.contentHandler = contentHandler;
    }

    public void setReporter(DownloadReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    protected ClientOptions createOptions() {
        return new ClientOptions();
    }

    @Override
    protected ThreadPool createThreadPool() {
        // The last argument is never below 2, whatever poolSize holds.
        return new ThreadPool("download", 2, Math.max(poolSize, 2));
    }

    /**
     * @param headers  随请求记录、上报的参数，可以为null
     * @param listener 可以为null
     * @return 地址或保存路径无效时返回false，不会下载
     */
    public boolean download(String url, String savePath, ThreadPool.Priority priority, HashMap headers,
            DownloadListener listener) {
        // Rejected requests never reach the queue and trigger no listener callback.
        if (!DownloadRequest.isValid(url, savePath)) {
            return false;
        }
        DownloadRequest request = new DownloadRequest(url, savePath, headers);
        if (priority != null) {
            request.setPriority(priority);
        }
        // Each request gets its own handler bound to its save path and listener, so concurrent
        // downloads don't share file state.
        request.setResponseHandler(new FileResponseHandler(savePath, listener));
        request.setListener(new ListenerAdapter(listener));
        // onPending runs on the calling thread, before the request is queued.
        if (listener != null) {
            listener.onPending(request);
        }
        enqueue(request);
        return true;
    }

    @Override
    protected void onJobFinished(Context context, ThreadPool.JobContext jc, ProxyStrategy proxy,
            AsyncHttpRequest request, AsyncHttpResult result, RequestStatistics statistics) {
        // Copy the volatile field once so a concurrent setReporter(null) can't null it between the
        // check and the call.
        DownloadReporter downloadReporter = reporter;
        if (downloadReporter != null) {
            downloadReporter.report(proxy, request, result, statistics);
        }
    }

    /**
     * 把响应写入文件的处理器
     */
    private class FileResponseHandler implements AsyncResponseHandler {

        private final String savePath;
        private final DownloadListener listener;

        FileResponseHandler(String savePath, DownloadListener listener) {
            this.savePath = savePath;
            this.listener = listener;
        }

        @Override
        public AsyncHttpResult createResult(String url) {
            return new DownloadResult(url);
        }

        @Override
        public boolean handleResponse(HttpResponseWrapper response, AsyncHttpResult result, AsyncHttpRequest request,
                ThreadPool.JobContext jc) throws IOException {
            AsyncHttpResult.Content content = result.getContent();
            content.contentLength = response.getContentLength();
            content.mimeType = response.getContentType();
            content.encoding = response.getContentEncoding();

            // Same single read of the volatile field as in onJobFinished; a rejected content type
            // fails before any file is touched.
            ContentHandler handler = contentHandler;
            if (handler != null && !handler.checkContent(result, response)) {
                result.getStatus().markFailed(new AsyncHttpResult.ContentTypeMismatchDescription(content.mimeType));
                return false;
            }

            File target = new File(savePath);
            File parent = target.getParentFile();
            // Only a missing directory that mkdirs cannot create fails the download; an existing
            // directory is used as is.
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                result.getStatus().markFailed(new AsyncHttpResult.StorageFailDescription());
                return false;
            }
            // Bytes go to a sibling ".tmp" file first, so this handler never writes a partial body
            // to savePath itself.
            File tmp = new File(savePath + ".tmp");
            long received = 0;
            InputStream in = response.getInputStream();
            if (in == null) {
                return false;
            }
            boolean completed = false;
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Cancellation is checked after each read and before writing, so up to one
                    // 8192-byte buffer is read but dropped; returning here leaves completed false
                    // and the finally block deletes the temp file.
                    if (jc.isCancelled() || request.isCancelled()) {
                        result.getStatus().markFailed(new AsyncHttpResult.CanceledDescription());
                        return false;
                    }
                    out.write(buffer, 0, read);
                    received += read;
                    content.receivedLength = received;
                    if (listener != null) {
                        // An unknown or zero length reports 0 progress; for a 1000-byte body, 250
                        // bytes received gives 0.25.
                        float progress = content.contentLength > 0 ? (float) received / content.contentLength : 0f;
                        listener.onProgress(request.getUrl(), received, progress);
                    }
                }
                // 长度不符说明连接中途断开，内容不完整
                completed = content.contentLength <= 0 || received == content.contentLength;
            } finally {
                // Runs on every exit from the loop, including cancel and IO exceptions, and
                // removes the temp file unless the body was complete.
                out.close();
                in.close();
                if (!completed) {
                    tmp.delete();
                }
            }
            if (!completed) {
                return false;
            }
            // The old file is deleted first so the rename does not depend on whether the platform
            // replaces an existing target; if the rename still fails, the temp file is removed and
            // the request fails as a storage error.
            if (target.exists()) {
                target.delete();
            }
            if (!tmp.renameTo(target)) {
                tmp.delete();
                result.getStatus().markFailed(new AsyncHttpResult.StorageFailDescription());
                return false;
            }
            content.complete = true;
            // The instanceof check covers results not made by createResult; path is stored
            // absolute and noCache comes from the response's Cache-Control header.
            if (result instanceof DownloadResult) {
                DownloadResult downloadResult = (DownloadResult) result;
                downloadResult.setPath(target.getAbsolutePath());
                downloadResult.setNoCache(isNoCache(response.getHeader("Cache-Control")));
            }
            return true;
        }
    }

    /**
     * Case-insensitive substring test: "Max-Age=0, No-Cache" lowers to contain "no-cache" and
     * returns true; null or empty headers return false.
     */
    static boolean isNoCache(String cacheControl) {
        if (TextUtils.isEmpty(cacheControl)) {
            return false;
        }
        String value = cacheControl.toLowerCase(Locale.US);
        return value.contains("no-store") || value.contains("no-cache");
    }

    /**
     * 请求的回调转给DownloadListener；超时按失败通知
     */
    private static class ListenerAdapter implements AsyncRequestListener {

        /**
         * Every callback tolerates a null listener, since download accepts one.
         */
        private final DownloadListener listener;

        ListenerAdapter(DownloadListener listener) {
            this.listener = listener;
        }

        @Override
        public void onRequestStarted(AsyncHttpRequest request) {
            if (listener != null) {
                listener.onStarted(request);
            }
        }

        @Override
        public void onRequestCancelled(AsyncHttpRequest request) {
            if (listener != null) {
                listener.onCanceled(request);
            }
        }

        /**
         * Aborts and timeouts reach the listener as onFailed with a null result, so listeners must
         * accept null there.
         */
        @Override
        public void onRequestAborted(AsyncHttpRequest request) {
            if (listener != null) {
                listener.onFailed(request, null);
            }
        }

        @Override
        public void onRequestTimeout(AsyncHttpRequest request) {
            if (listener != null) {
                listener.onFailed(request, null);
            }
        }

        @Override
        public void onRequestFailed(AsyncHttpRequest request, AsyncHttpResult result) {
            if (listener != null) {
                listener.onFailed(request, result);
            }
        }

        @Override
        public void onRequestSucceeded(AsyncHttpRequest request, AsyncHttpResult result) {
            if (listener != null) {
                listener.onSucceed(request, result);
            }
        }
    }
}
