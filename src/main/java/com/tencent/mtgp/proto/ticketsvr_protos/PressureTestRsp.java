/*
 * Holds one opaque byte payload as protobuf field 1 and converts it to and from the wire format
 * through the nano runtime. The constructor calls reset. writeTo and computeSerializedSize apply
 * the same field rule, so the cached size matches the bytes written. mergeFrom reads tags until
 * the input ends.
 */
package com.tencent.mtgp.proto.ticketsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * 压力测试回执
 */
public final class PressureTestRsp extends
		MessageNano {
	public byte[] payload;

	public PressureTestRsp() {
		reset();
	}

	public PressureTestRsp reset() {
		payload = WireFormatNano.EMPTY_BYTES;
		// -1 marks the cached serialized size as not yet computed, so the next size request
		// recomputes it.
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output)
			throws IOException {
		// The payload is written even when empty, so an empty payload still costs two bytes: tag
		// 10 and a zero length.
		output.writeBytes(1, payload);
		super.writeTo(output);
	}

	@Override
  protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
		size += CodedOutputByteBufferNano.computeBytesSize(1, payload);
		return size;
	}

	public PressureTestRsp mergeFrom(
			CodedInputByteBufferNano input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
			case 0:
				return this;
			case 10: {
				payload = input.readBytes();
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
