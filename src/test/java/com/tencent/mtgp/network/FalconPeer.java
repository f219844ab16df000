/*
 * A single accept thread takes one connection at a time, keeps writing to that connection's
 * stream, and reads length-prefixed TPackageReq frames until the stream fails. Session commands
 * get an immediate response with an empty result; other frames are unwrapped, queued by their
 * inner command id, and answered only if answer() set a response for that id. Tests set answers,
 * drive the app, then call next() to read what was sent, or push() to send an unsolicited packet
 * on the current connection. Answers last for the whole run, while start() clears the received
 * requests.
 */
package com.tencent.mtgp.network;

import android.os.Looper;

import com.google.protobuf.nano.MessageNano;
import com.tencent.bible.falcon.data.Const;
import com.tencent.mtgp.proto.access_client_proto.TPackagePush;
import com.tencent.mtgp.proto.access_client_proto.TPackageReq;
import com.tencent.mtgp.proto.access_client_proto.TPackageRsp;
import com.tencent.mtgp.proto.access_client_proto.TPkgPushHead;
import com.tencent.mtgp.proto.access_client_proto.TPkgRspHead;
import com.tencent.tgpmobile.TestApp;

import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import almevel.HelloRsp;

import static org.robolectric.Shadows.shadowOf;

/**
 * Loopback stand-in for the app's backend, on 127.0.0.1 with a free port: it reads the Falcon
 * client's framed packets, answers the session commands itself and answers app commands (the
 * inner TPackageReq that BibleProtocolRequest builds) with the answer set for their command.
 * One peer serves every test of the run, since the network engine and its Falcon client are
 * process-wide.
 */
public final class FalconPeer {

    /**
     * Made once and shared by every test, since the session it serves is process-wide.
     */
    private static FalconPeer instance;

    private final ServerSocket server;
    /**
     * Set by the accept thread for each new connection and read by callers of push, hence
     * volatile; each accepted connection replaces the previous stream.
     */
    private volatile DataOutputStream output;
    /**
     * Written by tests and read by the accept thread, so it is a concurrent map; keyed by the
     * inner command id.
     */
    private final Map<Integer, TPackageRsp> answers = new ConcurrentHashMap<Integer, TPackageRsp>();
    private final Map<Integer, BlockingQueue<TPackageReq>> received = new ConcurrentHashMap<Integer, BlockingQueue<TPackageReq>>();

    /**
     * Starts the peer once and points the Falcon session at it; the requests an earlier test left
     * are dropped.
     */
    public static synchronized FalconPeer start() throws IOException, InterruptedException {
        // Synchronized, so two callers cannot both create a server.
        if (instance == null) {
            instance = new FalconPeer();
        }
        // The session is pointed at the port on every call, not only the first.
        TestApp.pointSessionAt(RuntimeEnvironment.getApplication(), "127.0.0.1:" + instance.server.getLocalPort());
        // Only received is cleared; an answer set by an earlier test still applies to later
        // requests of that command.
        instance.received.clear();
        return instance;
    }

    private FalconPeer() throws IOException {
        // Port 0 lets the system pick a free port, with a backlog of 8, bound to the loopback
        // address only.
        server = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                // read blocks until its socket fails, so connections are served one after another,
                // not together.
                while (!server.isClosed()) {
                    try {
                        Socket socket = server.accept();
                        output = new DataOutputStream(socket.getOutputStream());
                        read(socket);
                    } catch (IOException ignored) {
                    }
                }
            }
        }, "falcon-peer");
        // Daemon, so the never-ending accept loop does not keep the JVM alive after the tests.
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /**
     * Answers every later request of the command with the result code and body.
     */
    public void answer(int cmd, int result, MessageNano body) {
        TPackageRsp rsp = new TPackageRsp();
        rsp.head = new TPkgRspHead();
        rsp.head.result = result;
        // A null body becomes an empty byte array, so the response always has data.
        rsp.data = body != null ? MessageNano.toByteArray(body) : new byte[0];
        // A later call for the same command replaces the earlier answer.
        answers.put(cmd, rsp);
    }

    /**
     * The next app request of the command, waiting up to 10 s while the main looper runs.
     */
    public TPackageReq next(int cmd) throws InterruptedException {
        // Polls in 20 ms steps and runs the main looper between polls, so that main-thread work
        // leading to the request can proceed; after 10000 ms it returns null.
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            TPackageReq req = queue(cmd).poll(20, TimeUnit.MILLISECONDS);
            if (req != null) {
                return req;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return null;
    }

    public void push(long time, byte[] data) throws IOException {
        TPackagePush push = new TPackagePush();
        push.head = new TPkgPushHead();
        // Marked as a push packet with the given timestamp, and sent on the current connection
        // with the same framing as responses.
        push.head.type = Const.Packet.TYPE_PUSH;
        push.head.timestamp = time;
        push.data = data;
        send(MessageNano.toByteArray(push));
    }

    /**
     * Creates the queue on first use, so next() can wait on a command before any request of it has
     * arrived.
     */
    private BlockingQueue<TPackageReq> queue(int cmd) {
        BlockingQueue<TPackageReq> queue = received.get(cmd);
        if (queue == null) {
            received.put(cmd, queue = new LinkedBlockingQueue<TPackageReq>());
        }
        return queue;
    }

    private void read(Socket socket) {
        try {
            DataInputStream input = new DataInputStream(socket.getInputStream());
            while (true) {
                // Each frame is a 4-byte big-endian length from readInt followed by that many
                // bytes; readFully waits for the whole body.
                byte[] packet = new byte[input.readInt()];
                input.readFully(packet);
                TPackageReq req = MessageNano.mergeFrom(new TPackageReq(), packet);
                int cmd = req.head.cmdId;
                // HELLO is answered with an empty HelloRsp under the request's own sequence
                // number.
                if (cmd == Const.Command.HELLO) {
                    respond(req.head.seqNo, MessageNano.toByteArray(new HelloRsp()));
                } else if (cmd == Const.Command.BIND_USER || cmd == Const.Command.UNBIND_USER) {
                    respond(req.head.seqNo, new byte[0]);
                } else {
                    // The app request travels inside the outer packet's data as a second
                    // TPackageReq; it is queued by its inner command id but answered under the
                    // outer sequence number.
                    TPackageReq appReq = MessageNano.mergeFrom(new TPackageReq(), req.data);
                    queue(appReq.head.cmdId).add(appReq);
                    TPackageRsp answer = answers.get(appReq.head.cmdId);
                    // Without an answer for the command nothing is sent back, so the app's request
                    // stays unanswered.
                    if (answer != null) {
                        respond(req.head.seqNo, MessageNano.toByteArray(answer));
                    }
                }
            }
        } catch (IOException ignored) {
        }
    }

    private void respond(int seq, byte[] data) throws IOException {
        TPackageRsp rsp = new TPackageRsp();
        rsp.head = new TPkgRspHead();
        rsp.head.type = Const.Packet.TYPE_RESPONSE;
        rsp.head.seqNo = seq;
        // The outer result is always 0; an app-level result set by answer() is inside data.
        rsp.head.result = 0;
        rsp.data = data;
        send(MessageNano.toByteArray(rsp));
    }

    /**
     * Synchronized, so a response from the accept thread and a push from a test cannot interleave
     * their length and body.
     */
    private synchronized void send(byte[] packet) throws IOException {
        output.writeInt(packet.length);
        output.write(packet);
        output.flush();
    }
}
