/*
 * Carries two byte strings, appId as field 1 and secret as field 2, and both are always written
 * even when empty. computeSerializedSize adds the same two fields so the size matches writeTo.
 * mergeFrom assigns each field from tags 10 and 18, and later occurrences replace earlier ones.
 */
package com.tencent.mtgp.proto.ticketsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class WxGetTokenReq extends
		MessageNano {
	public byte[] appId;
	public byte[] secret;

	public WxGetTokenReq() {
		reset();
	}

	public WxGetTokenReq reset() {
		appId = WireFormatNano.EMPTY_BYTES;
		secret = WireFormatNano.EMPTY_BYTES;
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output)
			throws IOException {
		output.writeBytes(1, appId);
		output.writeBytes(2, secret);
		super.writeTo(output);
	}

	@Override
  protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
		// Each empty field still costs two bytes: one tag byte and a zero length.
		size += CodedOutputByteBufferNano.computeBytesSize(1, appId);
		size += CodedOutputByteBufferNano.computeBytesSize(2, secret);
		return size;
	}

	public WxGetTokenReq mergeFrom(
			CodedInputByteBufferNano input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
			case 0:
				return this;
			case 10: {
				appId = input.readBytes();
				break;
			}
			case 18: {
				secret = input.readBytes();
				break;
			}
			default: {
				if (!WireFormatNano.parseUnknownField(input, tag)) {
					return this;
				}
				break;
			}
			}
		}
	}
}
