/*
 * Runs the single session with the server. Each request becomes a Pending with a sequence number.
 * It is written at once while connected, or parked in waiting while a connect starts, and it stays
 * in inflight until a reply with the same sequence arrives. Public methods and SessionConnection
 * callbacks all post to the session handler, so inflight, waiting, accounts and connection change
 * only on that thread. A Pending is also its own timeout Runnable. Timeouts and lost connections
 * either resend it within its RetryInfo or fail it to the listener, and every known account is
 * bound again after each connect.
 */
package com.tencent.bible.falcon.session;

import android.os.Handler;
import android.os.Process;

import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.tencent.bible.falcon.config.ServerListManager;
import com.tencent.bible.falcon.data.Const;
import com.tencent.bible.falcon.data.RetryInfo;
import com.tencent.bible.falcon.ipc.Account;
import com.tencent.bible.falcon.ipc.Client;
import com.tencent.bible.falcon.ipc.PushData;
import com.tencent.bible.falcon.protocol.OnDataSendListener;
import com.tencent.bible.falcon.protocol.request.Request;
import com.tencent.bible.falcon.service.FalconGlobal;
import com.tencent.bible.falcon.service.FalconNotify;
import com.tencent.bible.falcon.util.HandlerThreadEx;
import com.tencent.bible.falcon.util.ProtoUtil;
import com.tencent.bible.falcon.util.log.FLog;
import com.tencent.mtgp.proto.access_client_proto.TPackagePush;
import com.tencent.mtgp.proto.access_client_proto.TPackageReq;
import com.tencent.mtgp.proto.access_client_proto.TPackageRsp;
import com.tencent.mtgp.proto.access_client_proto.TPkgReqHead;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.Deflater;

import almevel.BindUserReq;
import almevel.BindUserRsp;
import almevel.UnBindUserReq;

/**
 * Falcon模块中心：维护到服务器的长连接会话，发送请求并按序列号匹配应答，处理超时、重试和推送。
 * 所有状态只在会话线程上修改，监听者也在会话线程上被回调
 */
public final class FalconSessionManager {

	private static final String TAG = "FalconSessionManager";

	/** 还没有打开过会话 */
	public static final int STATE_IDLE = 0;
	/** 正在连接服务器 */
	public static final int STATE_CONNECTING = 1;
	/** 连接失败或已断开 */
	public static final int STATE_DISCONNECTED = 2;
	/** 已连接，可以发送请求 */
	public static final int STATE_CONNECTED = 3;
	/** 已连接且Hello成功 */
	public static final int STATE_READY = 4;

	/**
	 * The first getInstance creates the instance and posts start(); double-checked locking on the
	 * volatile field makes that happen once.
	 */
	private static volatile FalconSessionManager instance;

	public static FalconSessionManager getInstance() {
		if (instance == null) {
			synchronized (FalconSessionManager.class) {
				if (instance == null) {
					instance = new FalconSessionManager();
					instance.start();
				}
			}
		}
		return instance;
	}

	private final Handler handler;

	/**
	 * Atomic because sendRequest takes numbers on the caller's thread before posting.
	 */
	private final AtomicInteger sequence = new AtomicInteger();

	/**
	 * Volatile because getSessionState reads it from any thread; it is written only on the session
	 * thread.
	 */
	private volatile int state = STATE_IDLE;

	/**
	 * Replaced on each connect and set to null on failure or close; callbacks from any other
	 * SessionConnection are ignored by comparing with this field.
	 */
	private SessionConnection connection;

	/** 已发出、等待应答的请求，按序列号 */
	private final Map<Integer, Pending> inflight = new HashMap<Integer, Pending>();

	/** 等待连接建立后发送的请求 */
	private final LinkedList<Pending> waiting = new LinkedList<Pending>();

	/** 已登录的账号，连接建立后逐个绑定 */
	private final Map<Long, Account> accounts = new HashMap<Long, Account>();

