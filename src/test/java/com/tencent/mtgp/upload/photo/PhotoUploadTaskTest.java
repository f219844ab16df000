/*
 * Runs PhotoUploadTask through the photo task manager. FalconPeer answers command 119, the fast
 * upload, and UploadServer answers the HTTP upload. upload() queues a task for a fresh photo and
 * waits for whatever its callback reports first. A 119 answer with result 0 and a file id ends the
 * task without any HTTP request. A 404 makes the task post the photo, and the server's JSON then
 * decides the outcome: an UploadPhotoResult on success, or the error code from onError.
 */
package com.tencent.mtgp.upload.photo;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.task.ITaskCallback;
import com.tencent.bible.task.Task;
import com.tencent.bible.utils.PreferenceUtil;
import com.tencent.mtgp.login.LoginManagerServer;
import com.tencent.mtgp.network.FalconPeer;
import com.tencent.mtgp.network.NetworkEngine;
import com.tencent.mtgp.network.NetworkEngineTest;
import com.tencent.mtgp.proto.tgpmobile_proto.TTryFastUploadPicRsp;
import com.tencent.mtgp.upload.UploadServer;
import com.tencent.mtgp.upload.UploadTaskManagerFactory;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Photo upload as a publish screen runs it: a PhotoUploadTask queued on the photo task manager
 * tries the fast upload (command 119) and otherwise posts the compressed photo over HTTP to the
 * upload server the setting names; then the answers that fail the task.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoUploadTaskTest {

    /**
     * One server is shared by the class; setUp clears the bodies it has queued.
     */
    private static UploadServer server;
    private FalconPeer peer;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new UploadServer();
    }

    @AfterClass
    public static void stopServer() throws IOException {
        server.close();
    }

    @Before
    public void setUp() throws Exception {
        NetworkEngineTest.setUpApp();
        Application app = RuntimeEnvironment.getApplication();
        peer = FalconPeer.start();
        NetworkEngine.getInstance().start(app);
        // As LazyStartup does; the task managers are kept per signed-in user.
        EventCenter.getInstance().removeObserver(LoginManagerServer.getInstance());
        LoginManagerServer.getInstance().init();
        server.clear();
        // Points the upload URL setting at this server's port with the /web path; commit() writes
        // the change at once.
        PreferenceUtil.getDefaultPreferences(app).edit()
                .putString("upload_server_url", "http://127.0.0.1:" + server.getPort() + "/web").commit();
    }

    private String photo() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(3000, 2000, Bitmap.Config.ARGB_8888);
        // A random colour with alpha forced to ff gives each photo different bytes, so no two
        // photos in a run are the same.
        bitmap.eraseColor(UUID.randomUUID().hashCode() | 0xff000000);
        File file = File.createTempFile("photo", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        return file.getAbsolutePath();
    }

    /**
     * Queues the task and waits for its result or error.
     */
    private Object upload(String path) throws InterruptedException {
        final BlockingQueue<Object> outcome = new LinkedBlockingQueue<Object>();
        // 2 is the business type, which the upload body carries as "bussiness_type":"2".
        PhotoUploadTask task = new PhotoUploadTask(path, 2);
        task.addCallback(new ITaskCallback() {
            @Override
            public void onProgress(Task task, float progress) {
            }

            @Override
            public void onStateChanged(Task task, int newState) {
            }

            @Override
            public void onError(Task task, int errorCode, String msg) {
                // The error code is boxed into the queue, so tests compare it with plain ints such
                // as -23.
                outcome.add(errorCode);
            }

            @Override
            public void onResult(Task task, Object result) {
                outcome.add(result);
            }
        });
        // The manager comes from the factory for the application; per the note in setUp, the
        // managers are kept per signed-in user.
        UploadTaskManagerFactory.getInstance(RuntimeEnvironment.getApplication()).getPhotoTaskManager().addTask(task);
        long deadline = System.currentTimeMillis() + 20000;
        // Polling and idling alternate so that callbacks posted to the main looper are delivered;
        // the method gives null after 20 seconds.
        while (System.currentTimeMillis() < deadline) {
            Object result = outcome.poll(20, TimeUnit.MILLISECONDS);
            if (result != null) {
                return result;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return null;
    }

    @Test
    public void newPhotoIsPostedToTheUploadServer() throws Exception {
        // A 404 from command 119 means there is no fast-upload hit, so the HTTP upload is forced.
        peer.answer(119, 404, null);
        server.answer("{\"ret\":0,\"item\":{\"result\":0,\"pic_id\":\"p1\",\"pic_url\":\"http://img.example/p1.jpg\"}}");

        Object result = upload(photo());

        // The assertion message shows the actual outcome, which is useful when it is an error
        // code.
        assertTrue(String.valueOf(result), result instanceof PhotoUploadTask.UploadPhotoResult);
        PhotoUploadTask.UploadPhotoResult photo = (PhotoUploadTask.UploadPhotoResult) result;
        assertEquals("p1", photo.photoId);
        assertEquals("http://img.example/p1.jpg", photo.photoUrl);
        // The task has already finished, so its body is already waiting in the queue.
        String body = server.next();
        assertNotNull(body);
        assertTrue(body, body.contains("name=\"L-Cmd\""));
        // The upload carries L-Cmd 221 together with the business type given to the task.
        assertTrue(body.contains("221"));
        assertTrue(body.contains("\"bussiness_type\":\"2\""));
        assertTrue(body.contains("name=\"MIME\""));
        // The size of the file sent goes with the upload and with the result.
        assertTrue(photo.photoWidth > 0);
        // pic_width is sent as a bare number and equals the width reported in the result.
        assertTrue(body.contains("\"pic_width\":" + photo.photoWidth));
    }

    @Test
    public void knownPhotoIsTakenFromTheFastUpload() throws Exception {
        TTryFastUploadPicRsp known = new TTryFastUploadPicRsp();
        known.fileId = "p2";
        known.picUrl = "http://img.example/p2.jpg";
        peer.answer(119, 0, known);

        Object result = upload(photo());

        assertEquals("p2", ((PhotoUploadTask.UploadPhotoResult) result).photoId);
        // No HTTP request arrived: a fast-upload hit skips the upload server entirely.
        assertNull(server.poll());
    }

    @Test
    public void refusedOrIncompleteUploadFailsTheTask() throws Exception {
        peer.answer(119, 404, null);
        server.answer("{\"ret\":-23,\"msg\":\"busy\"}");
        // An outer ret of -23 fails the task with that same code.
        assertEquals(-23, upload(photo()));
        // Drains this attempt's body, so the next check starts with an empty queue.
        server.next();

        server.answer("{\"ret\":0,\"item\":{\"result\":0,\"pic_id\":\"p3\"}}");
        // ret 0 and result 0 but no pic_url fails the task with -1006.
        assertEquals(-1006, upload(photo()));
        server.next();

        server.answer("{\"ret\":0,\"item\":{\"result\":17}}");
        // A non-zero item result fails the task with that result as its code.
        assertEquals(17, upload(photo()));
    }
}
