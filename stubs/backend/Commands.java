package backend;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mtgp.proto.access_client_proto.TPackageReq;
import com.tencent.mtgp.proto.access_client_proto.TPackageRsp;
import com.tencent.mtgp.proto.access_client_proto.TPkgRspHead;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend: the app's commands. Each transfer carries the app's
 * own package (TPackageReq: head with the command id, body the command's request message); the
 * answer is a TPackageRsp whose head holds the result code (and a message in its payload) and
 * whose body is the command's response message. The command groups register their handlers here.
 */
final class Commands {

    /** Result code the app takes as a lost sign-in (it signs the user out). */
    static final int CODE_LOGIN_EXPIRED = 204;
    static final int CODE_BAD_REQUEST = 400;
    static final int CODE_NOT_FOUND = 404;
    static final int CODE_SERVER_ERROR = 500;
    static final int CODE_UNKNOWN_COMMAND = 501;

    private static final Charset UTF8 = Charset.forName("UTF-8");
    /** Logs every command when the environment variable BACKEND_LOG is set. */
    private static final boolean LOG_ALL = System.getenv("BACKEND_LOG") != null;

    interface Handler {
        /** The response message, or null for an empty body. */
        MessageNano handle(Call call) throws IOException;
    }

    /** A failed command: its result code and the message shown to the user. */
    static final class Reject extends RuntimeException {
        final int code;

        Reject(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One command as received: who sent it and its request body. */
    static final class Call {
        final Store store;
        final int cmd;
        final long uid;
        private final byte[] body;

        Call(Store store, int cmd, long uid, byte[] body) {
            this.store = store;
            this.cmd = cmd;
            this.uid = uid;
            this.body = body != null ? body : new byte[0];
        }

        <T extends MessageNano> T read(T message) throws IOException {
            return MessageNano.mergeFrom(message, body);
        }

        /** The signed-in sender; commands that change data need one. */
        Store.User user() {
            Store.User user = store.user(uid);
            if (user == null) {
                throw new Reject(CODE_LOGIN_EXPIRED, "请先登录");
            }
            return user;
        }
    }

    /** One page of a list: the items from a start index, and where the next page starts (-1: none). */
    static final class Page<T> {
        static final int DEFAULT_SIZE = 20;

        final List<T> items;
        final int next;
        final int total;

        private Page(List<T> items, int next, int total) {
            this.items = items;
            this.next = next;
            this.total = total;
        }

        boolean hasMore() {
            return next >= 0;
        }

        static <T> Page<T> of(List<T> all, long start, int size) {
            int from = (int) Math.max(0, Math.min(start, all.size()));
            int to = Math.min(all.size(), from + (size > 0 ? size : DEFAULT_SIZE));
            return new Page<T>(new ArrayList<T>(all.subList(from, to)), to < all.size() ? to : -1, all.size());
        }

        /** The items after the one with the given id (from the first when the id is 0 or gone). */
        static <T> Page<T> after(List<T> all, List<Long> ids, long afterId, int size) {
            int at = afterId != 0 ? ids.indexOf(afterId) : -1;
            return of(all, at + 1, size);
        }
    }

    private final Store store;
    private final Map<Integer, Handler> handlers = new HashMap<Integer, Handler>();

    Commands(Store store) {
        this.store = store;
        AccountCommands.register(this);
        GameCommands.register(this);
        TopicCommands.register(this);
        ForumCommands.register(this);
        ServiceCommands.register(this);
    }

    void on(int cmd, Handler handler) {
        handlers.put(cmd, handler);
    }

    boolean isSessionValid(long uid, byte[] token) {
        synchronized (store) {
            Store.User user = store.user(uid);
            return user != null && token != null && user.sessionKey.equals(new String(token, UTF8));
        }
    }

    /**
     * Runs the command of one transfer. The store is locked while a handler runs, so every
     * command sees and leaves it whole.
     */
    byte[] handle(int transferCmd, long uid, byte[] transferBody) throws IOException {
        TPackageReq req = MessageNano.mergeFrom(new TPackageReq(), transferBody);
        int cmd = req.head != null && req.head.cmdId != 0 ? req.head.cmdId : transferCmd;
        TPackageRsp rsp = new TPackageRsp();
        rsp.head = new TPkgRspHead();
        rsp.head.seqNo = req.head != null ? req.head.seqNo : 0;
        Handler handler = handlers.get(cmd);
        try {
            if (handler == null) {
                throw new Reject(CODE_UNKNOWN_COMMAND, "不支持的请求");
            }
            MessageNano body;
            synchronized (store) {
                body = handler.handle(new Call(store, cmd, uid, req.data));
            }
            if (body != null) {
                rsp.data = MessageNano.toByteArray(body);
            }
            if (LOG_ALL) {
                AccessServer.log("cmd " + cmd + " from " + uid + ": 0");
            }
        } catch (Reject reject) {
            refuse(rsp, cmd, uid, reject.code, reject.getMessage(), "");
        } catch (IOException e) {
            // a request body that does not parse fails this command only
            refuse(rsp, cmd, uid, CODE_BAD_REQUEST, "请求格式错误", " (" + e + ")");
        } catch (RuntimeException e) {
            // e.g. an answer that does not serialise
            refuse(rsp, cmd, uid, CODE_SERVER_ERROR, "服务器错误", " (" + e + ")");
        }
        return MessageNano.toByteArray(rsp);
    }

    private static void refuse(TPackageRsp rsp, int cmd, long uid, int code, String message, String cause) {
        rsp.head.result = code;
        rsp.head.payload = message.getBytes(UTF8);
        AccessServer.log("cmd " + cmd + " from " + uid + ": " + code + " " + message + cause);
    }
}
