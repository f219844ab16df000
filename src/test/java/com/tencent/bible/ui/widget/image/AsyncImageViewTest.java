/*
 * Tests AsyncImageView loading against a local HTTP server that is started on a free port before
 * each test and stopped after. The server answers any path with a 40x30 red PNG, or with a small
 * HTML page for paths ending in .html. It adds a no-store header when the path contains nostore
 * and records every requested path, so tests can tell whether the network was used. A Recorder
 * listener collects start, success and fail events in order, and waitFor drives the main looper
 * until the wanted event arrives. The tests cover display, the disk cache file for a URL, reuse
 * from memory, fail images and sampled decoding of local files.
 */
package com.tencent.bible.ui.widget.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.bible.cache.CacheManager;
import com.tencent.bible.image.dependence.AsyncImageable;
import com.tencent.bible.image.dependence.loader.cache.ImageCacheService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AsyncImageViewTest {

    private HttpServer server;
    /**
     * The server's thread writes to this list and the test thread reads it, hence the synchronized
     * list.
     */
    private final List<String> requested = Collections.synchronizedList(new ArrayList<String>());
    private byte[] png;
    private Activity activity;

    static class Recorder implements AsyncImageable.AsyncImageListener {
        final List<String> events = new ArrayList<String>();

        @Override
        public void onLoadStart(AsyncImageable view) {
            events.add("start");
        }

        @Override
        public void onLoadSuccess(AsyncImageable view) {
            events.add("success");
        }

        @Override
        public void onLoadFail(AsyncImageable view) {
            events.add("fail");
        }
    }

    @Before
    public void setUp() throws IOException {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The 40x30 size lets a test tell from the width that the shown bitmap came from the
        // server.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        png = out.toByteArray();

        // Port 0 lets the system pick a free port, and url() reads the actual port back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                requested.add(path);
                // The HTML body exists only to drive the not-an-image failure case.
                byte[] body = path.endsWith(".html") ? "<html/>".getBytes("UTF-8") : png;
                exchange.getResponseHeaders().add("Content-Type", path.endsWith(".html") ? "text/html" : "image/png");
                if (path.contains("nostore")) {
                    exchange.getResponseHeaders().add("Cache-Control", "no-store");
                }
                // The exact body length is sent, so the response goes out with a fixed length
                // rather than chunked.
                exchange.sendResponseHeaders(200, body.length);
                OutputStream os = exchange.getResponseBody();
                os.write(body);
                os.close();
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Finds the disk cache file for a URL by the same key the image loader uses, so a test can
     * check whether a download was kept.
     */
    private File cachedFile(String path) {
        return CacheManager.getImageCache(activity).getFile(ImageCacheService.getCacheKey(url(path)));
    }

    /**
     * Loading completes off the test thread and reports through the main looper, so the loop
     * alternates idling and sleeping until the event appears or 10 seconds pass. The final idle
     * runs anything posted right after the event. A timeout does not fail here; the caller's
     * assertions do.
     */
    private static void waitFor(Recorder recorder, String event) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!recorder.events.contains(event) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AsyncImageView newView(Recorder recorder) {
        AsyncImageView view = new AsyncImageView(activity);
        view.setAsyncImageListener(recorder);
        return view;
    }

    @Test
    public void imageIsDownloadedCachedAndShownThenServedFromMemory() throws Exception {
        Recorder recorder = new Recorder();
        AsyncImageView view = newView(recorder);
        ColorDrawable placeholder = new ColorDrawable(Color.GRAY);
        view.setAsyncDefaultImage(placeholder);

        view.setAsyncImageUrl(url("/a.png"));
        // Until the download finishes, the placeholder set beforehand is shown.
        assertSame(placeholder, view.getDrawable());
        waitFor(recorder, "success");

        // Exactly two events arrive, start then success, with nothing extra.
        assertEquals(2, recorder.events.size());
        Drawable shown = view.getDrawable();
        assertTrue(shown instanceof BitmapDrawable);
        assertEquals(40, ((BitmapDrawable) shown).getBitmap().getWidth());
        assertTrue(cachedFile("/a.png").isFile());

        // a second view with the same url is served from memory at once
        Recorder second = new Recorder();
        AsyncImageView other = newView(second);
        other.setAsyncImageUrl(url("/a.png"));
        // The events are already there without any waiting, and the server still saw only one
        // request, so the second view was filled from memory.
        assertEquals(2, second.events.size());
        assertEquals("success", second.events.get(1));
        assertEquals(1, requested.size());
    }

    @Test
    public void contentThatIsNotAnImageFailsAndShowsTheFailImage() throws Exception {
        Recorder recorder = new Recorder();
        AsyncImageView view = newView(recorder);
        ColorDrawable failImage = new ColorDrawable(Color.BLACK);
        view.setAsyncFailImage(failImage);

        view.setAsyncImageUrl(url("/page.html"));
        waitFor(recorder, "fail");

        assertEquals("fail", recorder.events.get(recorder.events.size() - 1));
        // The fail image replaces the content, and the HTML body is not kept in the disk cache.
        assertSame(failImage, view.getDrawable());
        assertFalse(cachedFile("/page.html").isFile());
    }

    @Test
    public void imageTheServerSaysNotToStoreIsShownButNotKept() throws Exception {
        Recorder recorder = new Recorder();
        AsyncImageView view = newView(recorder);
        view.setAsyncImageUrl(url("/nostore.png"));
        waitFor(recorder, "success");

        assertTrue(view.getDrawable() instanceof BitmapDrawable);
        // the cached copy is deleted right after decoding, on the decoding thread
        long deadline = System.currentTimeMillis() + 5000;
        while (cachedFile("/nostore.png").isFile() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertFalse(cachedFile("/nostore.png").isFile());
    }

    @Test
    public void localFileIsLoadedWithoutTheNetworkAndDecodedToTheRequestedSize() throws Exception {
        Bitmap big = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        File file = new File(activity.getCacheDir(), "local.png");
        FileOutputStream fos = new FileOutputStream(file);
        big.compress(Bitmap.CompressFormat.PNG, 100, fos);
        fos.close();

        Recorder recorder = new Recorder();
        AsyncImageView view = newView(recorder);
        // With a 100x100 clip and a 400x300 source, halving once gives 200x150. Halving again
        // would make the height 75, below 100, so sampling stops at 2.
        view.getAsyncOptions().setClipSize(100, 100);
        view.setAsyncImageUrl(file.getAbsolutePath());
        waitFor(recorder, "success");

        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // sampled by 2: both sides stay at least as large as the clip size
        assertEquals(200, shown.getWidth());
        // A plain file path never reaches the server.
        assertTrue(requested.isEmpty());
    }
}
