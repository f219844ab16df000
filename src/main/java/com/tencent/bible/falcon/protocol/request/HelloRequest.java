/*
 * Builds the HELLO request. The body is a serialized HelloReq carrying the identity bytes, and
 * decodeResponse merges the response bytes into a new HelloRsp.
 */
package com.tencent.bible.falcon.protocol.request;

import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.tencent.bible.falcon.data.Const;

import java.io.IOException;

import almevel.HelloReq;
import almevel.HelloRsp;

/**
 * 心跳，同时是建立会话后的第一个包：报告设备身份，应答里带服务器要求的心跳间隔
 */
public class HelloRequest extends Request {

	private static final int TIMEOUT = 10 * 1000;

	public HelloRequest(byte[] identity) {
		super(Const.Command.HELLO, 0, buildBody(identity));
		// Gives this request a 10000 ms timeout.
		setTimeout(TIMEOUT);
	}

	private static byte[] buildBody(byte[] identity) {
		HelloReq req = new HelloReq();
		// A null identity is sent as an empty byte array.
		req.identity = identity != null ? identity : WireFormatNano.EMPTY_BYTES;
		return MessageNano.toByteArray(req);
	}

	/**
	 * @return HelloRsp
	 */
	@Override
	public Object decodeResponse(byte[] data) throws IOException {
		return MessageNano.mergeFrom(new HelloRsp(), data);
	}
}
