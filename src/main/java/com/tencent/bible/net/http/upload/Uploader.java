/*
 * Uploads a byte array or request body by POST through an AsyncHttpClient that has its own thread
 * pool and options without keep-alive. Every request from one Uploader shares the same response
 * handler, UploadRetryHandler and internal listener. The caller's UploadRequestListener travels as
 * a request attribute; the internal listener reads it back and turns each outcome into
 * onUploadSuccess or onUploadFailure, with the numeric code chosen by the subclass through
 * getFailureCode. Successful attempts made under a known proxy strategy are recorded in
 * ProxyStatistics, the same singleton the retry handler asks for its best strategy.
 */
package com.tencent.bible.net.http.upload;

import android.content.Context;

import com.tencent.bible.net.http.AsyncHttpClient;
import com.tencent.bible.net.http.AsyncHttpResult;
import com.tencent.bible.net.http.AsyncRequestListener;
import com.tencent.bible.net.http.AsyncResponseHandler;
import com.tencent.bible.net.http.ByteArrayRequestBody;
import com.tencent.bible.net.http.ClientOptions;
import com.tencent.bible.net.http.DefaultResponseHandler;
import com.tencent.bible.net.http.RequestBody;
import com.tencent.bible.net.http.RequestStatistics;
import com.tencent.bible.net.http.request.AsyncHttpPostRequest;
import com.tencent.bible.net.http.request.AsyncHttpRequest;
import com.tencent.bible.net.http.strategy.AsyncRetryHandler;
import com.tencent.bible.net.http.strategy.ProxyStatistics;
import com.tencent.bible.net.http.strategy.ProxyStrategy;
import com.tencent.bible.utils.thread.ThreadPool;

/**
 * 文件上传服务类.
 */
public abstract class Uploader extends AsyncHttpClient {

    /**
     * 响应处理器.
     */
    private AsyncResponseHandler responseHandler = new DefaultResponseHandler();

    /**
     * Used as the failure description for timeouts, so the subclass maps timeouts through the same
     * getFailureCode path as other failures.
     */
    private AsyncHttpResult.FailDescription timeoutDescription =  new AsyncHttpResult.FailDescription(7, "timeout") {
        @Override
        public String getMessage() {
            return "timeout";
        }
    };

    /**
     * 网络失败描述.
     */
    private AsyncHttpResult.NetworkFailDescription networkFailDescription = new AsyncHttpResult.NetworkFailDescription(-10900);

    /**
     * 请求回调处理. 注意:非ui线程回调
     */
    private AsyncRequestListener requestListener = new AsyncRequestListener() {
        // Start and cancel trigger no upload callback, so a cancelled upload never reaches the
        // caller's listener.
        @Override
        public void onRequestStarted(AsyncHttpRequest request) {

        }

        @Override
        public void onRequestCancelled(AsyncHttpRequest request) {

        }

        @Override
        public void onRequestFailed(AsyncHttpRequest request, AsyncHttpResult result) {
            // 请求错误, 向目标映射错误码
            int code;
            String message;
            // A missing result, or a status without a fail description, both fall back to
            // networkFailDescription, so the subclass still receives a description to map.
            if (result != null) {
                AsyncHttpResult.FailDescription description = result.getStatus().getFailDescription();
                if (description == null) {
                    description = networkFailDescription;
                }
                code = getFailureCode(request, description);
                message = description.getMessage();
            } else {
                code = getFailureCode(request, networkFailDescription);
                message = networkFailDescription.getMessage();
            }
            // Read back from the attribute that uploadBody stored; when none was stored, the
            // outcome is not reported anywhere.
            UploadRequestListener uploadRequestListener = (UploadRequestListener) request.getAttribute(KEY_UPLOAD_REQUEST_LISTENER);
            if (uploadRequestListener != null) {
                uploadRequestListener.onUploadFailure(request, code, message);
            }
        }

        @Override
        public void onRequestSucceeded(AsyncHttpRequest request, AsyncHttpResult result) {
            // 请求成功
            UploadRequestListener uploadRequestListener = (UploadRequestListener) request.getAttribute(KEY_UPLOAD_REQUEST_LISTENER);
            if (uploadRequestListener != null) {
                uploadRequestListener.onUploadSuccess(request, result);
            }
        }

        @Override
        public void onRequestTimeout(AsyncHttpRequest request) {
            // Timeouts and aborts use their fixed descriptions, because these callbacks carry no
            // result to read one from.
            int code = getFailureCode(request, timeoutDescription);
            UploadRequestListener uploadRequestListener = (UploadRequestListener) request.getAttribute(KEY_UPLOAD_REQUEST_LISTENER);
            if (uploadRequestListener != null) {
                uploadRequestListener.onUploadFailure(request, code, timeoutDescription.getMessage());
            }
        }

        @Override
        public void onRequestAborted(AsyncHttpRequest request) {
            int code = getFailureCode(request, networkFailDescription);
            UploadRequestListener uploadRequestListener = (UploadRequestListener) request.getAttribute(KEY_UPLOAD_REQUEST_LISTENER);
            if (uploadRequestListener != null) {
                uploadRequestListener.onUploadFailure(request, code, networkFailDescription.getMessage());
            }
        }
    };

