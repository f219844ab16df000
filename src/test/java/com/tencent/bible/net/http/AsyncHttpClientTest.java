/*
 * Drives AsyncHttpClient and Uploader against the JDK's in-process HttpServer, bound to a free
 * local port. Each path's handler records what it saw in shared fields (hit count, upload bodies,
 * Cookie headers) and answers with a fixed status. Tests send requests through small subclasses,
 * block on a listener's latch, then check the result and the counters. The release latch holds the
 * slow handler until a test lets it go, and it is counted down again in teardown so no handler
 * thread stays blocked. The cases cover success delivery, no retry on 404, two equal requests
 * sharing one call, a cookie round trip, a multipart upload, and retries on 500.
 */
package com.tencent.bible.net.http;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.bible.net.http.request.AsyncHttpGetRequest;
import com.tencent.bible.net.http.request.AsyncHttpRequest;
import com.tencent.bible.net.http.upload.Uploader;
import com.tencent.bible.utils.thread.ThreadPool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AsyncHttpClientTest {

    private HttpServer server;
    /**
     * Every handler except the cookie one increments this. Tests compare it to prove how many
     * calls actually reached the server.
     */
    private final AtomicInteger hits = new AtomicInteger();
    /**
     * These lists are synchronized because the server's handler threads write them while the test
     * thread reads them.
     */
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> cookiesSeen = Collections.synchronizedList(new ArrayList<String>());
    /**
     * A latch with count 1 opens once; after that, every await on it returns at once, both in
     * later handlers and in teardown.
     */
    private final CountDownLatch release = new CountDownLatch(1);

    /**
     * This subclass supplies default options and a small thread pool of its own, and exposes the
     * protected enqueue to the tests as get.
     */
    private static class Client extends AsyncHttpClient {
        Client(Context context) {
            super(context);
        }

        @Override
        protected ClientOptions createOptions() {
            return new ClientOptions();
        }

        @Override
        protected ThreadPool createThreadPool() {
            return new ThreadPool("http-test", 2, 2);
        }

        HttpFuture get(AsyncHttpRequest request) {
            return enqueue(request);
        }
    }

    /**
     * Failures are mapped through HttpErroCode.toErrorCode, so the retry test can compute the
     * expected code the same way instead of hard-coding a number.
     */
    private static class TestUploader extends Uploader {
        TestUploader(Context context) {
            super(context);
        }

        @Override
        protected int getFailureCode(AsyncHttpRequest request, AsyncHttpResult.FailDescription description) {
            return HttpErroCode.toErrorCode(description);
        }
    }

    /**
     * Every end-of-request callback counts the latch down, so await returns on whichever outcome
     * comes first. Only failure and success store a result, and succeeded tells those two apart;
     * cancel, abort and timeout leave result null.
     */
    private static class Recorder implements AsyncRequestListener {
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * These fields are written on the client's callback thread and read by the test thread
         * after the latch opens.
         */
        volatile AsyncHttpResult result;
        volatile boolean succeeded;

        @Override
        public void onRequestStarted(AsyncHttpRequest request) {
        }

        @Override
        public void onRequestCancelled(AsyncHttpRequest request) {
            done.countDown();
        }

        @Override
        public void onRequestAborted(AsyncHttpRequest request) {
            done.countDown();
        }

        @Override
        public void onRequestTimeout(AsyncHttpRequest request) {
            done.countDown();
        }

        @Override
        public void onRequestFailed(AsyncHttpRequest request, AsyncHttpResult result) {
            this.result = result;
            done.countDown();
        }

        @Override
        public void onRequestSucceeded(AsyncHttpRequest request, AsyncHttpResult result) {
            this.result = result;
            succeeded = true;
            done.countDown();
        }
    }

    /**
     * The charset travels in Content-Type so the client can report a text/plain mime type. The
     * length sent is the UTF-8 byte count, not the character count.
     */
    private static void respond(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(Charset.forName("UTF-8"));
        exchange.getResponseHeaders().add("Content-Type", "text/plain; charset=utf-8");
        // With a positive length the JDK server sends a fixed Content-Length, so exactly
        // bytes.length bytes must then be written.
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /**
     * Collects the whole request body, buffer by buffer, until read reports the end. It decodes as
     * UTF-8, which is enough because tests only search the result for ASCII text.
     */
    private static String readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int count;
        while ((count = in.read(buffer)) > 0) {
            out.write(buffer, 0, count);
        }
        return new String(out.toByteArray(), "UTF-8");
    }

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port, which url() reads back. A backlog of 0 means
        // the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/hello", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                hits.incrementAndGet();
                respond(exchange, 200, "hello");
            }
        });
        server.createContext("/missing", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                hits.incrementAndGet();
                respond(exchange, 404, "no");
            }
        });
        server.createContext("/slow", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                hits.incrementAndGet();
                try {
                    // The wait is capped at 10 seconds, so a test that never releases still lets
                    // this handler answer and finish.
                    release.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // The interrupt flag is restored and the response is still sent, so the client
                    // is not left waiting.
                    Thread.currentThread().interrupt();
                }
                respond(exchange, 200, "slow");
            }
        });
        server.createContext("/cookie", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // An empty entry is recorded when no Cookie header came, so the first request
                // shows up as "" rather than null.
                String cookie = exchange.getRequestHeaders().getFirst("Cookie");
                cookiesSeen.add(cookie == null ? "" : cookie);
                // Max-Age and Path=/ keep the cookie valid for later requests to any path on this
                // server, including one with a query.
                exchange.getResponseHeaders().add("Set-Cookie", "session=abc; Max-Age=3600; Path=/");
                respond(exchange, 200, "ok");
            }
        });
        server.createContext("/upload", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                hits.incrementAndGet();
                received.add(readBody(exchange));
                respond(exchange, 200, "stored");
            }
        });
        server.createContext("/broken", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                hits.incrementAndGet();
                // The uploaded body is drained before the 500 is sent, the same way the upload
                // handler does before its 200.
                readBody(exchange);
                respond(exchange, 500, "broken");
            }
        });
        // A cached pool lets the other handlers answer while a slow handler sits blocked on the
        // latch. Without an executor, the server would run every exchange on its single dispatcher
        // thread.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    @After
    public void stopServer() {
        // The latch is released before stopping, so a blocked slow handler returns; stop(0) then
        // closes without a grace period.
        release.countDown();
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Only the URL and listener are set, so retry handling and everything else stay at the
     * request's defaults.
     */
    private static AsyncHttpGetRequest getRequest(String url, AsyncRequestListener listener) {
        AsyncHttpGetRequest request = new AsyncHttpGetRequest();
        request.setUrl(url);
        request.setListener(listener);
        return request;
    }

    @Test
    public void getDeliversBodyToListener() throws Exception {
        Recorder recorder = new Recorder();
        new Client(RuntimeEnvironment.getApplication()).get(getRequest(url("/hello"), recorder));

        assertTrue(recorder.done.await(10, TimeUnit.SECONDS));
        assertTrue(recorder.succeeded);
        assertEquals(200, recorder.result.getStatus().httpCode);
        // The content arrives as raw bytes and is decoded here, so the test checks the exact body
        // the server sent.
        assertEquals("hello", new String((byte[]) recorder.result.getContent().data, "UTF-8"));
        assertTrue(recorder.result.getContent().mimeType.startsWith("text/plain"));
    }

    @Test
    public void notFoundFailsWithoutRetry() throws Exception {
        Recorder recorder = new Recorder();
        AsyncHttpGetRequest request = getRequest(url("/missing"), recorder);
        // A retry handler from the uploader is attached to this GET. One hit on the server
        // therefore shows that a 404 is not retried even with a handler that does retry 500s, as
        // the last test shows.
        request.setRetryHandler(new com.tencent.bible.net.http.upload.UploadRetryHandler(RuntimeEnvironment.getApplication()));
        new Client(RuntimeEnvironment.getApplication()).get(request);

        assertTrue(recorder.done.await(10, TimeUnit.SECONDS));
        assertEquals(false, recorder.succeeded);
        AsyncHttpResult.FailDescription failure = recorder.result.getStatus().getFailDescription();
        // The failure code is asserted as it stands; the detail field carries the HTTP status.
        assertEquals(3, failure.code);
        assertEquals(404, failure.detail);
        assertEquals(1, hits.get());
    }

    @Test
    public void requestsWithTheSameKeyShareOneCall() throws Exception {
        Client client = new Client(RuntimeEnvironment.getApplication());
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        client.get(getRequest(url("/slow"), first));
        // Both requests are queued while the slow handler is held, so the second is made while the
        // first is still in flight.
        client.get(getRequest(url("/slow"), second));
        release.countDown();

        assertTrue(first.done.await(10, TimeUnit.SECONDS));
        assertTrue(second.done.await(10, TimeUnit.SECONDS));
        assertTrue(first.succeeded && second.succeeded);
        // One server hit for two successful listeners means the second request joined the first
        // call instead of sending its own.
        assertEquals(1, hits.get());
    }

    @Test
    public void cookiesFromResponseAreSentBack() throws Exception {
        Client client = new Client(RuntimeEnvironment.getApplication());
        Recorder first = new Recorder();
        client.get(getRequest(url("/cookie"), first));
        // The second request is sent only after the first has finished, so the cookie has already
        // been stored.
        assertTrue(first.done.await(10, TimeUnit.SECONDS));
        Recorder second = new Recorder();
        client.get(getRequest(url("/cookie") + "?again", second));
        assertTrue(second.done.await(10, TimeUnit.SECONDS));

        assertEquals("", cookiesSeen.get(0));
        // Only name=value comes back; Max-Age and Path are attributes and are not sent back.
        assertEquals("session=abc", cookiesSeen.get(1));
    }

    private static class UploadRecorder implements Uploader.UploadRequestListener {
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * The code starts at Integer.MAX_VALUE, so a run where onUploadFailure never fires cannot
         * match the expected code by chance.
         */
        volatile int code = Integer.MAX_VALUE;
        volatile AsyncHttpResult result;

        @Override
        public void onUploadFailure(AsyncHttpRequest request, int code, String message) {
            this.code = code;
            done.countDown();
        }

        @Override
        public void onUploadSuccess(AsyncHttpRequest request, AsyncHttpResult result) {
            this.result = result;
            done.countDown();
        }
    }

    @Test
    public void uploaderPostsMultipartBody() throws Exception {
        MultipartRequestBody body = new MultipartRequestBody();
        body.addPart("name", new StringRequestBody("avatar", Charset.forName("UTF-8")));
        body.addPart("data", new ByteArrayRequestBody("payload".getBytes("UTF-8")));
        // The temp file is created empty in the app's cache directory; the test only looks at the
        // headers of its part.
        File file = File.createTempFile("upload", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        body.addPart("file", new FileRequestBody(file, "image/jpeg", "avatar.jpg"));
        UploadRecorder recorder = new UploadRecorder();

        new TestUploader(RuntimeEnvironment.getApplication()).uploadBody(url("/upload"), 10000, body, recorder);

        assertTrue(recorder.done.await(10, TimeUnit.SECONDS));
        assertEquals("stored", new String((byte[]) recorder.result.getContent().data, "UTF-8"));
        String sent = received.get(0);
        // The checks use substrings because the multipart boundary and part ordering details are
        // left to the body classes.
        assertTrue(sent.contains("name=\"name\""));
        assertTrue(sent.contains("avatar"));
        assertTrue(sent.contains("payload"));
        // the file part goes under the name it was given, not the file's own
        assertTrue(sent.contains("name=\"file\"; filename=\"avatar.jpg\""));
    }

    @Test
    public void uploaderRetriesServerErrorsThenReportsFailure() throws Exception {
        UploadRecorder recorder = new UploadRecorder();

        new TestUploader(RuntimeEnvironment.getApplication()).upload(url("/broken"), "x".getBytes("UTF-8"), recorder);

        // The wait is longer than in the other tests because several attempts must go to the
        // server before the failure is reported.
        assertTrue(recorder.done.await(20, TimeUnit.SECONDS));
        // Three hits means the first attempt plus two retries before onUploadFailure fires.
        assertEquals(3, hits.get());
        // The expected code comes from the same mapping that TestUploader uses, applied to a
        // network failure with status 500.
        assertEquals(HttpErroCode.toErrorCode(new AsyncHttpResult.NetworkFailDescription(500)), recorder.code);
    }
}
