/*
 * Carries a single unsigned mode number as field 1. A mode of 0 is the default and is left off the
 * wire entirely, so writeTo and computeSerializedSize both test mode != 0 and must keep agreeing.
 */
package com.tencent.mtgp.proto.ticketsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class ServiceProxyListReq extends
		MessageNano {
	public int mode;

	public ServiceProxyListReq() {
		reset();
	}

	public ServiceProxyListReq reset() {
		mode = 0;
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output)
			throws IOException {
		if (mode != 0) {
			output.writeUInt32(1, mode);
		}
		super.writeTo(output);
	}

	@Override
  protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
		if (mode != 0) {
			size += CodedOutputByteBufferNano.computeUInt32Size(1, mode);
		}
		return size;
	}

	public ServiceProxyListReq mergeFrom(
			CodedInputByteBufferNano input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
			case 0:
				return this;
			// Tag 8 is field 1 with varint wire type (1 << 3 | 0); a value read here replaces any
			// earlier one.
			case 8: {
				mode = input.readUInt32();
				break;
			}
			default: {
				// Unknown fields are skipped; parseUnknownField returns false only on an end-group
				// tag, which ends this message.
				if (!WireFormatNano.parseUnknownField(input, tag)) {
					return this;
				}
				break;
			}
			}
		}
	}
}
