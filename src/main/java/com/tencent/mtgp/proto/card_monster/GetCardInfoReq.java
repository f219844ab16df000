/*
 * Wraps one int32 id as protobuf field 1, written only when nonzero and read back from tag 8
 * (field 1, varint); other tags are skipped until input ends or parseUnknownField returns false.
 */
package com.tencent.mtgp.proto.card_monster;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class GetCardInfoReq extends MessageNano {
	public int cardId;

	public GetCardInfoReq() {
		clear();
	}

	public GetCardInfoReq clear() {
		cardId = 0;
		// -1 marks the cached size stale so it is recomputed on next use.
		cachedSize=-1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output)
			throws IOException {
		if (cardId != 0) {
			output.writeInt32(1, cardId);
		}
			super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
		// Must use the same zero check as writeTo so the size matches the bytes written.
		if (cardId !=0) {
			size += CodedOutputByteBufferNano.computeInt32Size(1, cardId);

		}
		return size;
	}

	public GetCardInfoReq mergeFrom(
			CodedInputByteBufferNano input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
				case 0:
					return this;
				case 8:
					 cardId=input
							.readInt32();
					break;
				default:
					if (WireFormatNano.parseUnknownField(input,
							tag))
						continue;
					return this;
			}

		}
	}
}
