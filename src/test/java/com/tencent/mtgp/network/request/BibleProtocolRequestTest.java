/*
 * Exercises LazyProtocolRequest on its own, with no network. Requests are built with a fixed body
 * and response class. Answers are fed straight into processResponse as encoded TPackageRsp bytes,
 * and local failures go through failWith. Every outcome is appended to shared lists in call order:
 * listener calls and responses, reporter calls through NetworkDependence, and login_manager events
 * from EventCenter. Tests therefore assert by index. setUp installs the reporter and observer, and
 * tearDown removes both, so the shared singletons don't carry them into later tests.
 */
package com.tencent.mtgp.network.request;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.protobuf.nano.MessageNano;
import com.tencent.bible.ComponentContext;
import com.tencent.bible.event.Event;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Observer;
import com.tencent.mtgp.app.Global;
import com.tencent.mtgp.network.dependence.IPrototolReporter;
import com.tencent.mtgp.network.dependence.NetworkDependence;
import com.tencent.mtgp.proto.access_client_proto.TPackageReq;
import com.tencent.mtgp.proto.access_client_proto.TPackageRsp;
import com.tencent.mtgp.proto.access_client_proto.TPkgRspHead;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetCustomConfigReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TInAccountPoolRsp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Request building and response handling of the app's protocol requests (packet head, body,
 * result codes, listener and reporter), without the network in between.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BibleProtocolRequestTest {

    /**
     * Listener outcomes as "success:<cmd>" or "failure:<cmd>", in delivery order; responses holds
     * the matching response at the same index.
     */
    private final List<String> calls = new ArrayList<String>();
    private final List<ProtocolResponse> responses = new ArrayList<ProtocolResponse>();
    /**
     * Each entry keeps resultCode, eventName, reqSize and rspSize, in that order; cost and message
     * are not recorded.
     */
    private final List<Object[]> reports = new ArrayList<Object[]>();
    /**
     * Events received from the "login_manager" source, which the expired-session case expects
     * exactly once.
     */
    private final List<Event> loginEvents = new ArrayList<Event>();

    private final ProtocolRequestListener listener = new ProtocolRequestListener() {
        @Override
        public void onRequestSucceeded(int cmd, ProtocolRequest request, ProtocolResponse response) {
            calls.add("success:" + cmd);
            responses.add(response);
        }

        @Override
        public void onRequestFailed(int cmd, ProtocolRequest request, ProtocolResponse response) {
            calls.add("failure:" + cmd);
            responses.add(response);
        }
    };

    private final Observer loginObserver = new Observer() {
        @Override
        public void onNotify(Event event) {
            loginEvents.add(event);
        }
    };

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.versionName = "2.5.0.17";
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentContext.setAppContext(app);
        Global.initialize(app);
        NetworkDependence.getInstance().setReporter(new IPrototolReporter() {
            @Override
            public void report(int resultCode, String eventName, long costMillis, long reqSize, long rspSize, String message) {
                reports.add(new Object[]{resultCode, eventName, reqSize, rspSize});
            }
        });
        // Removed again in tearDown, since EventCenter outlives each test.
        EventCenter.getInstance().addObserver(loginObserver, "login_manager", 4);
    }

    @After
    public void tearDown() {
        EventCenter.getInstance().removeObserver(loginObserver);
        NetworkDependence.getInstance().setReporter(null);
    }

    /**
     * Every request carries an empty TGetCustomConfigReq body and decodes answers as
     * TInAccountPoolRsp, so the cases differ only in command id.
     */
    private static LazyProtocolRequest request(int cmd) {
        return LazyProtocolRequest.Builder.create(cmd)
                .setRequestBody(new TGetCustomConfigReq())
                .setResponseClass(TInAccountPoolRsp.class)
                .build();
    }

    /**
     * Wraps a head and raw body bytes into an encoded TPackageRsp, the form processResponse takes.
     */
    private static byte[] packet(TPkgRspHead head, byte[] body) {
        TPackageRsp rsp = new TPackageRsp();
        rsp.head = head;
        rsp.data = body;
        return MessageNano.toByteArray(rsp);
    }

    /**
     * A given message is stored as bytes in the head's payload; a null message leaves payload
     * unset.
     */
    private static TPkgRspHead head(int result, String message) {
        TPkgRspHead head = new TPkgRspHead();
        head.result = result;
        if (message != null) {
            head.payload = message.getBytes();
        }
        return head;
    }

    @Test
    public void requestCarriesCommandVersionAndEncodedBody() throws Exception {
        LazyProtocolRequest request = request(1207);
        // getRequestData yields the whole encoded TPackageReq. Decoding it back shows what goes on
        // the wire: command id, version tag, unique version id as bytes, and the body encoded
        // separately in data.
        byte[] data = request.getRequestData();

        TPackageReq sent = MessageNano.mergeFrom(new TPackageReq(), data);
        assertEquals(1207, sent.head.cmdId);
        assertEquals(Global.Const.getV1Tag(), sent.head.versionTag);
        assertArrayEquals(Global.Const.getUniqueVersionId().getBytes(), sent.head.uniqueVersionId);
        assertArrayEquals(MessageNano.toByteArray(new TGetCustomConfigReq()), sent.data);
        // requestSize is filled in by getRequestData and equals the length of the bytes it
        // returned.
        assertEquals(data.length, request.requestSize);
    }

    @Test
    public void answersReachTheListenerAndTheReporter() {
        TInAccountPoolRsp body = new TInAccountPoolRsp();
        body.inPool = true;

        LazyProtocolRequest ok = request(1207);
        ok.setListener(listener);
        // Result 0 with an encoded body goes to onRequestSucceeded, with the body decoded as the
        // response class, so inPool comes back true.
        ok.processResponse(10, packet(head(0, null), MessageNano.toByteArray(body)));

        LazyProtocolRequest refused = request(1208);
        refused.setListener(listener);
        // Result 301 with a payload message goes to onRequestFailed. The response keeps 301, and
        // its message starts with the payload text ("no permission").
        refused.processResponse(10, packet(head(301, "没有权限"), new byte[0]));

        assertEquals("success:1207", calls.get(0));
        assertTrue(((TInAccountPoolRsp) responses.get(0).getBody()).inPool);
        assertEquals("failure:1208", calls.get(1));
        assertEquals(301, responses.get(1).getResultCode());
        assertTrue(responses.get(1).getResultMsg().startsWith("没有权限"));
        // Each outcome is reported exactly once. The event name is the command id as a string, so
        // 1207 is reported as "1207".
        assertEquals(2, reports.size());
        assertEquals(0, reports.get(0)[0]);
        assertEquals("1207", reports.get(0)[1]);
        assertEquals(301, reports.get(1)[0]);
    }

    @Test
    public void brokenAnswersBecomeClientCodes() {
        // A packet that has data but no head.
        TPackageRsp noHead = new TPackageRsp();
        noHead.data = new byte[0];

        LazyProtocolRequest headless = request(1207);
        headless.setListener(listener);
        headless.processResponse(0, MessageNano.toByteArray(noHead));

        LazyProtocolRequest garbage = request(1207);
        garbage.setListener(listener);
        // Bytes that do not parse as a TPackageRsp.
        garbage.processResponse(0, new byte[]{(byte) 0xff, (byte) 0xff, 0x7f});

        // The missing head comes back as -1004, and the unparsable packet as -1002 with no body.
        // Both responses still carry a non-null message.
        assertEquals(-1004, responses.get(0).getResultCode());
        assertEquals(-1002, responses.get(1).getResultCode());
        assertNull(responses.get(1).getBody());
        for (ProtocolResponse response : responses) {
            assertNotNull(response.getResultMsg());
        }
    }

    @Test
    public void localFailureAndExpiredSessionSignal() {
        LazyProtocolRequest lost = request(1207);
        lost.setListener(listener);
        // failWith reaches the listener on the failure path with the code it was given.
        lost.failWith(-1001, "no body");

        LazyProtocolRequest expired = request(1209);
        expired.setListener(listener);
        // Result 204 fails the request and also sends a login_manager event with params [204,
        // 1209], the code and then the command. The event goes through the main looper, so the
        // looper is idled before the checks.
        expired.processResponse(0, packet(head(204, null), new byte[0]));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("failure:1207", calls.get(0));
        assertEquals(-1001, responses.get(0).getResultCode());
        assertEquals("failure:1209", calls.get(1));
        assertEquals(1, loginEvents.size());
        assertEquals(204, loginEvents.get(0).params[0]);
        assertEquals(1209, loginEvents.get(0).params[1]);
    }

    @Test
    public void ignoredCodesAreNotReported() {
        // No listener is set here, so only the reporter sees these. -1 and -10519 are never passed
        // to it, while -20000 is.
        request(1207).failWith(-1, "cancel");
        request(1207).failWith(-10519, "ignored");
        request(1207).failWith(-20000, "reported");

        assertEquals(1, reports.size());
        assertEquals(-20000, reports.get(0)[0]);
    }
}
