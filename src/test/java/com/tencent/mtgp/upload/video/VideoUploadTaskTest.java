/*
 * Drives a VideoUploadTask end to end through the common upload task manager against the local
 * backend. Each test writes a temporary clip, queues the task, and pumps the main looper until a
 * callback yields a result or an error code. On success the stored file is fetched back over HTTP
 * and compared byte for byte. Before each test, setUp points the program at the backend and signs
 * a user in, so the signed-out case has to clear the user itself.
 */
package com.tencent.mtgp.upload.video;

import android.app.Application;
import android.os.Looper;

import com.tencent.bible.task.ITaskCallback;
import com.tencent.bible.task.Task;
import com.tencent.bible.utils.PreferenceUtil;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.upload.UploadTaskManagerFactory;
import com.tencent.tgpmobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Video upload as a publish screen runs it, against the backend stand-in: the upload is applied for
 * (command 2300), the file goes in pieces to the address the answer names and is reported done
 * (command 2301); the backend then serves the video under its id.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoUploadTaskTest {

    /**
     * Set by pointAtBackend; its cache dir holds the clips, and its default preferences hold the
     * upload URL that stored() reads.
     */
    private Application app;

    @Before
    public void signIn() throws Exception {
        // Must run before signIn: it closes screens earlier tests left open and writes the backend
        // settings that both sign-in and upload read.
        app = TestApp.pointAtBackend();
        TestApp.signIn("10005");
    }

    private File video(byte[] content) throws Exception {
        // createTempFile gives each clip a unique name, so two uploads in one run never write over
        // each other's file.
        File file = File.createTempFile("clip", ".mp4", app.getCacheDir());
        FileOutputStream out = new FileOutputStream(file);
        out.write(content);
        out.close();
        return file;
    }

    /** Queues the task and waits for its result or error code. */
    private Object upload(File file) throws InterruptedException {
        // Callbacks may fire off the test thread, and a blocking queue hands the first outcome
        // across without extra locking. An error is queued as its boxed int code, so callers
        // compare the return value against an int.
        final BlockingQueue<Object> outcome = new LinkedBlockingQueue<Object>();
        VideoUploadTask task = new VideoUploadTask(file.getAbsolutePath());
        task.addCallback(new ITaskCallback() {
            public void onProgress(Task task, float progress) {
            }

            public void onStateChanged(Task task, int newState) {
            }

            public void onError(Task task, int errorCode, String msg) {
                outcome.add(errorCode);
            }

            public void onResult(Task task, Object result) {
                outcome.add(result);
            }
        });
        UploadTaskManagerFactory.getInstance(RuntimeEnvironment.getApplication()).getCommonTaskManager().addTask(task);
        // Polls in 20 ms steps and idles the main looper between polls, so callbacks posted to the
        // main thread get to run. After 20 seconds it returns null, which fails the caller's
        // assertion instead of hanging.
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            Object result = outcome.poll(20, TimeUnit.MILLISECONDS);
            if (result != null) {
                return result;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return null;
    }

    private byte[] stored(String videoId) throws Exception {
        URL upload = new URL(PreferenceUtil.getDefaultPreferences(app).getString("upload_server_url", null));
        InputStream in = new URL("http", upload.getHost(), upload.getPort(), "/files/" + videoId + ".mp4").openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Copies until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    @Test
    public void videoIsUploadedInPiecesAndServedUnderItsId() throws Exception {
        byte[] content = new byte[700 * 1024];
        // A fixed seed of 7 gives the same 700 KB of content on every run, so a mismatch can be
        // reproduced.
        new Random(7).nextBytes(content);

        Object result = upload(video(content));

        assertTrue(String.valueOf(result), result instanceof VideoUploadTask.UploadVideoResult);
        String videoId = ((VideoUploadTask.UploadVideoResult) result).videoId;
        assertTrue(videoId != null && videoId.length() > 0);
        assertArrayEquals(content, stored(videoId));
    }

    @Test
    public void uploadOfASignedOutUserIsRefused() throws Exception {
        // setUp signed user 10005 in; clearing the user here makes the task start signed out.
        LoginManager.clearUserInfo();
        byte[] content = new byte[4096];
        Arrays.fill(content, (byte) 1);

        // 204 is boxed to an Integer and equals the code the error callback queued; a result
        // object or a null timeout fails the assertion.
        assertEquals(204, upload(video(content)));
    }
}
