/*
 * Checks that access statistics reported through ReportManager's agent arrive at an HTTP report
 * server as URL-encoded batches with the expected fields, and that PropertiesBuilder keeps only
 * values that are present, turning them into strings. One loopback ReportServer lives for the
 * whole class; setUpApp points the stored report URL at its port and gives the collector this
 * test's application. The collector is shared by the whole process, so the batch test matches its
 * own statistics by command name and ignores those left by earlier tests.
 */
package com.tencent.mtgp.statistics.report;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.utils.PreferenceUtil;
import com.tencent.mtgp.app.Global;
import com.tencent.mtgp.statistics.report.agent.ReportArgsBuilder;
import com.tencent.mtgp.statistics.report.agent.wns.access.AccessCollector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Access statistics as the network layer reports them (ReportManager's access agent, the WNS
 * collector and its HTTP batches to the report server), and the event properties the UI reports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportManagerTest {

    /**
     * Shared by every test in the class; started in startServer and closed in stopServer.
     */
    private static ReportServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new ReportServer();
    }

    @AfterClass
    public static void stopServer() throws IOException {
        server.close();
    }

    private static void setUpApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        // Set on the package info and reinstalled before the app's globals are initialized below.
        info.versionName = "2.5.0.17";
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentContext.setAppContext(app);
        Global.initialize(app);
        // commit writes synchronously, so the URL is stored before the agent is created on the
        // next lines.
        PreferenceUtil.getDefaultPreferences(app).edit()
                .putString("access_report_url", "http://127.0.0.1:" + server.getPort() + "/w.cgi").commit();
        // The collector is process-wide: it reads the settings of this test's application, as the
        // agent sets it at start.
        ReportManager.getAccessReportAgent();
        AccessCollector.setContext(app);
    }

    private static void report(String cmd, int result, long cost, String detail) {
        // Arguments 10, 11, 12 and 17 come back as commandid, resultcode, tmcost and detail, as
        // the batch test checks; arguments 13 and 14 are fixed and are not checked.
        ReportManager.getAccessReportAgent().report(new ReportArgsBuilder()
                .withArg10(cmd)
                .withArg11(result)
                .withArg12(cost)
                .withArg13(20L)
                .withArg14(40L)
                .withArg17(detail));
    }

    @Test
    public void accessReportsReachReportServerInBatches() throws Exception {
        setUpApp();
        // The collector sends once five statistics are buffered.
        for (int i = 0; i < 5; i++) {
            // For example, i = 3 reports cmd3 with result 0, cost 103 and "detail 3"; only cmd4
            // carries -10100.
            report("cmd" + i, i == 4 ? -10100 : 0, 100L + i, "detail " + i);
        }

        // Requests of earlier tests in this process left statistics in the collector too: each
        // statistic of this test is found by its command and read with the fields of its index.
        Set<String> found = new HashSet<String>();
        // Reads at most five batches, each waited for up to 10 s; a timeout gives null and fails
        // the assertNotNull below.
        for (int batch = 0; batch < 5 && found.size() < 5; batch++) {
            String body = server.next(10000);
            assertNotNull(body);
            Map<String, String> fields = new HashMap<String, String>();
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                // Each pair is split at its first '=', and only the value is URL-decoded.
                fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            assertEquals("2.0 ACO", fields.get("sdkversion"));
            // count tells how many indexed entries the batch carries; entry k's fields all end in
            // "_k".
            for (int k = 0; k < Integer.parseInt(fields.get("count")); k++) {
                String cmd = fields.get("commandid_" + k);
                if (cmd.matches("cmd[0-4]")) {
                    // The fourth character is the index digit: "cmd3" gives 3.
                    int i = cmd.charAt(3) - '0';
                    assertEquals(i == 4 ? "-10100" : "0", fields.get("resultcode_" + k));
                    assertEquals(String.valueOf(100 + i), fields.get("tmcost_" + k));
                    assertEquals("detail " + i, fields.get("detail_" + k));
                    found.add(cmd);
                }
            }
            // What a batch filled by those left goes out with the next five.
            for (int i = 0; i < 5 && found.size() < 5; i++) {
                report("other", 0, 1L, "");
            }
        }
        assertEquals(5, found.size());
    }

    @Test
    public void eventPropertiesKeepOnlyValuesAndEncodeThem() {
        // Of the seven entries, those with an empty value, an empty key or an empty array are
        // dropped, which leaves four: topic_id, game_id, praised and ids.
        Properties properties = ReportManager.PropertiesBuilder.create()
                .put("topic_id", "12")
                .put("empty", "")
                .put("", "no key")
                .putLong("game_id", 7L)
                .putBoolean("praised", true)
                .putArray("ids", new Object[]{1, "a", 2})
                .putArray("none", new Object[0])
                .build();

        assertEquals("12", properties.get("topic_id"));
        assertEquals("7", properties.get("game_id"));
        assertEquals("YES", properties.get("praised"));
        // Array items are joined with '|', so {1, "a", 2} becomes "1|a|2".
        assertEquals("1|a|2", properties.get("ids"));
        assertFalse(properties.containsKey("empty"));
        assertFalse(properties.containsKey("none"));
        assertEquals(4, properties.size());
    }

    /**
     * Loopback report server on a free port: answers 200 and hands each request's query or body
     * to the test.
     */
    private static class ReportServer {
        private final ServerSocket socket;
        /**
         * Unbounded queue that hands request bodies from the server thread to the test thread.
         */
        private final BlockingQueue<String> bodies = new LinkedBlockingQueue<String>();

        ReportServer() throws IOException {
            socket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Serves one connection at a time; after close, accept throws, the exception
                    // is swallowed, and the loop ends because the socket reports closed.
                    while (!socket.isClosed()) {
                        try {
                            Socket client = socket.accept();
                            handle(client);
                        } catch (IOException ignored) {
                        }
                    }
                }
            }, "report-server");
            // Daemon, so the thread never keeps the JVM alive after the tests.
            thread.setDaemon(true);
            thread.start();
        }

        int getPort() {
            return socket.getLocalPort();
        }

        /**
         * Returns null when nothing arrives within the given time.
         */
        String next(long millis) throws InterruptedException {
            return bodies.poll(millis, TimeUnit.MILLISECONDS);
        }

        /**
         * Reads the request line, then the headers up to the empty line, keeping only
         * Content-Length, whose prefix is 15 characters long; it queues the body (POST) or the
         * query (otherwise) and always answers 200 with "ok".
         */
        private void handle(Socket client) throws IOException {
            try {
                InputStream in = new BufferedInputStream(client.getInputStream());
                String requestLine = readLine(in);
                int length = 0;
                String line;
                while ((line = readLine(in)).length() > 0) {
                    if (line.toLowerCase().startsWith("content-length:")) {
                        length = Integer.parseInt(line.substring(15).trim());
                    }
                }
                String body;
                if (requestLine.startsWith("POST")) {
                    // The length counts bytes.
                    byte[] bytes = new byte[length];
                    // Reads exactly length bytes and only then decodes them as UTF-8, so
                    // multi-byte characters are never split.
                    new DataInputStream(in).readFully(bytes);
                    body = new String(bytes, "UTF-8");
                } else {
                    String target = requestLine.split(" ")[1];
                    // When the target has no '?', indexOf gives -1 and the whole target is queued.
                    body = target.substring(target.indexOf('?') + 1);
                }
                bodies.add(body);
                OutputStream out = client.getOutputStream();
                // Connection: close and the fixed length of 2 let the client finish reading; the
                // finally block then closes the socket.
                out.write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\nConnection: close\r\n\r\nok".getBytes("UTF-8"));
                out.flush();
            } finally {
                client.close();
            }
        }

        private static String readLine(InputStream in) throws IOException {
            StringBuilder line = new StringBuilder();
            // Reads byte by byte up to '\n' and drops '\r'; end of stream also returns what was
            // read so far, and an empty string ends the header loop.
            for (int c; (c = in.read()) >= 0 && c != '\n'; ) {
                if (c != '\r') {
                    line.append((char) c);
                }
            }
            return line.toString();
        }

        void close() throws IOException {
            socket.close();
        }
    }
}
