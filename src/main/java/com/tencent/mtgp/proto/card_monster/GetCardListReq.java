/*
 * Wraps one int32 group id as protobuf field 1, omitted when zero and read back from tag 8 (field
 * 1, varint); parsing returns at end of input or when parseUnknownField rejects a tag.
 */
package com.tencent.mtgp.proto.card_monster;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class GetCardListReq extends MessageNano {
	public int groupId;

	public GetCardListReq() {
		clear();
	}

	public GetCardListReq clear() {
		groupId=0;
		cachedSize=-1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output)
			throws IOException {
		// A zero id is not written, so a receiver cannot tell it from an unset one;
		// computeSerializedSize applies the same test.
		if (groupId != 0)
			output.writeInt32(1, groupId);
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
		if (groupId != 0){
			size += CodedOutputByteBufferNano.computeInt32Size(1, groupId);
		}
		return size;
	}

	public GetCardListReq mergeFrom(
			CodedInputByteBufferNano input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
			case 0:
				return this;
			case 8:
				this.groupId = input.readInt32();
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
