/*
 * Carries an account string as field 1, a credential byte string as field 2 and an unsigned
 * platform number as field 3. account and credential are always written, even when empty, while
 * platform is left off when 0. computeSerializedSize follows the same rules so its count matches
 * writeTo's output.
 */
package com.tencent.mtgp.proto.ticketsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class WebAuthReq extends
		MessageNano {
	public String account;
	public byte[] credential;
	public int platform;

	public WebAuthReq() {
		reset();
	}

	public WebAuthReq reset() {
		account = "";
		credential = WireFormatNano.EMPTY_BYTES;
		platform = 0;
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output)
			throws IOException {
		output.writeString(1, account);
		output.writeBytes(2, credential);
		if (platform != 0) {
			output.writeUInt32(3, platform);
		}
		super.writeTo(output);
	}

	@Override
  protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
		// computeStringSize counts the UTF-8 encoded length, not the char count.
		size += CodedOutputByteBufferNano.computeStringSize(1, account);
		size += CodedOutputByteBufferNano.computeBytesSize(2, credential);
		if (platform != 0) {
			size += CodedOutputByteBufferNano.computeUInt32Size(3, platform);
		}
		return size;
	}

	public WebAuthReq mergeFrom(
			CodedInputByteBufferNano input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
			case 0:
				return this;
			case 10: {
				account = input.readString();
				break;
			}
			case 18: {
				credential = input.readBytes();
				break;
			}
			// Tag 24 is field 3 as a varint; if the field is absent, platform stays at the 0 set
			// by reset.
			case 24: {
				platform = input.readUInt32();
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
