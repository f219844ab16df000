/*
 * Builds OkHttp Request objects from the library's own request bodies and wraps them in a
 * RequestWrapper. Both createRequest overloads go through newBuilder, which checks the URL and
 * sets the User-Agent header, and then pick GET or POST. toOkHttpBody maps each supported body
 * class to an OkHttp RequestBody and recurses into the parts of a multipart body. File bodies are
 * streamed by FileBody, which reports progress to the body's listener while OkHttp writes the
 * request.
 */
package com.tencent.bible.net.http.okhttp;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.bible.net.http.ByteArrayRequestBody;
import com.tencent.bible.net.http.FileRequestBody;
import com.tencent.bible.net.http.HttpUtil;
import com.tencent.bible.net.http.MultipartRequestBody;
import com.tencent.bible.net.http.ProgressRequestListener;
import com.tencent.bible.net.http.StringRequestBody;
import com.tencent.bible.net.http.request.RequestWrapper;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * 把请求转换成okhttp的Request
 */
class OkHttpUtil {

    /**
     * Upper bound on the bytes requested per read in FileBody.writeTo. Each read triggers one
     * progress callback, so a 20000-byte file produces at least three callbacks.
     */
    private static final int SEGMENT_SIZE = 8192;

    private OkHttpUtil() {
    }

    static RequestWrapper createRequest(Context context, String userAgent, String url,
                                        HttpUtil.RequestOptions options) throws MalformedURLException {
        // Plain GET with no body. newBuilder has already checked the URL and set the User-Agent.
        return new RequestWrapper(newBuilder(userAgent, url).get().build());
    }

    static RequestWrapper createRequest(Context context, String userAgent, String url,
                                        com.tencent.bible.net.http.RequestBody body,
                                        HttpUtil.RequestOptions options) throws MalformedURLException {
        // newBuilder runs before toOkHttpBody, so a bad URL throws MalformedURLException before
        // the body is converted. An unsupported body type then throws IllegalArgumentException.
        return new RequestWrapper(newBuilder(userAgent, url).post(toOkHttpBody(body)).build());
    }

    private static Request.Builder newBuilder(String userAgent, String url) throws MalformedURLException {
        // HttpUrl.parse returns null for anything that is not a well-formed http or https URL. The
        // check turns that null into the checked MalformedURLException that callers declare.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new MalformedURLException("invalid url: " + url);
        }
        Request.Builder builder = new Request.Builder().url(httpUrl);
        // A null or empty userAgent leaves the User-Agent header unset, so OkHttp applies its own
        // default.
        if (!TextUtils.isEmpty(userAgent)) {
            builder.header("User-Agent", userAgent);
        }
        return builder;
    }

    static RequestBody toOkHttpBody(com.tencent.bible.net.http.RequestBody body) {
        if (body == null) {
            // A null body becomes an empty body with no type, because OkHttp refuses a POST that
            // has no request body.
            return RequestBody.create(null, new byte[0]);
        }
        if (body instanceof StringRequestBody) {
            StringRequestBody stringBody = (StringRequestBody) body;
            // The text is encoded with the body's own charset. MediaType.parse returns null for a
            // mime type it cannot parse, which leaves the body without a Content-Type.
            return RequestBody.create(MediaType.parse(stringBody.getMimeType()),
                    stringBody.getText().getBytes(stringBody.getCharset()));
        }
        if (body instanceof ByteArrayRequestBody) {
            ByteArrayRequestBody bytesBody = (ByteArrayRequestBody) body;
            return RequestBody.create(MediaType.parse(bytesBody.getMimeType()), bytesBody.getContent());
        }
        if (body instanceof FileRequestBody) {
            // The file is not read into memory here. FileBody streams it when OkHttp writes the
            // request.
            return new FileBody((FileRequestBody) body);
        }
        if (body instanceof MultipartRequestBody) {
            // The FORM type makes the outer Content-Type multipart/form-data. Each part gets a
            // Content-Disposition built from its name and optional file name. For example, name
            // avatar with fileName a.png gives form-data; name="avatar"; filename="a.png".
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (MultipartRequestBody.Part part : ((MultipartRequestBody) body).getParts()) {
                StringBuilder disposition = new StringBuilder("form-data; name=\"").append(part.name).append('"');
                if (part.fileName != null) {
                    disposition.append("; filename=\"").append(part.fileName).append('"');
                }
                Headers.Builder headers = new Headers.Builder().add("Content-Disposition", disposition.toString());
                // Per-part headers are added after Content-Disposition.
                // MultipartBody.Builder.addPart throws IllegalArgumentException if these headers
                // include Content-Type or Content-Length.
                if (part.headers != null) {
                    for (Map.Entry<String, String> header : part.headers.entrySet()) {
                        headers.add(header.getKey(), header.getValue());
                    }
                }
                // The recursive call converts each part body with the same type checks, so a null
                // part body becomes an empty one.
                builder.addPart(headers.build(), toOkHttpBody(part.body));
            }
            return builder.build();
        }
        // Any other RequestBody subclass is refused rather than sent as an empty body.
        throw new IllegalArgumentException("unsupported body: " + body.getClass().getName());
    }

    /**
     * 文件请求体，发送时回调进度
     */
    private static class FileBody extends RequestBody {
        private final FileRequestBody body;

        FileBody(FileRequestBody body) {
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse(body.getMimeType());
        }

        @Override
        public long contentLength() {
            // File.length returns 0 for a missing file. OkHttp sends this value as Content-Length,
            // so the file must keep the same size until writeTo finishes.
            return body.getFile().length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            ProgressRequestListener listener = body.getProgressListener();
            // The total is read once, so every callback reports against the same denominator.
            long total = contentLength();
            long written = 0;
            Source source = Okio.source(body.getFile());
            try {
                long read;
                // Reads go straight into the sink's buffer. emitCompleteSegments passes full
                // segments on, so the buffer never holds the whole file. Progress counts bytes
                // handed to the sink, not bytes the server has received.
                while ((read = source.read(sink.buffer(), SEGMENT_SIZE)) != -1) {
                    sink.emitCompleteSegments();
                    written += read;
                    if (listener != null) {
                        listener.onProgress(written, total);
                    }
                }
                // Sends the last partial segment left in the buffer after the loop ends.
                sink.flush();
            } finally {
                // The file source is closed even when writing fails. The sink belongs to OkHttp
                // and is left open.
                source.close();
            }
        }
    }
}
