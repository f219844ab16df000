/*
 * Holds one request for the long connection: the command, uid and body are fixed when it is built,
 * and the compression, timeout, retry and listener settings are read by the session manager when
 * it encodes, times and answers the request. Subclasses may override decodeResponse to turn the
 * reply body into another object before the listener gets it.
 */
package com.tencent.bible.falcon.protocol.request;

import com.tencent.bible.falcon.data.Const;
import com.tencent.bible.falcon.data.RetryInfo;
import com.tencent.bible.falcon.protocol.OnDataSendListener;

import java.io.IOException;

/**
 * 长连接上的一个请求：命令字、用户、包体，以及超时和重试设置
 */
public class Request {

	private final int command;
	private final long uid;
	private final byte[] body;
	private boolean needCompress;
	private int timeout = Const.Server.DEFAULT_REQUEST_TIMEOUT;
	/**
	 * This is non-null from the start, and setRetryInfo ignores null, so getRetryInfo() can be
	 * used without a null check; the default never retries.
	 */
	private RetryInfo retryInfo = new RetryInfo(false, (short) 0);
	private OnDataSendListener onDataSendListener;

	public Request(int command, long uid, byte[] body) {
		this.command = command;
		this.uid = uid;
		this.body = body;
	}

	public int getCommand() {
		return command;
	}

	public long getUid() {
		return uid;
	}

	public byte[] getBody() {
		return body;
	}

	public boolean isNeedCompress() {
		return needCompress;
	}

	public void setNeedCompress(boolean needCompress) {
		this.needCompress = needCompress;
	}

	/**
	 * @return 每次发送等待应答的毫秒数
	 */
	public int getTimeout() {
		return timeout;
	}

	/**
	 * 不大于0时使用缺省超时
	 */
	public void setTimeout(int timeout) {
		// For example, setTimeout(0) and setTimeout(-5) both store the default timeout.
		this.timeout = timeout > 0 ? timeout : Const.Server.DEFAULT_REQUEST_TIMEOUT;
	}

	public RetryInfo getRetryInfo() {
		return retryInfo;
	}

	public void setRetryInfo(RetryInfo retryInfo) {
		if (retryInfo != null) {
			this.retryInfo = retryInfo;
		}
	}

	public OnDataSendListener getOnDataSendListener() {
		return onDataSendListener;
	}

	public void setOnDataSendListener(OnDataSendListener listener) {
		this.onDataSendListener = listener;
	}

	/**
	 * 把应答包体转成回调给监听者的数据；透传请求原样返回包体字节
	 */
	public Object decodeResponse(byte[] data) throws IOException {
		return data;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[cmd=" + command + ", uid=" + uid + ", timeout=" + timeout + ", " + retryInfo + "]";
	}
}
