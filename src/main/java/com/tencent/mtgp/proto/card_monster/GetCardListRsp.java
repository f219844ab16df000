/*
 * Holds a list of card base info messages as repeated protobuf field 1 and converts it to and from
 * nano wire format. writeTo and computeSerializedSize both skip null slots, and mergeFrom appends
 * parsed items after any already held.
 */
package com.tencent.mtgp.proto.card_monster;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class GetCardListRsp extends MessageNano {
	public CardBaseInfo[] cards;

	public GetCardListRsp() {
		clear();
	}

	public GetCardListRsp clear() {
		// Starts as the empty array from emptyArray() rather than null, so callers can read its
		// length without a null check.
		cards=CardBaseInfo.emptyArray();
		cachedSize=-1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output)
			throws IOException {
			if (cards != null && cards.length > 0)
				for (int i = 0; i < cards.length; i++) {
					CardBaseInfo element = cards[i];
					if (element != null)
						output.writeMessage(1, element);
				}
			super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
		if (cards != null && cards.length > 0){
			for (int j = 0; j < cards.length; j++) {
				CardBaseInfo element = cards[j];
				if (element != null){
					size+=CodedOutputByteBufferNano.computeMessageSize(1, element);
				}
			}
		}
		return size;
	}

	public GetCardListRsp mergeFrom(
			CodedInputByteBufferNano input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
			case 0:
				return this;
			// Tag 10 is field 1, wire type 2. Example: with 1 card held and a run of 2 records,
			// the array has 3 slots; slot 1 is read and readTag consumes the next record's tag,
			// then slot 2 is read bare so the outer readTag sees the following field.
			case 10: {
				int j = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
				int k;
				if (this.cards == null)
					k = 0;
				else
					k = this.cards.length;
				CardBaseInfo[] newArray = new CardBaseInfo[j + k];
				if (k != 0) {
					System.arraycopy(this.cards, 0, newArray, 0,
							k);
				}
				for (; k < (-1 + newArray.length); k++) {
					newArray[k] = new CardBaseInfo();
					input
							.readMessage(newArray[k]);
					input.readTag();
				}
				newArray[k] = new CardBaseInfo();
				input
						.readMessage(newArray[k]);
				this.cards= newArray;
				break;
			}
			default:
				if (WireFormatNano.parseUnknownField(input,
						tag))
					continue;
				return this;
			}

		}
	}
}