	private FalconSessionManager() {
		HandlerThreadEx thread = new HandlerThreadEx("Falcon.Session", true, Process.THREAD_PRIORITY_DEFAULT, null);
		handler = thread.getHandler();
	}

	/**
	 * 心跳保持器发出第一个心跳时打开会话
	 */
	private void start() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				SessionAliveKeeper.getInstance().start();
			}
		});
	}

	// ///////////////////////////// 对外接口 /////////////////////////////

	public void send(long uid, byte[] busiData, int command, boolean needCompress, int timeout,
					 RetryInfo retryInfo, OnDataSendListener listener) {
		// A timeout of zero or less falls back to the default, and a null retryInfo keeps the
		// no-retry default, both through Request's setters.
		Request request = new Request(command, uid, busiData);
		request.setNeedCompress(needCompress);
		request.setTimeout(timeout);
		request.setRetryInfo(retryInfo);
		request.setOnDataSendListener(listener);
		sendRequest(request);
	}

	/**
	 * @return 分配给请求的序列号
	 */
	public int sendRequest(Request request) {
		// The sequence is taken on the caller's thread so it can be returned at once; the request
		// reaches the queues only when the handler runs the post.
		final Pending pending = new Pending(nextSequence(), request);
		FLog.info(TAG, "send request seq:" + pending.sequence + " " + request);
		handler.post(new Runnable() {
			@Override
			public void run() {
				enqueue(pending);
			}
		});
		return pending.sequence;
	}

	public void openSession() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				connect();
			}
		});
	}

	public void login(final Account account) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The account is stored first so any later reconnect binds it as well; when not
				// connected, onConnected binds it after connect() succeeds.
				accounts.put(account.uid, account);
				if (isConnected()) {
					bindUser(account);
				} else {
					connect();
				}
			}
		});
	}

	public void logout(final long uid) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Removing the account keeps it from being bound again on reconnect; an unbind is
				// sent only while connected.
				Account account = accounts.remove(uid);
				if (account != null && isConnected()) {
					unbindUser(uid);
				}
			}
		});
	}

	public int getSessionState() {
		return state;
	}

	/**
	 * @return 当前服务器环境(ServerType的值)
	 */
	public int getServerType() {
		return ServerListManager.getInstance().getServerType().getValue();
	}

	// ///////////////////////////// 请求 /////////////////////////////

	private class Pending implements Runnable {
		final int sequence;
		final Request request;
		int retried;

		Pending(int sequence, Request request) {
			this.sequence = sequence;
			this.request = request;
		}

		/**
		 * 超时
		 */
		@Override
		public void run() {
			onTimeout(this);
		}
	}

	private int nextSequence() {
		int seq = sequence.incrementAndGet();
		if (seq <= 0) {
			// Wrapped around: restart from 1, 0 never names a request.
			sequence.compareAndSet(seq, 1);
			seq = sequence.get();
		}
		return seq;
	}

	private boolean isConnected() {
		return state == STATE_CONNECTED || state == STATE_READY;
	}

	/**
	 * 每次发送(含重发)都重新计时
	 */
	private void enqueue(Pending pending) {
		// The timer is set before the write, so a request parked in waiting, or lost to a failed
		// write, still times out.
		handler.postDelayed(pending, pending.request.getTimeout());
		if (isConnected()) {
			write(pending);
		} else {
			waiting.add(pending);
			connect();
		}
	}

	private void write(Pending pending) {
		byte[] packet;
		try {
			// An encode failure fails only this request, before it enters inflight.
			packet = encode(pending);
		} catch (IOException e) {
			fail(pending, Const.Error.SEND_FAILED, e.getMessage());
			return;
		}
		// It goes into inflight before the write, so if the write fails, onClosed finds it and
		// retries or fails it along with the others.
		inflight.put(pending.sequence, pending);
		try {
			connection.write(packet);
		} catch (IOException e) {
			FLog.errorWithError(TAG, "write seq:" + pending.sequence + " failed", e);
			// The connection is closed here and onClosed is called directly; close() sets closed,
			// so the reader thread treats it as a local close and doesn't report it again.
			SessionConnection broken = connection;
			broken.close();
			onClosed(broken, e.getMessage());
		}
	}

	private byte[] encode(Pending pending) throws IOException {
		Request request = pending.request;
		TPkgReqHead head = new TPkgReqHead();
		head.version = Const.Packet.VERSION;
		head.seqNo = pending.sequence;
		head.cmdId = request.getCommand();
		head.uin = request.getUid();
		head.timestamp = System.currentTimeMillis();
		Client client = FalconGlobal.getClient();
		if (client != null) {
			head.platform = client.getTerminalType();
		}
		// A null body is sent as empty bytes; with compression on, the body is deflated and
		// FLAG_COMPRESSED is OR-ed into the head flags.
		byte[] body = request.getBody() != null ? request.getBody() : WireFormatNano.EMPTY_BYTES;
		if (request.isNeedCompress()) {
			body = deflate(body);
			head.flags |= Const.Packet.FLAG_COMPRESSED;
		}
		TPackageReq pkg = new TPackageReq();
		pkg.head = head;
		pkg.data = body;
		return MessageNano.toByteArray(pkg);
	}

	/**
	 * Deflates with the Deflater defaults and drains 4 KB chunks until it is finished; the buffer
	 * starts at half the input plus 16 bytes, e.g. 66 for a 100-byte body, and grows as needed,
	 * and end() frees the native state.
	 */
	private static byte[] deflate(byte[] data) {
		Deflater deflater = new Deflater();
		deflater.setInput(data);
		deflater.finish();
		ByteArrayOutputStream out = new ByteArrayOutputStream(data.length / 2 + 16);
		byte[] buffer = new byte[4096];
		while (!deflater.finished()) {
			out.write(buffer, 0, deflater.deflate(buffer));
		}
		deflater.end();
		return out.toByteArray();
	}

	private void onTimeout(Pending pending) {
		// Both removes also work as a liveness check: a request that was already answered or
		// failed is in neither collection, so its stale timer does nothing.
		if (inflight.remove(pending.sequence) == null && !waiting.remove(pending)) {
			return;
		}
		// Example: RetryInfo(true, 2) allows three sends in all, the first plus two retries,
		// before TIMEOUT is reported.
		if (canRetry(pending)) {
			pending.retried++;
			FLog.warn(TAG, "seq:" + pending.sequence + " timeout, retry " + pending.retried);
			enqueue(pending);
		} else {
			fail(pending, Const.Error.TIMEOUT, "request timeout after " + pending.request.getTimeout() + " ms");
		}
	}

	private boolean canRetry(Pending pending) {
		RetryInfo retryInfo = pending.request.getRetryInfo();
		return retryInfo.isSupportRetry() && pending.retried < retryInfo.getRetryCount();
	}

	/**
	 * Callers must already have taken the request out of inflight and waiting; this only cancels
	 * its timer and tells the listener, and listener exceptions are logged so they can't stop the
	 * session thread.
	 */
	private void fail(Pending pending, int errorCode, String errorMsg) {
		handler.removeCallbacks(pending);
		FLog.warn(TAG, "seq:" + pending.sequence + " failed [" + errorCode + "] " + errorMsg);
		OnDataSendListener listener = pending.request.getOnDataSendListener();
		if (listener != null) {
			try {
				listener.onSendFailed(pending.sequence, errorCode, errorMsg);
			} catch (Exception e) {
				FLog.errorWithError(TAG, e.getMessage(), e);
			}
		}
	}

	/**
	 * The timer is cancelled before decoding, so a decode failure ends as DECODE_FAILED and never
	 * as a later timeout.
	 */
	private void complete(Pending pending, int resultCode, byte[] body) {
		handler.removeCallbacks(pending);
		Object data;
		try {
			data = pending.request.decodeResponse(body);
		} catch (IOException e) {
			fail(pending, Const.Error.DECODE_FAILED, e.getMessage());
			return;
		}
		// A Hello reply with result zero on a CONNECTED session moves it to READY; other commands
		// leave the state as it is.
		if (pending.request.getCommand() == Const.Command.HELLO && resultCode == 0 && state == STATE_CONNECTED) {
			state = STATE_READY;
		}
		OnDataSendListener listener = pending.request.getOnDataSendListener();
		if (listener != null) {
			try {
				listener.onSendResult(pending.sequence, resultCode, data);
			} catch (Exception e) {
				FLog.errorWithError(TAG, e.getMessage(), e);
			}
		}
	}

	// ///////////////////////////// 连接 /////////////////////////////

	private void connect() {
		// Only one connection attempt runs at a time; calls made while connecting or connected do
		// nothing, and requests that arrive in the meantime stay in waiting.
		if (state == STATE_CONNECTING || isConnected()) {
			return;
		}
		state = STATE_CONNECTING;
		// The new connection becomes current before open(), so its callbacks pass the c ==
		// connection checks.
		connection = new SessionConnection(ServerListManager.getInstance().getServerList(), connectionCallback);
		connection.open();
	}

	/**
	 * These run on the connection's reader thread; each event is posted to the session handler so
	 * all state stays on one thread.
	 */
	private final SessionConnection.Callback connectionCallback = new SessionConnection.Callback() {
		@Override
		public void onConnected(final SessionConnection c) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					FalconSessionManager.this.onConnected(c);
				}
			});
		}

		@Override
		public void onConnectFailed(final SessionConnection c, final int errorCode, final String errorMsg) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					FalconSessionManager.this.onConnectFailed(c, errorCode, errorMsg);
				}
			});
		}

		@Override
		public void onPacket(final SessionConnection c, final byte[] packet) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Packets from a connection that has since been replaced are dropped.
					if (c == connection) {
						handlePacket(packet);
					}
				}
			});
		}

		@Override
		public void onClosed(final SessionConnection c, final String reason) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					FalconSessionManager.this.onClosed(c, reason);
				}
			});
		}
	};

	private void onConnected(SessionConnection c) {
		if (c != connection) {
			return;
		}
		state = STATE_CONNECTED;
		FLog.info(TAG, "session connected to " + c.getServer() + ", send " + waiting.size() + " waiting request(s)");
		// The queue is copied and cleared first because write can fail and call onClosed, which
		// adds to waiting again; after such a failure isConnected is false, so the rest of the
		// copy goes back to waiting for the next connect.
		List<Pending> queued = new ArrayList<Pending>(waiting);
		waiting.clear();
		for (Pending pending : queued) {
			if (isConnected()) {
				write(pending);
			} else {
				waiting.add(pending);
			}
		}
		// bindUser goes through enqueue, so if the connection has already dropped, the bind waits
		// for the next one like any other request.
		for (Account account : accounts.values()) {
			bindUser(account);
		}
		// Hello goes out at once and the heartbeat alarm restarts from now.
		SessionAliveKeeper.getInstance().start();
	}

	private void onConnectFailed(SessionConnection c, int errorCode, String errorMsg) {
		if (c != connection) {
			return;
		}
		// Only waiting requests are failed with the connect error; inflight is already empty,
		// because onClosed clears it and nothing is written before onConnected.
		connection = null;
		state = STATE_DISCONNECTED;
		List<Pending> queued = new ArrayList<Pending>(waiting);
		waiting.clear();
		for (Pending pending : queued) {
			fail(pending, errorCode, errorMsg);
		}
	}

	/**
	 * 连接断开：可以重试的请求等重连后重发，其余的以连接断开失败
	 */
	private void onClosed(SessionConnection c, String reason) {
		if (c != connection) {
			return;
		}
		connection = null;
		state = STATE_DISCONNECTED;
		// Example: an in-flight request with RetryInfo(true, 1) moves to waiting with retried 1
		// and a fresh timer, while one without retry fails with CONNECTION_CLOSED.
		List<Pending> lost = new ArrayList<Pending>(inflight.values());
		inflight.clear();
		for (Pending pending : lost) {
			if (canRetry(pending)) {
				pending.retried++;
				handler.removeCallbacks(pending);
				handler.postDelayed(pending, pending.request.getTimeout());
				waiting.add(pending);
			} else {
				fail(pending, Const.Error.CONNECTION_CLOSED, reason);
			}
		}
		// A reconnect starts only when something is waiting; otherwise the session stays
		// DISCONNECTED until the next request, login or openSession.
		if (!waiting.isEmpty()) {
			connect();
		}
	}

	private void handlePacket(byte[] packet) {
		// The packet is first parsed as TPackageRsp only to read head.type; a push is then parsed
		// again from the same bytes as TPackagePush.
		TPackageRsp rsp = ProtoUtil.parse(TPackageRsp.class, packet);
		if (rsp == null || rsp.head == null) {
			FLog.error(TAG, "drop a packet without head, length " + packet.length);
			return;
		}
		if (rsp.head.type == Const.Packet.TYPE_PUSH) {
			TPackagePush push = ProtoUtil.parse(TPackagePush.class, packet);
			if (push != null && push.head != null) {
				PushData data = PushData.create();
				data.setTime(push.head.timestamp);
				data.setData(push.data);
				FalconNotify.notifyPush(new PushData[]{data});
			}
			return;
		}
		// The match is removed, so a second reply with the same seqNo finds nothing and is only
		// logged.
		Pending pending = inflight.remove(rsp.head.seqNo);
		if (pending == null) {
			FLog.warn(TAG, "no request waits for seq:" + rsp.head.seqNo);
			return;
		}
		complete(pending, rsp.head.result, rsp.data);
	}

	// ///////////////////////////// 账号 /////////////////////////////

	private void bindUser(final Account account) {
		BindUserReq req = new BindUserReq();
		req.token = account.token != null ? account.token : WireFormatNano.EMPTY_BYTES;
		Request request = new Request(Const.Command.BIND_USER, account.uid, MessageNano.toByteArray(req));
		request.setOnDataSendListener(new OnDataSendListener() {
			@Override
			public void onSendResult(long sequence, int errorCode, Object data) {
				BindUserRsp rsp = ProtoUtil.parse(BindUserRsp.class, (byte[]) data);
				FLog.info(TAG, "bind user " + account.uid + " => " + errorCode + "," + (rsp != null ? rsp.code : -1));
				// A rejected token means the user must sign in again; an account signed in since
				// under the same uid stays.
				if (errorCode == 0 && rsp != null && rsp.code != 0 && accounts.remove(account.uid, account)) {
					FalconNotify.notifyEvent(Const.Event.CLEAR_USER_INFO, 0);
				}
			}

			@Override
			public void onSendFailed(long sequence, int errorCode, String errMsg) {
				FLog.warn(TAG, "bind user " + account.uid + " failed [" + errorCode + "] " + errMsg);
			}
		});
		// Bind and unbind use the default timeout and no retry; enqueue is called directly because
		// this already runs on the session thread.
		enqueue(new Pending(nextSequence(), request));
	}

	private void unbindUser(final long uid) {
		UnBindUserReq req = new UnBindUserReq();
		req.userId = String.valueOf(uid);
		Request request = new Request(Const.Command.UNBIND_USER, uid, MessageNano.toByteArray(req));
		request.setOnDataSendListener(new OnDataSendListener() {
			@Override
			public void onSendResult(long sequence, int errorCode, Object data) {
				FLog.info(TAG, "unbind user " + uid + " => " + errorCode);
			}

			@Override
			public void onSendFailed(long sequence, int errorCode, String errMsg) {
				FLog.warn(TAG, "unbind user " + uid + " failed [" + errorCode + "] " + errMsg);
			}
		});
		enqueue(new Pending(nextSequence(), request));
	}
}
