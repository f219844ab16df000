/*
 * Drives real requests and pushes end to end through the NetworkEngine. Each test prepares the
 * app's globals, starts a FalconPeer loopback backend and then the engine. It queues a canned
 * answer on the peer, sends a LazyProtocolRequest, and waits for the listener or push callback.
 * Results sorts listener callbacks into blocking queues. await polls those queues while idling the
 * Robolectric main looper, so callbacks posted to the main thread are delivered while the test
 * thread waits. setUpApp has to run before the engine starts, so the context, package info and
 * login manager are already in place.
 */
package com.tencent.mtgp.network;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.protobuf.nano.MessageNano;
import com.tencent.bible.ComponentContext;
import com.tencent.bible.app.BaseApplicationDelegate;
import com.tencent.bible.router.RouterContext;
import com.tencent.mtgp.app.Global;
import com.tencent.mtgp.network.dependence.ILoginManager;
import com.tencent.mtgp.network.dependence.NetworkDependence;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequestListener;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.access_client_proto.TPackageReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TInAccountPoolRsp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import fenrivia.ExpressMsg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Requests and pushes as the app sends and receives them: NetworkEngine, FalconTransferAgent and
 * the Falcon client against a loopback backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkEngineTest {

    /**
     * Backend for the current test. Answers are registered on it by command id before sending, and
     * next reads back the packet it received for a command.
     */
    private FalconPeer peer;

    /**
     * Public and static so other classes can prepare the same app state. It can run before every
     * test, because the delegate, router context and login manager are only set while still
     * missing. The installed package gets a fixed versionName before the globals are initialized.
     */
    public static void setUpApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.versionName = "2.5.0.17";
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentContext.setAppContext(app);
        Global.initialize(app);
        // Each test has its own application; the Falcon client, made once, broadcasts through it.
        com.tencent.bible.falcon.Global.init(app);
        // The application's delegate, as the Tinker stand-in creates it at start.
        if (BaseApplicationDelegate.getInstance() == null) {
            new BaseApplicationDelegate(app, 0, false, 0L, 0L, new Intent());
        }
        // The router's context and the login manager, as the start sets them (LoginManager reads
        // through the context); where a start in this process set them, they stay.
        if (RouterContext.sContext == null) {
            RouterContext.sContext = app;
        }
        if (NetworkDependence.getInstance().getLoginManager() == null) {
            NetworkDependence.getInstance().setLoginManager(new ILoginManager() {
                @Override
                public long getUserId() {
                    // A fixed user id returned to anything that asks the login manager.
                    return 42L;
                }
            });
        }
    }

    @Before
    public void setUp() throws Exception {
        // The order is app globals, then the peer, then the engine, so the engine starts with the
        // context prepared and the peer already running.
        setUpApp();
        peer = FalconPeer.start();
        NetworkEngine.getInstance().start(RuntimeEnvironment.getApplication());
    }

    /**
     * Waits up to 10 seconds for one item, polling 20 ms at a time and idling the main looper
     * between polls. An answer delivered on the third poll returns after about 60 ms. A timeout
     * returns null, which the callers' assertNotNull turns into a failure.
     */
    private static <T> T await(BlockingQueue<T> queue) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            T item = queue.poll(20, TimeUnit.MILLISECONDS);
            if (item != null) {
                return item;
            }
            // While this thread blocks in poll, nothing posted to the main looper runs, so idling
            // here is what lets main-thread callbacks reach the queues at all.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return null;
    }

    /**
     * Each outcome lands in its own queue, so a test waits only on the outcome it expects, and the
     * wrong outcome shows up as a null from await.
     */
    private static final class Results implements ProtocolRequestListener {
        final BlockingQueue<ProtocolResponse> succeeded = new LinkedBlockingQueue<ProtocolResponse>();
        final BlockingQueue<ProtocolResponse> failed = new LinkedBlockingQueue<ProtocolResponse>();

        @Override
        public void onRequestSucceeded(int cmd, ProtocolRequest request, ProtocolResponse response) {
            succeeded.add(response);
        }

        @Override
        public void onRequestFailed(int cmd, ProtocolRequest request, ProtocolResponse response) {
            failed.add(response);
        }
    }

    @Test
    public void requestReachesBackendAndAnswerReachesListener() throws Exception {
        TInAccountPoolRsp body = new TInAccountPoolRsp();
        body.inPool = true;
        // The answer for 1207 (result 0, inPool true) is registered before sending, so it is ready
        // when the request arrives.
        peer.answer(1207, 0, body);
        Results results = new Results();
        LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1207)
                .setResponseClass(TInAccountPoolRsp.class).build();
        request.setListener(results);

        // sendRequest returns the sequence number it gave the request, which must match the
        // request's own getSeqNo.
        int seq = NetworkEngine.getInstance().sendRequest(request);

        assertEquals(request.getSeqNo(), seq);
        // The packet the peer received for 1207, decoded; its head must carry the client's version
        // tag.
        TPackageReq sent = peer.next(1207);
        assertNotNull(sent);
        assertEquals(Global.Const.getV1Tag(), sent.head.versionTag);
        ProtocolResponse response = await(results.succeeded);
        assertNotNull(response);
        assertTrue(((TInAccountPoolRsp) response.getBody()).inPool);
    }

    @Test
    public void backendRefusalReachesFailure() throws Exception {
        // A nonzero result with no body; the failure listener must get the same 301 back.
        peer.answer(1208, 301, null);
        Results results = new Results();
        LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1208)
                .setResponseClass(TInAccountPoolRsp.class).build();
        request.setListener(results);

        NetworkEngine.getInstance().sendRequest(request);

        ProtocolResponse response = await(results.failed);
        assertNotNull(response);
        assertEquals(301, response.getResultCode());
    }

    @Test
    public void pushReachesSubscriberWithItsPayload() throws Exception {
        final BlockingQueue<byte[]> pushed = new LinkedBlockingQueue<byte[]>();
        FalconPushManager.IPushCallback callback = new FalconPushManager.IPushCallback() {
            @Override
            public void onPush(int cmdType, byte[] msg) {
                pushed.add(msg);
            }
        };
        // The manager is registered before the callback subscribes to message type 1002, the same
        // msgType as the ExpressMsg pushed below.
        FalconPushManager.getInstance().register();
        FalconPushManager.getInstance().subscribe(callback, 1002);
        // A request first, so the session is connected before the backend pushes.
        peer.answer(1207, 0, new TInAccountPoolRsp());
        Results results = new Results();
        LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1207).build();
        request.setListener(results);
        NetworkEngine.getInstance().sendRequest(request);
        assertNotNull(await(results.succeeded));

        ExpressMsg msg = new ExpressMsg();
        msg.msgType = 1002;
        msg.payload = "count:3".getBytes();
        msg.signature = "sig".getBytes();
        // The encoded ExpressMsg is pushed with the current time; only its payload bytes, not its
        // signature, must reach the callback.
        peer.push(System.currentTimeMillis(), MessageNano.toByteArray(msg));

        try {
            assertArrayEquals("count:3".getBytes(), await(pushed));
        } finally {
            // Unsubscribed in finally, because FalconPushManager is a shared instance and the
            // callback would otherwise stay subscribed after the test.
            FalconPushManager.getInstance().unsubscribe(callback);
        }
    }
}
