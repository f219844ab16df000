/*
 * Checks LogReporter end to end. FalconPeer answers the config request (command 5) with a report
 * id, UploadServer receives the multipart upload, and the cache preference lg_rptid_ plus the id
 * records a finished report. setUp starts the network engine and the login manager and points the
 * upload_server_url setting at the local server. It also routes LogUtil through a proxy that
 * writes nothing and hands out one small file as the day's log. Uploads finish on other threads,
 * so the helpers poll against deadlines and idle the main looper so that posted callbacks run.
 */
package com.tencent.mtgp.upload.log;

import android.app.Application;
import android.os.Looper;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.utils.PreferenceUtil;
import com.tencent.bible.utils.log.LogUtil;
import com.tencent.mtgp.login.LoginManagerServer;
import com.tencent.mtgp.network.FalconPeer;
import com.tencent.mtgp.network.NetworkEngine;
import com.tencent.mtgp.network.NetworkEngineTest;
import com.tencent.mtgp.proto.tgpmobile_proto.TClientLogReport;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetCustomConfigRsp;
import com.tencent.mtgp.upload.UploadServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log upload as the server asks for it: the custom config (command 5) names a report id and a time
 * window, the day's log file is zipped and posted over HTTP (L-Cmd 222) to the upload server the
 * setting names, and a success marks the report id done so it is not sent again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogReporterTest {

    /**
     * One server is shared by the whole class; setUp clears bodies left by earlier tests.
     */
    private static UploadServer server;
    private FalconPeer peer;
    private File logFile;
    private LogUtil.LogProxy savedProxy;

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
        EventCenter.getInstance().removeObserver(LoginManagerServer.getInstance());
        LoginManagerServer.getInstance().init();
        server.clear();
        // Points the upload URL setting at this server's port with the /web path; commit() writes
        // the change at once, before the reporter reads it.
        PreferenceUtil.getDefaultPreferences(app).edit()
                .putString("upload_server_url", "http://127.0.0.1:" + server.getPort() + "/web").commit();

        // The day's log file the packer picks up; logging itself goes nowhere.
        logFile = new File(app.getFilesDir(), "day.main.log");
        FileOutputStream out = new FileOutputStream(logFile);
        out.write("12:00:01 I/Home: opened".getBytes("UTF-8"));
        out.close();
        // A final copy that the anonymous proxy can capture.
        final File file = logFile;
        LogUtil.setProxy(new LogUtil.LogProxy() {
            public void verbose(String tag, String msg) { }
            public void debug(String tag, String msg) { }
            public void info(String tag, String msg) { }
            public void warn(String tag, String msg) { }
            public void error(String tag, String msg) { }
            public void flush() { }
            public File getLogDirectory() {
                return file.getParentFile();
            }
            // Every timestamp maps to the same file, so whatever window the config names, this
            // file is the one picked up.
            public File getLogFile(long chooseTSinMillis) {
                return file;
            }
        });
    }

    @After
    public void tearDown() {
        // Removes the proxy so this test's log file is not handed out after the test ends.
        LogUtil.setProxy(null);
    }

    /**
     * Builds the command 5 response with a single report: type holds the report id, and logTag and
     * logContent hold the two window times, one hour apart.
     */
    private static TGetCustomConfigRsp config(int reportId) {
        TClientLogReport report = new TClientLogReport();
        report.type = reportId;
        report.logTag = "2020-01-02 08:00:00";
        report.logContent = "2020-01-02 09:00:00";
        TGetCustomConfigRsp rsp = new TGetCustomConfigRsp();
        rsp.reports = new TClientLogReport[]{report};
        return rsp;
    }

    private static boolean reported(int reportId) {
        // The done mark is kept in the cache preferences and reads false until it has been
        // written.
        return PreferenceUtil.getCachePreferences(RuntimeEnvironment.getApplication())
                .getBoolean("lg_rptid_" + reportId, false);
    }

    /**
     * Returns at the deadline even if the condition never holds; the caller's assertion then
     * reports the failure.
     */
    private static void waitFor(long millis, Condition condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        while (!condition.holds() && System.currentTimeMillis() < deadline) {
            // Idling the main looper runs callbacks posted there, since nothing else drives it in
            // this test.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * The next body the upload server got, running the main looper while waiting.
     */
    private static String nextBody(long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < deadline) {
            // Short waits on the server alternate with looper idles, so any main-thread step the
            // upload needs can proceed.
            String body = server.nextWithin(20);
            if (body != null) {
                return body;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Null means no body arrived in time; the tests use this to show that nothing was sent.
        return null;
    }

    private interface Condition {
        boolean holds();
    }

    @Test
    public void requestedLogIsZippedAndPostedOnce() throws Exception {
        // Command 5 is answered with result 0 and a config that asks for report 7.
        peer.answer(5, 0, config(7));
        // Both the outer ret and item.ret are 0, the answer these tests use for an accepted
        // upload.
        server.answer("{\"ret\":0,\"item\":{\"ret\":0}}");

        LogReporter.getInstance().checkReports();

        String body = nextBody(10000);
        assertNotNull(body);
        assertTrue(body, body.contains("name=\"L-Cmd\""));
        assertTrue(body.contains("222"));
        // The report id travels twice: as log_id in the JSON part and as the text reportId:7.
        assertTrue(body.contains("\"log_id\":\"7\""));
        assertTrue(body.contains("reportId:7"));
        // The zip carries the day's log file.
        assertTrue(body.contains("PK"));
        assertTrue(body.contains("day.main.log"));
        // The mark is written after the upload's answer has been handled, so the test waits for it
        // instead of checking at once.
        waitFor(10000, new Condition() {
            public boolean holds() {
                return reported(7);
            }
        });
        assertTrue(reported(7));

        // Asked again for the same id, nothing more is sent.
        LogReporter.getInstance().checkReports();
        // No body within 1.5 seconds is taken to mean no second upload.
        assertEquals(null, nextBody(1500));
    }

    @Test
    public void refusedUploadIsNotMarkedAndIsTriedAgain() throws Exception {
        peer.answer(5, 0, config(8));
        server.answer("{\"ret\":-5,\"msg\":\"busy\"}");

        final BlockingQueue<Boolean> finished = new LinkedBlockingQueue<Boolean>();
        // uploadLog is called directly, with an empty description and 0, 0 as the last two
        // arguments, without going through the config.
        LogReporter.uploadLog("8", "", 0, 0, new LogReporter.OnUploadLogListener() {
            @Override
            public void onFinished(boolean success) {
                finished.add(success);
            }
        });
        Boolean success = null;
        long deadline = System.currentTimeMillis() + 10000;
        // The listener may be called through the main looper, so the loop idles it between polls.
        while (success == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            success = finished.poll(20, TimeUnit.MILLISECONDS);
        }
        // An outer ret of -5 counts as failure, so onFinished receives false.
        assertEquals(Boolean.FALSE, success);
        // The body of the refused attempt is still in the queue and is read here.
        String body = nextBody(10000);
        // An empty description goes out as "log".
        assertTrue(body, body.contains("\"desc\":\"log\""));

        // The config now asks for id 8, which is not marked, so it is uploaded again and refused
        // again.
        LogReporter.getInstance().checkReports();
        assertNotNull(nextBody(10000));
        // A short pause, so that any mark written after the refusal would already be in place when
        // it is checked.
        Thread.sleep(500);
        assertFalse(reported(8));

        // A later check, once the server accepts, sends it again and marks it done.
        server.answer("{\"ret\":0,\"item\":{\"ret\":0}}");
        LogReporter.getInstance().checkReports();
        assertNotNull(nextBody(10000));
        waitFor(10000, new Condition() {
            public boolean holds() {
                return reported(8);
            }
        });
        assertTrue(reported(8));
    }

    @Test
    public void descriptionWithQuotesGoesOutAsTyped() throws Exception {
        server.answer("{\"ret\":0,\"item\":{\"ret\":0}}");
        String desc = "the \"play\" button does nothing";
        LogReporter.uploadLog("9", desc, 0, 0, null);
        String body = nextBody(10000);
        assertNotNull(body);
        // The JSON part that begins with client_version runs to the end of its line. Parsing it
        // and reading desc back checks that the quotes inside desc were escaped.
        int start = body.indexOf("{\"client_version\"");
        JSONObject comm = new JSONObject(body.substring(start, body.indexOf("\r\n", start)));
        assertEquals(desc, comm.getString("desc"));
    }
}
