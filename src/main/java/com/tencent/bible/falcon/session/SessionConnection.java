/*
 * Opens one TCP connection on a new daemon thread, trying each server in list order, then reads
 * packets on that thread until the connection is closed or broken. Writes come from other threads
 * through the synchronized write, which shares output with the connect code under the same lock.
 * Every outcome goes to the Callback on the reader thread, but a close made through close() is not
 * reported back.
 */
package com.tencent.bible.falcon.session;

import com.tencent.bible.falcon.data.Const;
import com.tencent.bible.falcon.util.log.FLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;

/**
 * 一条到服务器的长连接。按服务器列表的顺序连接，连上后在自己的线程里读包；
 * 包的格式为4字节大端长度加包体。所有事件经Callback交给会话管理器
 */
final class SessionConnection {

	private static final String TAG = "SessionConnection";

	interface Callback {
		void onConnected(SessionConnection connection);

		void onConnectFailed(SessionConnection connection, int errorCode, String errorMsg);

		void onPacket(SessionConnection connection, byte[] packet);

		void onClosed(SessionConnection connection, String reason);
	}

	private final List<InetSocketAddress> servers;

	private final Callback callback;

	private volatile Socket socket;

	private DataOutputStream output;

	/**
	 * Set by close(); once it is set, connect stops trying servers and readLoop no longer reports
	 * onClosed.
	 */
	private volatile boolean closed;

	private InetSocketAddress server;

	SessionConnection(List<InetSocketAddress> servers, Callback callback) {
		this.servers = servers;
		this.callback = callback;
	}

	void open() {
		Thread reader = new Thread(new Runnable() {
			@Override
			public void run() {
				if (connect()) {
					readLoop();
				}
			}
		}, "Falcon.Session.Reader");
		reader.setDaemon(true);
		reader.start();
	}

	private boolean connect() {
		// An empty list fails at once with NO_SERVER, and no socket is created.
		if (servers.isEmpty()) {
			callback.onConnectFailed(this, Const.Error.NO_SERVER, "no server address");
			return false;
		}
		String lastError = null;
		for (InetSocketAddress address : servers) {
			if (closed) {
				return false;
			}
			Socket s = new Socket();
			try {
				// Building a new InetSocketAddress from the host string resolves the name again on
				// every attempt.
				InetSocketAddress resolved = new InetSocketAddress(address.getHostString(), address.getPort());
				s.connect(resolved, Const.Server.CONNECT_TIMEOUT);
				s.setTcpNoDelay(true);
				s.setKeepAlive(true);
				synchronized (this) {
					socket = s;
					server = resolved;
					output = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
				}
				FLog.info(TAG, "connected to " + resolved);
				break;
			} catch (IOException e) {
				// Only the last error is kept, so when two servers fail, the second one's message
				// is reported.
				lastError = address + " : " + e.getMessage();
				FLog.warn(TAG, "connect failed " + lastError);
				try {
					s.close();
				} catch (IOException ignored) {
				}
			}
		}
		if (socket == null) {
			callback.onConnectFailed(this, Const.Error.CONNECT_FAILED, lastError);
			return false;
		}
		// close() may have run while connecting; the socket is then closed here and no callback is
		// sent.
		if (closed) {
			closeSocket();
			return false;
		}
		callback.onConnected(this);
		return true;
	}

	private void readLoop() {
		String reason = "closed";
		try {
			DataInputStream input = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			while (!closed) {
				int length = input.readInt();
				// A negative length, or one above MAX_LENGTH, ends the connection before any
				// buffer is allocated.
				if (length < 0 || length > Const.Packet.MAX_LENGTH) {
					throw new IOException("bad packet length " + length);
				}
				byte[] packet = new byte[length];
				input.readFully(packet);
				callback.onPacket(this, packet);
			}
		} catch (IOException e) {
			reason = e.getClass().getSimpleName() + ":" + e.getMessage();
		} finally {
			// byPeer is taken before close() sets closed, so it is true only when the loop ended
			// on an error or EOF, not on a local close(); only then is onClosed sent.
			boolean byPeer = !closed;
			close();
			if (byPeer) {
				FLog.warn(TAG, "connection to " + server + " lost: " + reason);
				callback.onClosed(this, reason);
			}
		}
	}

	/**
	 * 写一个包；写失败抛出IOException，连接随后由读线程报告断开
	 */
	synchronized void write(byte[] packet) throws IOException {
		// Synchronized with the connect block so output is never seen half set; the length and the
		// body are flushed together.
		if (closed || output == null) {
			throw new IOException("connection is closed");
		}
		output.writeInt(packet.length);
		output.write(packet);
		output.flush();
	}

	InetSocketAddress getServer() {
		return server;
	}

	void close() {
		closed = true;
		closeSocket();
	}

	private void closeSocket() {
		Socket s = socket;
		if (s != null) {
			try {
				s.close();
			} catch (IOException ignored) {
			}
		}
	}
}