    /**
     * 重试处理.
     */
    private AsyncRetryHandler retryHandler;

    public Uploader(Context context) {
        super(context);
        // One retry handler is created per Uploader and shared by all its requests, so its
        // strategy fields reflect whichever request asked last.
        this.retryHandler = new UploadRetryHandler(context);
    }

    public void upload(String url, byte[] data, UploadRequestListener listener) {
        // Uses the 60-second default timeout.
        uploadBytes(url, TIMEOUT_DEFAULT, data, listener);
    }

    public void uploadBytes(String url, long timeout, byte[] data, UploadRequestListener listener) {
        uploadBody(url, timeout, new ByteArrayRequestBody(data), listener);
    }

    public void uploadBody(String url, long timeout, RequestBody body, UploadRequestListener listener) {
        // Each call builds a new POST. The handlers and listener set below are shared across the
        // whole instance, while the timeout is per request and becomes 30000 ms in
        // AsyncHttpRequestBase if it is 0 or less.
        AsyncHttpPostRequest request = new AsyncHttpPostRequest();
        request.setUrl(url);
        request.setListener(requestListener);
        request.setResponseHandler(responseHandler);
        request.setRetryHandler(retryHandler);
        request.setBody(body);
        request.setTimeout(timeout);
        // A null listener is not stored, since the attribute map does not accept null values.
        if (listener != null) {
            request.setAttribute(KEY_UPLOAD_REQUEST_LISTENER, listener);
        }
        // Hands the request to the client; outcomes come back through requestListener, not as a
        // return value.
        enqueue(request);
    }

    @Override
    protected ThreadPool createThreadPool() {
        // 1 -- 3
        return new ThreadPool("upload", 1, 3);
    }

    @Override
    protected void onJobFinished(Context context, ThreadPool.JobContext jc, ProxyStrategy strategy, AsyncHttpRequest request, AsyncHttpResult result, RequestStatistics statistics) {
        // Only successes with a known strategy are counted; failures are not recorded here.
        if (strategy != null && result.getStatus().isSuccess()) {
            // 成功, 进行统计处理
            ProxyStatistics.getInstance().recordSuccess(context, strategy);
        }
    }

    @Override
    protected ClientOptions createOptions() {
        ClientOptions options = new ClientOptions();
        // Keep-alive is switched off, and the client-wide timeout is set to the same 60000 ms that
        // upload uses.
        options.keepAlive = false;
        options.timeout = TIMEOUT_DEFAULT;
        return options;
    }

    /**
     * Subclasses map a failure description, whether network, timeout or taken from the result, to
     * the integer code passed to onUploadFailure.
     */
    protected abstract int getFailureCode(AsyncHttpRequest request, AsyncHttpResult.FailDescription description);

    // ----------------------------------------------------------------

    // 常量

    private static final String KEY_UPLOAD_REQUEST_LISTENER = "__upload_request_listener__";

    /**
     * 60 seconds, used both for the client options and as the per-request timeout in upload.
     */
    private static final long TIMEOUT_DEFAULT = 60000L;

    // ----------------------------------------------------------------

    /**
     * 文件上传请求回调
     */
    public interface UploadRequestListener {

        /**
         * 单个文件上传失败回调方法（非UI线程）
         *
         * @param request           当前请求实例
         * @param code     上传结果Code
         */
        void onUploadFailure(AsyncHttpRequest request, int code, String message);

        /**
         * 单个文件上传成功回调方法（非UI线程）
         *
         * @param request    当前请求实例
         * @param result 上传响应结果
         */
        void onUploadSuccess(AsyncHttpRequest request, AsyncHttpResult result);
    }

}
