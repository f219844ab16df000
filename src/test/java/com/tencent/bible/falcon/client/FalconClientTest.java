/*
 * Exercises the client end to end over real sockets. Each test builds a fresh FalconClient aimed
 * at a loopback Peer, sends transfer requests and lets the peer read and answer them. It then
 * checks what reaches the TransferCallback. The Peer serves one connection at a time on an accept
 * thread: it answers handshake and bind commands itself and queues every other request for the
 * test to take with next(). A test must take the request with next() before answering, because the
 * answer is routed by the seqNo read from that request. Timeouts are driven by advancing the
 * Robolectric clock instead of sleeping.
 */
package com.tencent.bible.falcon.client;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Looper;

import com.google.protobuf.nano.MessageNano;
import com.tencent.bible.falcon.Global;
import com.tencent.bible.falcon.config.ServerListManager;
import com.tencent.bible.falcon.config.ServerType;
import com.tencent.bible.falcon.config.Settings;
import com.tencent.bible.falcon.data.Const;
import com.tencent.bible.falcon.ipc.PushData;
import com.tencent.bible.falcon.ipc.RemoteCallback;
import com.tencent.bible.falcon.ipc.RemoteData;
import com.tencent.bible.falcon.push.PushReceiver;
import com.tencent.bible.falcon.session.FalconSessionManager;
import com.tencent.bible.falcon.ultimate.UltimateClient;
import com.tencent.mtgp.proto.access_client_proto.TPackagePush;
import com.tencent.mtgp.proto.access_client_proto.TPackageReq;
import com.tencent.mtgp.proto.access_client_proto.TPackageRsp;
import com.tencent.mtgp.proto.access_client_proto.TPkgPushHead;
import com.tencent.mtgp.proto.access_client_proto.TPkgRspHead;

