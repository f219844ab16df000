/*
 * Carries a numeric code as field 1 and an optional ticket byte string as field 2. code is written
 * even when 0. ticket is written only when its contents differ from the empty array, so an empty
 * ticket and an absent one read back the same. mergeFrom overwrites each field with the last
 * occurrence it sees.
 */
package com.tencent.mtgp.proto.ticketsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class WebAuthRsp extends
		MessageNano {
	public int code;
	public byte[] ticket;

	public WebAuthRsp() {
		reset();
	}

	public WebAuthRsp reset() {
		code = 0;
		ticket = WireFormatNano.EMPTY_BYTES;
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output)
			throws IOException {
		output.writeUInt32(1, code);
		// Arrays.equals compares contents, so any zero-length array counts as empty, not only the
		// shared constant.
		if (!Arrays.equals(ticket, WireFormatNano.EMPTY_BYTES)) {
			output.writeBytes(2, ticket);
		}
		super.writeTo(output);
	}

	@Override
  protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
		size += CodedOutputByteBufferNano.computeUInt32Size(1, code);
		if (!Arrays.equals(ticket, WireFormatNano.EMPTY_BYTES)) {
			size += CodedOutputByteBufferNano.computeBytesSize(2, ticket);
		}
		return size;
	}

	public WebAuthRsp mergeFrom(
			CodedInputByteBufferNano input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
			case 0:
				return this;
			case 8: {
				code = input.readUInt32();
				break;
			}
			case 18: {
				ticket = input.readBytes();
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
