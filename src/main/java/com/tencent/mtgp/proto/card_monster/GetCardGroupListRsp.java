/*
 * Holds a list of card group items, an int32 total and a boolean flag as a protobuf nano message.
 * writeTo and computeSerializedSize apply the same skips (null items, zero total, false flag) so
 * the computed size matches the bytes written, and mergeFrom appends items after any already held
 * while overwriting the two scalars.
 */
package com.tencent.mtgp.proto.card_monster;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class GetCardGroupListRsp extends MessageNano {
	public CardGroupListItem[] groups;
	public int total;
	public boolean hasMore;

	public GetCardGroupListRsp() {
		this.clear();
	}

	public GetCardGroupListRsp clear() {
		groups=CardGroupListItem.emptyArray();
		total=0;
		hasMore=false;
		cachedSize= -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output)
			throws IOException {
		// Items go out as repeated field 1, one length-delimited record each.
		if (groups != null && groups.length > 0)
			for (int i = 0; i < groups.length; i++) {
				CardGroupListItem element = groups[i];
				if (element != null)
					output.writeMessage(1, element);
			}
		if (total != 0)
			output.writeInt32(2, total);
		// Only true is written, so false and an absent flag read back the same.
		if (hasMore)
			output.writeBool(3, hasMore);
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
		if (groups != null && groups.length > 0)
			for (int j = 0; j < groups.length; j++) {
				CardGroupListItem element = groups[j];
				if (element != null)
					size += CodedOutputByteBufferNano.computeMessageSize(1,
							element);
			}
		if (total != 0)
			size += CodedOutputByteBufferNano.computeInt32Size(2, total);
		if (hasMore)
			size += CodedOutputByteBufferNano.computeBoolSize(3, hasMore);
		return size;

	}

	public GetCardGroupListRsp mergeFrom(
			CodedInputByteBufferNano input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
			case 0:
				return this;
			// Tag 10 is field 1, wire type 2: the run of identical tags is counted ahead so the
			// array grows once, and every item but the last is followed by readTag to consume the
			// next item's tag.
			case 10: {
				int j = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
				int k;
				if (this.groups == null)
					k = 0;
				else
					k = this.groups.length;
				CardGroupListItem[] newArray = new CardGroupListItem[j
						+ k];
				if (k != 0) {
					System.arraycopy(this.groups, 0,
							newArray, 0, k);
				}
				for (; k < (-1 + newArray.length); k++) {
					newArray[k] = new CardGroupListItem();
					input
							.readMessage(newArray[k]);
					input.readTag();
				}
				newArray[k] = new CardGroupListItem();
				input
						.readMessage(newArray[k]);
				this.groups = newArray;
				break;
			}
			case 16:
				this.total = input
						.readInt32();
				break;
			// Tag 24 is field 3 as a varint bool; tag 16 above is field 2.
			case 24:
				this.hasMore = input.readBool();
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
