/*
 * Runs a TCP listener bound to 127.0.0.1. A daemon acceptor thread wraps each accepted socket in a
 * Connection, adds it to a shared copy-on-write list and starts one daemon reader thread for it.
 * Each reader reads framed requests, inflates compressed bodies and answers on the same socket.
 * push walks the same list from any thread, so send is synchronized per connection to keep frames
 * whole. stop sets the flag and closes the listening socket and every client socket, which ends
 * the blocking accept and reads; each reader then removes its own connection from the list.
 */
package backend;

import com.google.protobuf.nano.MessageNano;
import com.tencent.bible.falcon.data.Const;
import com.tencent.mtgp.proto.access_client_proto.TPackagePush;
import com.tencent.mtgp.proto.access_client_proto.TPackageReq;
import com.tencent.mtgp.proto.access_client_proto.TPackageRsp;
import com.tencent.mtgp.proto.access_client_proto.TPkgPushHead;
import com.tencent.mtgp.proto.access_client_proto.TPkgRspHead;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import almevel.BindUserReq;
import almevel.BindUserRsp;
import almevel.HelloRsp;
import almevel.UnBindUserReq;

/**
 * Part of the stand-in for the app's backend: the access point the Falcon client keeps its long
 * connection to. Each packet is a 4-byte big-endian length and an access_client_proto package;
 * Hello (also the heartbeat) and user bind/unbind are answered here, every other command goes to
 * {@link Commands}. Answers carry the request's seqNo; pushes go to the connections the user is
 * bound on.
 */
final class AccessServer implements Store.Pusher {

    private static final int HEARTBEAT_INTERVAL = 270 * 1000;
    private static final int HEARTBEAT_IDLE_INTERVAL = 10 * 60 * 1000;

    private final ServerSocket serverSocket;
    private final Commands commands;
    private final List<Connection> connections = new CopyOnWriteArrayList<Connection>();
    private volatile boolean stopped;

    AccessServer(int port, Commands commands) throws IOException {
        this.serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        this.commands = commands;
    }

    int getPort() {
        return serverSocket.getLocalPort();
    }

    void start() {
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        }, "backend-access");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    void stop() {
        stopped = true;
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        for (Connection connection : connections) {
            connection.close();
        }
    }

    private void acceptLoop() {
        while (!stopped) {
            try {
                final Connection connection = new Connection(serverSocket.accept());
                connections.add(connection);
                Thread reader = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        connection.readLoop();
                    }
                }, "backend-connection");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                if (!stopped) {
                    log("accept failed: " + e);
                }
            }
        }
    }

    @Override
    public void push(long uid, byte[] data) {
        for (Connection connection : connections) {
            if (connection.boundUids.contains(uid)) {
                TPackagePush push = new TPackagePush();
                push.head = new TPkgPushHead();
                push.head.type = Const.Packet.TYPE_PUSH;
                push.head.timestamp = System.currentTimeMillis();
                push.data = data;
                connection.send(MessageNano.toByteArray(push));
            }
        }
    }

    private final class Connection {
        final Socket socket;
        final List<Long> boundUids = new CopyOnWriteArrayList<Long>();
        private DataOutputStream output;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            socket.setTcpNoDelay(true);
            this.output = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        }

        void readLoop() {
            try {
                DataInputStream input = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                while (!stopped) {
                    int length = input.readInt();
                    if (length < 0 || length > Const.Packet.MAX_LENGTH) {
                        throw new IOException("bad packet length " + length);
                    }
                    byte[] packet = new byte[length];
                    input.readFully(packet);
                    handle(MessageNano.mergeFrom(new TPackageReq(), packet));
                }
            } catch (IOException e) {
                // closed by the client or by stop()
            } finally {
                close();
                connections.remove(this);
            }
        }

        private void handle(TPackageReq req) throws IOException {
            if (req.head == null) {
                return;
            }
            int cmd = req.head.cmdId;
            byte[] body = req.data;
            if ((req.head.flags & Const.Packet.FLAG_COMPRESSED) != 0) {
                body = inflate(body);
            }
            if (cmd == Const.Command.HELLO) {
                HelloRsp rsp = new HelloRsp();
                rsp.interval = HEARTBEAT_INTERVAL;
                rsp.idleInterval = HEARTBEAT_IDLE_INTERVAL;
                answer(req.head.seqNo, 0, MessageNano.toByteArray(rsp));
            } else if (cmd == Const.Command.BIND_USER) {
                BindUserReq bind = MessageNano.mergeFrom(new BindUserReq(), body);
                BindUserRsp rsp = new BindUserRsp();
                if (commands.isSessionValid(req.head.uin, bind.token)) {
                    if (!boundUids.contains(req.head.uin)) {
                        boundUids.add(req.head.uin);
                    }
                } else {
                    rsp.code = Commands.CODE_LOGIN_EXPIRED;
                }
                answer(req.head.seqNo, 0, MessageNano.toByteArray(rsp));
            } else if (cmd == Const.Command.UNBIND_USER) {
                UnBindUserReq unbind = MessageNano.mergeFrom(new UnBindUserReq(), body);
                boundUids.remove(req.head.uin);
                log("unbind " + unbind.userId);
                answer(req.head.seqNo, 0, new byte[0]);
            } else {
                answer(req.head.seqNo, 0, commands.handle(cmd, req.head.uin, body));
            }
        }

        private void answer(int seqNo, int result, byte[] data) {
            TPackageRsp rsp = new TPackageRsp();
            rsp.head = new TPkgRspHead();
            rsp.head.type = Const.Packet.TYPE_RESPONSE;
            rsp.head.seqNo = seqNo;
            rsp.head.result = result;
            rsp.data = data;
            send(MessageNano.toByteArray(rsp));
        }

        synchronized void send(byte[] packet) {
            try {
                output.writeInt(packet.length);
                output.write(packet);
                output.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static byte[] inflate(byte[] data) throws IOException {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 2 + 16);
        byte[] buffer = new byte[4096];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buffer, 0, n);
            }
        } catch (DataFormatException e) {
            throw new IOException(e);
        } finally {
            inflater.end();
        }
        return out.toByteArray();
    }

    static void log(String message) {
        System.out.println("[backend] " + message);
    }
}