import org.junit.AfterClass;
import org.junit.Before;
import com.tencent.tgpmobile.TestApp;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import almevel.HelloRsp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Falcon client as the app drives it (FalconClient + UltimateClient, in-process), against a
 * loopback peer that reads the client's framed packets and answers them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FalconClientTest {

    /**
     * One server socket shared by every test from startPeer to stopPeer, so a connection dropped
     * in one test is accepted again on the same port in the next.
     */
    private static Peer peer;

    private FalconClient client;

    @BeforeClass
    public static void startPeer() throws IOException {
        peer = new Peer();
    }

    @AfterClass
    public static void stopPeer() throws IOException {
        peer.close();
    }

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestApp.pointSessionAt(RuntimeEnvironment.getApplication(), "127.0.0.1:" + peer.getPort());
        UltimateClient ultimateClient = new UltimateClient();
        ultimateClient.setAppId(1);
        ultimateClient.setTerminalType(16640);
        ultimateClient.setJobSchedulerEnabled(false);
        client = new FalconClient(context, ultimateClient);
        client.start();
        // Drops any request an earlier test left queued, so the first next() here returns one this
        // test sent.
        peer.requests.clear();
    }

    @Test
    public void transferReachesPeerAndAnswerComesBack() throws Exception {
        Result result = new Result();
        client.transfer(args(1501, "hello".getBytes(), 5000), result);

        // Blocks up to 10 seconds until the peer decodes a non-handshake request, failing the test
        // if none arrives.
        TPackageReq req = peer.next();
        assertEquals(1501, req.head.cmdId);
        // The uin is the account uid 42 that args() sets on every request.
        assertEquals(42L, req.head.uin);
        assertArrayEquals("hello".getBytes(), req.data);

        // Answers with the seqNo read from the request, since that is the only link between this
        // response and the pending callback.
        peer.answer(req.head.seqNo, 0, "world".getBytes());
        RemoteData.TransferResult answer = result.await();
        assertEquals(0, answer.getFalconCode());
        assertArrayEquals("world".getBytes(), answer.getBizBuffer());
    }

    @Test
    public void answerResultCodeIsTheFalconCode() throws Exception {
        Result result = new Result();
        client.transfer(args(1502, new byte[]{1}, 5000), result);

        // A result of 204 in the response head must reach the callback unchanged as the falcon
        // code.
        peer.answer(peer.next().head.seqNo, 204, new byte[0]);
        assertEquals(204, result.await().getFalconCode());
    }

    @Test
    public void answersAreMatchedBySequence() throws Exception {
        Result first = new Result();
        Result second = new Result();
        client.transfer(args(1100, new byte[]{1}, 5000), first);
        TPackageReq firstReq = peer.next();
        client.transfer(args(1100, new byte[]{2}, 5000), second);
        TPackageReq secondReq = peer.next();

        // Answers in reverse order: if the client matched responses by arrival, first would get
        // {22} and the assertions below would fail.
        peer.answer(secondReq.head.seqNo, 0, new byte[]{22});
        peer.answer(firstReq.head.seqNo, 0, new byte[]{11});
        assertArrayEquals(new byte[]{11}, first.await().getBizBuffer());
        assertArrayEquals(new byte[]{22}, second.await().getBizBuffer());
    }

    @Test
    public void unansweredRequestTimesOut() throws Exception {
        Result result = new Result();
        // A 300 ms timeout, so advancing the clock by 400 ms below is enough to expire it.
        client.transfer(args(1129, new byte[]{1}, 300), result);

        assertNotNull(peer.next());
        // Timeouts run on the session looper against the Robolectric clock.
        ShadowSystemClock.advanceBy(Duration.ofMillis(400));
        // Past the 300 ms timeout the callback gets TIMEOUT with no business buffer.
        RemoteData.TransferResult answer = result.await();
        assertEquals(Const.Error.TIMEOUT, answer.getFalconCode());
        assertNull(answer.getBizBuffer());
    }

    @Test
    public void timedOutRequestIsSentAgainWhenRetryAllowed() throws Exception {
        Result result = new Result();
        RemoteData.TransferArgs args = args(1130, new byte[]{3}, 300);
        // One retry is allowed, so the timeout below resends the request instead of failing the
        // callback.
        args.setSupportRetry(true);
        args.setRetryCount(1);
        client.transfer(args, result);

        TPackageReq first = peer.next();
        ShadowSystemClock.advanceBy(Duration.ofMillis(400));
        // The resent request keeps its seqNo, which is why answering it completes the original
        // callback.
        TPackageReq again = peer.next();
        assertEquals(first.head.seqNo, again.head.seqNo);
        peer.answer(again.head.seqNo, 0, new byte[]{4});
        assertArrayEquals(new byte[]{4}, result.await().getBizBuffer());
    }

    @Test
    public void droppedConnectionFailsRequestAndNextOneReconnects() throws Exception {
        Result lost = new Result();
        client.transfer(args(1210, new byte[]{5}, 5000), lost);
        assertNotNull(peer.next());
        // Closing the peer's socket ends its readLoop, and the accept thread goes back to waiting;
        // the client sees the connection close while the request is still pending.
        peer.dropConnection();
        assertEquals(Const.Error.CONNECTION_CLOSED, lost.await().getFalconCode());

        Result next = new Result();
        // No connection is open now, so this transfer makes the client connect again, and the peer
        // accepts it on the same port.
        client.transfer(args(1210, new byte[]{6}, 5000), next);
        peer.answer(peer.next().head.seqNo, 0, new byte[]{7});
        assertArrayEquals(new byte[]{7}, next.await().getBizBuffer());
    }

    @Test
    public void unreachableServerFailsWithConnectError() throws Exception {
        // Drops the live connection and waits for the client to notice, so the next transfer has
        // to open a new connection to the changed server list.
        peer.dropConnection();
        awaitDisconnected();
        // Binds an ephemeral port and closes it at once, giving a port that has no listener at the
        // moment of the transfer.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        int deadPort = closed.getLocalPort();
        closed.close();
        ServerListManager.getInstance().setServerList(ServerType.RELEASE, "127.0.0.1:" + deadPort);
        try {
            Result result = new Result();
            client.transfer(args(1512, new byte[]{8}, 5000), result);
            assertEquals(Const.Error.CONNECT_FAILED, result.await().getFalconCode());
        } finally {
            // Restores the peer's address so the session in later tests connects to the peer
            // again.
            ServerListManager.getInstance().setServerList(ServerType.RELEASE, "127.0.0.1:" + peer.getPort());
        }
    }

    @Test
    public void pushReachesPushReceiver() throws Exception {
        // A request first, so the session is connected before the peer pushes.
        Result result = new Result();
        client.transfer(args(109, new byte[]{9}, 5000), result);
        peer.answer(peer.next().head.seqNo, 0, new byte[0]);
        // Waiting for the answer guarantees the session is connected and the peer holds an output
        // stream before push() writes to it.
        result.await();

        final BlockingQueue<PushData> pushes = new LinkedBlockingQueue<PushData>();
        PushReceiver receiver = new PushReceiver() {
            @Override
            public boolean onPushData(PushData[] datas) {
                pushes.addAll(Arrays.asList(datas));
                return true;
            }
        };
        // Registered on the application context so the broadcast the client sends for pushAction
        // reaches this receiver.
        RuntimeEnvironment.getApplication().registerReceiver(receiver, new IntentFilter(PushReceiver.pushAction),
                Context.RECEIVER_NOT_EXPORTED);

        peer.push(1234567L, "news".getBytes());
        PushData push = null;
        long deadline = System.currentTimeMillis() + 5000;
        // Delivery goes through the main looper under Robolectric, so the loop idles it and then
        // polls for 20 ms, up to 5 seconds of wall time.
        while (push == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            push = pushes.poll(20, TimeUnit.MILLISECONDS);
        }
        assertNotNull(push);
        // The timestamp from the push head arrives as the push's time.
        assertEquals(1234567L, push.getTime());
        assertArrayEquals("news".getBytes(), push.getData());
    }

    /**
     * Polls every 10 ms for up to 5 seconds and returns silently on timeout; the caller's later
     * assertions catch a session that never dropped.
     */
    private static void awaitDisconnected() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        // Treats every state value at or above STATE_CONNECTED as connected, so it relies on that
        // ordering of the state constants.
        while (FalconSessionManager.getInstance().getSessionState() >= FalconSessionManager.STATE_CONNECTED
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
    }

    /**
     * Every request carries account uid 42; timeout is in milliseconds.
     */
    private static RemoteData.TransferArgs args(int command, byte[] body, int timeout) {
        RemoteData.TransferArgs args = new RemoteData.TransferArgs();
        args.setAccountUid(42L);
        args.setCommand(command);
        args.setBusiData(body);
        args.setTimeout(timeout);
        return args;
    }

    /**
     * Hands each finished result from the callback thread to the test thread through a queue.
     */
    private static class Result extends RemoteCallback.TransferCallback {
        private final BlockingQueue<RemoteData.TransferResult> results = new LinkedBlockingQueue<RemoteData.TransferResult>();

        @Override
        public void onTransferFinished(RemoteData.TransferArgs args, RemoteData.TransferResult result) {
            results.add(result);
        }

        RemoteData.TransferResult await() throws InterruptedException {
            // Waits up to 10 seconds and fails with "no result" when the callback never fired.
            RemoteData.TransferResult result = results.poll(10, TimeUnit.SECONDS);
            assertNotNull("no result", result);
            return result;
        }
    }

    /**
     * Loopback server: reads length-prefixed TPackageReq packets, answers Hello and bind itself and
     * hands every other request to the test.
     */
    private static class Peer {
        /**
         * Only requests the peer does not answer itself; handshake and bind traffic never appears
         * here.
         */
        final BlockingQueue<TPackageReq> requests = new LinkedBlockingQueue<TPackageReq>();
        private final ServerSocket server;
        /**
         * Written by the accept thread and read by the test thread, hence volatile.
         */
        private volatile Socket socket;
        private volatile DataOutputStream output;

        Peer() throws IOException {
            server = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
            Thread acceptor = new Thread(new Runnable() {
                @Override
                public void run() {
                    acceptLoop();
                }
            }, "peer-accept");
            // Daemon, so an accept that is still blocked cannot keep the test JVM alive.
            acceptor.setDaemon(true);
            acceptor.start();
        }

        int getPort() {
            return server.getLocalPort();
        }

        private void acceptLoop() {
            // Closing the server makes accept throw; the exception is swallowed and this check
            // then ends the loop.
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    // Locked like send and dropConnection, so they never see the socket of one
                    // connection paired with the output stream of another.
                    synchronized (this) {
                        socket = s;
                        output = new DataOutputStream(s.getOutputStream());
                    }
                    // Serves this connection until it fails; only then is the next connection
                    // accepted, so at most one client connection is live.
                    readLoop(s);
                } catch (IOException ignored) {
                }
            }
        }

        private void readLoop(Socket s) {
            try {
                DataInputStream input = new DataInputStream(s.getInputStream());
                while (true) {
                    // Each frame is a 4-byte big-endian length followed by that many bytes; end of
                    // stream throws here and ends the loop.
                    byte[] packet = new byte[input.readInt()];
                    input.readFully(packet);
                    TPackageReq req = MessageNano.mergeFrom(new TPackageReq(), packet);
                    // Handshake is answered at once with an empty HelloRsp, so the client's
                    // connect completes without the test's help.
                    if (req.head.cmdId == Const.Command.HELLO) {
                        answer(req.head.seqNo, 0, MessageNano.toByteArray(new HelloRsp()));
                    } else if (req.head.cmdId == Const.Command.BIND_USER || req.head.cmdId == Const.Command.UNBIND_USER) {
                        answer(req.head.seqNo, 0, new byte[0]);
                    } else {
                        requests.add(req);
                    }
                }
            } catch (IOException ignored) {
            }
        }

        TPackageReq next() throws InterruptedException {
            TPackageReq req = requests.poll(10, TimeUnit.SECONDS);
            assertNotNull("peer got no request", req);
            return req;
        }

        void answer(int seq, int result, byte[] data) throws IOException {
            TPackageRsp rsp = new TPackageRsp();
            rsp.head = new TPkgRspHead();
            // Marked as a response so the client routes it by seqNo to a pending request rather
            // than treating it as a push.
            rsp.head.type = Const.Packet.TYPE_RESPONSE;
            rsp.head.seqNo = seq;
            rsp.head.result = result;
            rsp.data = data;
            send(MessageNano.toByteArray(rsp));
        }

        void push(long time, byte[] data) throws IOException {
            TPackagePush push = new TPackagePush();
            push.head = new TPkgPushHead();
            push.head.type = Const.Packet.TYPE_PUSH;
            push.head.timestamp = time;
            push.data = data;
            send(MessageNano.toByteArray(push));
        }

        /**
         * Synchronized so an answer written by the read thread and one written by the test thread
         * never interleave their frames.
         */
        private synchronized void send(byte[] packet) throws IOException {
            output.writeInt(packet.length);
            output.write(packet);
            output.flush();
        }

        /**
         * Closes only the current connection; the server socket stays open and the accept thread
         * waits for the next one.
         */
        synchronized void dropConnection() throws IOException {
            if (socket != null) {
                socket.close();
            }
        }

        /**
         * The server closes first so the accept loop stops rather than accepting a new connection
         * after dropConnection.
         */
        void close() throws IOException {
            server.close();
            dropConnection();
        }
    }
}
