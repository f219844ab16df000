/*
 * Turns an HTTP response into an AsyncHttpResult. handleResponse copies the status code, length,
 * content type and encoding into the result, runs the optional ContentHandler check, then buffers
 * the whole body into a byte array. readContent does the buffering, growing its buffer as needed
 * and checking the job context for cancellation after each read. When the content-type check
 * fails, logIllegalContent still reads the body so it can be logged as UTF-8 text or hex.
 */
package com.tencent.bible.net.http;

import android.text.TextUtils;

import com.tencent.bible.net.http.request.AsyncHttpRequest;
import com.tencent.bible.utils.HexUtil;
import com.tencent.bible.utils.StringUtils;
import com.tencent.bible.utils.log.LogUtil;
import com.tencent.bible.utils.thread.ThreadPool;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * 默认的请求结果处理器
 */
public class DefaultResponseHandler implements AsyncResponseHandler {

    /**
     * Optional content-type check; while it is null, checkContentType accepts every response.
     */
    private ContentHandler contentHandler;

    /**
     * 默认的处理方法，可被子类重载
     *
     * @return 成功或失败(通过Abort原因判断)
     */
    @Override
    public boolean handleResponse(HttpResponseWrapper requestWrapper, AsyncHttpResult result,final AsyncHttpRequest request,
                                  ThreadPool.JobContext jc) throws IOException {

        // length
        long length = requestWrapper.getContentLength();
        // -1 means the wrapper knows no length, so the Content-Length header is tried next; a
        // header value that is not a number throws NumberFormatException.
        if (length == -1) {
            String lengthHeader = requestWrapper.getHeader("Content-Length");
            if (!TextUtils.isEmpty(lengthHeader)) {
                length = Long.valueOf(lengthHeader);
            }
        }

        // status code
        result.getStatus().httpCode = requestWrapper.getStatusCode();

        // length
        result.getContent().contentLength = length;

        // content type
        result.getContent().mimeType = requestWrapper.getContentType();

        // encoding
        result.getContent().encoding = requestWrapper.getContentEncoding();

        // Metadata is filled in first so the failure description and the log below can read the
        // mime type.
        if (!checkContentType(result, requestWrapper)) {
            result.getStatus().markFailed(new AsyncHttpResult.ContentTypeMismatchDescription(result.getContent().mimeType));
            logIllegalContent(requestWrapper, result, jc);
            return false;
        }

        byte[] content = readContent(requestWrapper, result, jc);
        // Null comes from a missing wrapper, a missing stream or cancellation; only cancellation
        // has already marked the status failed.
        if (content == null) {
            return false;
        }

        result.getContent().data = content;
        result.getContent().receivedLength = content.length;

        return true;
    }

    /**
     * 记录请求返回的非法内容与MimeType
     */
    void logIllegalContent(HttpResponseWrapper requestWrapper, AsyncHttpResult result, ThreadPool.JobContext jc) throws IOException {
        String mimetype = result.getContent().mimeType;
        if (!TextUtils.isEmpty(mimetype)) {
            mimetype = mimetype.trim();
            // This consumes the response stream, so after a mismatch the body survives only in the
            // log line.
            byte[] content = readContent(requestWrapper, result, jc);
            String readableContent = null;

            if (StringUtils.startsWith(mimetype, "text"))
                readableContent = content != null ? new String(content, Charset.forName("UTF-8"))
                        : null;
            else
                readableContent = HexUtil.bytes2HexStr(content);

            LogUtil.error("ResponseHandler", "Received illegal content [ contentType:" + mimetype + ", content :"
                    + readableContent + "]");
        }

    }

    /**
     * 读取流中的内容
     */
    byte[] readContent(HttpResponseWrapper requestWrapper, AsyncHttpResult result, ThreadPool.JobContext jc) throws IOException {

        if (requestWrapper == null) {
            return null;
        }

        InputStream instream = requestWrapper.getInputStream();

        if (instream == null) {
            return null;
        }

        // Uses the wrapper's length, not the header fallback from handleResponse; a negative
        // length sizes the buffer by getBufferSize instead.
        long length = requestWrapper.getContentLength();
        if (length > java.lang.Integer.MAX_VALUE) {
            throw new IllegalArgumentException(
                    "HTTP entity too large to be buffered in memory");
        }

        ByteBuffer bb = ByteBuffer.allocate((int) (length < 0 ? getBufferSize()
                : length));

        try {
            byte[] tmp = new byte[4096];
            int l;
            while ((l = instream.read(tmp)) != -1) {
                // Cancellation is checked after each read, so a cancelled job stops after at most
                // one more chunk; the finally block still closes the stream.
                if (jc.isCancelled()) {
                    result.getStatus().markFailed(new AsyncHttpResult.CanceledDescription());
                    return null;
                }
                // 内容超出预分配的大小时扩容
                if (bb.remaining() < l) {
                    // Grows to the larger of double the capacity or exactly what is needed. For
                    // example, capacity 4096, position 4000 and l 4096 give max(8192, 8096) =
                    // 8192, while a declared length of 0 grows straight to l on the first read.
                    ByteBuffer larger = ByteBuffer.allocate(Math.max(bb.capacity() * 2, bb.position() + l));
                    bb.flip();
                    larger.put(bb);
                    bb = larger;
                }
                bb.put(tmp, 0, l);
            }
        } finally {
            instream.close();
        }

        // Copies only the written bytes, since the buffer's capacity can exceed what was read.
        return Arrays.copyOf(bb.array(), bb.position());
    }

    /**
     * Initial capacity when the length is unknown; subclasses can override it.
     */
    protected int getBufferSize() {
        return 4096;
    }

    /**
     * 检查返回的Content-Type是否合法
     *
     * @see ContentHandler
     */
    private boolean checkContentType(AsyncHttpResult result, HttpResponseWrapper requestWrapper) {
        ContentHandler ext = contentHandler;
        return ext != null ? ext.checkContent(result, requestWrapper) : true;
    }

    /**
     * 创建一个请求结果
     */
    @Override
    public AsyncHttpResult createResult(final String url) {
        return new AsyncHttpResult(url);
    }

}
