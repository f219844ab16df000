/*
 * Tests file download against an in-process HTTP server on loopback. The server serves a fixed 100
 * KiB byte pattern under /file and records every Range header it sees. It honours a "bytes=N-"
 * range with a 206 and the remaining bytes. Each test starts a download through FileDownload with
 * a Waiter observer and blocks on its latch. It then checks the observer's outcome, the file
 * written to disk and the task FileDownload keeps for that url.
 */
package com.tencent.bible.net.download.multiplex;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.bible.net.download.multiplex.download.DownloadTask;
import com.tencent.bible.net.download.multiplex.task.Task;
import com.tencent.bible.net.download.multiplex.task.TaskObserver;
import com.tencent.bible.utils.SecurityUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FileDownloadTest {

    private HttpServer server;
    /**
     * 100 * 1024 = 102400 bytes served on every request.
     */
    private final byte[] content = new byte[100 * 1024];
    /**
     * Synchronized because the server's handler thread appends while the test thread reads.
     */
    private final List<String> ranges = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void startServer() throws IOException {
        for (int i = 0; i < content.length; i++) {
            // Since 31 is odd, the pattern repeats only every 256 bytes, so data written at an
            // offset that is not a multiple of 256 shows up as a content mismatch.
            content[i] = (byte) (i * 31);
        }
        // Port 0 picks a free port; a backlog of 0 leaves the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String range = exchange.getRequestHeaders().getFirst("Range");
                // A missing header is stored as "" so every request adds exactly one entry.
                ranges.add(range == null ? "" : range);
                int from = 0;
                if (range != null && range.startsWith("bytes=")) {
                    // Takes the start between "bytes=" and the dash, e.g. "bytes=40960-" gives
                    // 40960; any end position is ignored and the body always runs to the last
                    // byte.
                    from = Integer.parseInt(range.substring(6, range.indexOf('-')));
                }
                // Only a non-zero start gets 206, so "bytes=0-" is answered with 200; the length
                // is the bytes left, e.g. 102400 - 40960 = 61440.
                exchange.sendResponseHeaders(from > 0 ? 206 : 200, content.length - from);
                OutputStream out = exchange.getResponseBody();
                out.write(content, from, content.length - from);
                out.close();
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/file/" + name;
    }

    /**
     * The latch is released on completion or on error, and completed tells the two apart.
     */
    private static class Waiter implements TaskObserver {
        final CountDownLatch finished = new CountDownLatch(1);
        volatile boolean completed;

        @Override
        public void onTaskCreated(Task task) {
        }

        @Override
        public void onTaskStarted(Task task) {
        }

        @Override
        public void onTaskProgress(Task task) {
        }

        @Override
        public void onTaskCompleted(Task task) {
            completed = true;
            finished.countDown();
        }

        @Override
        public void onTaskError(Task task) {
            finished.countDown();
        }

        @Override
        public void onTaskExtEvent(Task task) {
        }
    }

    private static byte[] read(File file) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        byte[] bytes = new byte[(int) raf.length()];
        raf.readFully(bytes);
        raf.close();
        return bytes;
    }

    @Test
    public void downloadsWholeFileAndChecksMd5() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getCacheDir(), "dl");
        File expectedFile = new File(dir, "a.bin");
        // Writes the served bytes to a separate file so the expected MD5 comes from the same
        // SecurityUtil routine the download is checked with.
        FileOutputStream md5Source = new FileOutputStream(new File(context.getCacheDir(), "md5src"));
        md5Source.write(content);
        md5Source.close();
        String md5 = SecurityUtil.fileMd5(new File(context.getCacheDir(), "md5src"));
        Waiter waiter = new Waiter();

        // True means the download was accepted and started.
        assertTrue(FileDownload.startDownload(context, url("a"), dir.getAbsolutePath(), "a.bin", waiter, md5));

        assertTrue(waiter.finished.await(10, TimeUnit.SECONDS));
        assertTrue(waiter.completed);
        assertArrayEquals(content, read(expectedFile));
        // The task stays retrievable by url after it completes, with both sizes equal to the full
        // 102400 bytes.
        DownloadTask task = FileDownload.getTask(context, url("a"));
        assertEquals(content.length, task.getDownloadedSize());
        assertEquals(content.length, task.getFileSize());
    }

    @Test
    public void md5MismatchFailsAndDeletesFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getCacheDir(), "dl");
        Waiter waiter = new Waiter();

        // The test expects this checksum not to match the served content.
        FileDownload.startDownload(context, url("b"), dir.getAbsolutePath(), "b.bin", waiter, "00000000000000000000000000000000");

        assertTrue(waiter.finished.await(10, TimeUnit.SECONDS));
        assertFalse(waiter.completed);
        // The failure is reported through the task's error code, and below the downloaded file is
        // gone.
        assertEquals(DownloadTask.ERROR_MD5, FileDownload.getTask(context, url("b")).getErrorCode());
        assertFalse(new File(dir, "b.bin").exists());
    }

    @Test
    public void interruptedDownloadResumesFromSavedPosition() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getCacheDir(), "resume");
        // Sets up a half-done download: the first 40960 bytes already on disk and a section record
        // saying the download stopped there.
        dir.mkdirs();
        int half = 40 * 1024;
        FileOutputStream partial = new FileOutputStream(new File(dir, "c.bin"));
        partial.write(Arrays.copyOf(content, half));
        partial.close();
        com.tencent.bible.net.download.multiplex.download.DownloadSections sections =
                new com.tencent.bible.net.download.multiplex.download.DownloadSections();
        sections.setTempFile(dir.getAbsolutePath(), "c.bin");
        com.tencent.bible.net.download.multiplex.download.DownloadSections.DownloadSection section = sections.createSection(0);
        // The end position is inclusive, 102400 - 1 = 102399.
        section.setEndPos(content.length - 1);
        // Resuming should begin at 40960, the first byte not yet on disk.
        section.currentPos = half;
        sections.saveToFile(content.length, 1);
        Waiter waiter = new Waiter();

        FileDownload.download(context, url("c"), dir.getAbsolutePath(), "c.bin", waiter);

        assertTrue(waiter.finished.await(10, TimeUnit.SECONDS));
        assertTrue(waiter.completed);
        // The last request must ask for "bytes=40960-", proving the download resumed rather than
        // starting again from 0.
        assertEquals("bytes=" + half + "-", ranges.get(ranges.size() - 1));
        assertArrayEquals(content, read(new File(dir, "c.bin")));
    }

    @Test
    public void cancelRemovesTheTask() {
        Context context = RuntimeEnvironment.getApplication();
        FileDownload.addTaskObserver(context, url("never"), new Waiter());

        FileDownload.cancelTask(context, url("never"));

        // After cancelTask the url no longer maps to a task.
        assertNull(FileDownload.getTask(context, url("never")));
        // A string that is not a url is rejected with false, even with no observer and no MD5.
        assertFalse(FileDownload.startDownload(context, "not a url", "/tmp", "x", null, null));
    }
}
