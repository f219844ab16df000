package com.tencent.mtgp.proto.card_monster;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Response with a flat list of CardBaseInfo entries in repeated field 1.
 */
public final class GetCardListRsp extends MessageNano {
	public CardBaseInfo[] cards;

	@Override
	public MessageNano b(
			CodedInputByteBufferNano paramCodedInputByteBufferNano) {
		return mergeFrom(paramCodedInputByteBufferNano);
	}

	public GetCardListRsp() {
		clear();
	}

	public GetCardListRsp clear() {
		cards=CardBaseInfo.emptyArray();
		n=-1;
		return this;
	}

	@Override
	public void a(CodedOutputByteBufferNano paramCodedOutputByteBufferNano)
			throws CodedOutputByteBufferNano.OutOfSpaceException {
			// Null entries in cards are skipped, and the size method skips the same entries, so
			// the two stay consistent.
			if (cards != null && cards.length > 0)
				for (int i = 0; i < cards.length; i++) {
					CardBaseInfo localCardBaseInfo = cards[i];
					if (localCardBaseInfo != null)
						paramCodedOutputByteBufferNano.a(1, localCardBaseInfo);
				}
			super.a(paramCodedOutputByteBufferNano);
	}

	@Override
	protected int b() {
		int i = super.b();
		if (cards != null && cards.length > 0){
			for (int j = 0; j < cards.length; j++) {
				CardBaseInfo localCardBaseInfo = cards[j];
				if (localCardBaseInfo != null){
					i+=CodedOutputByteBufferNano.c(1, localCardBaseInfo);
				}
			}
		}
		return i;
	}

	public GetCardListRsp mergeFrom(
			CodedInputByteBufferNano paramCodedInputByteBufferNano) {
		while (true) {
			int i = paramCodedInputByteBufferNano.a();
			switch (i) {
			case 0:
				return this;
			case 10: {
				int j = WireFormatNano.b(paramCodedInputByteBufferNano, 10);
				int k;
				if (this.cards == null)
					k = 0;
				else
					k = this.cards.length;
				// Example: 1 existing card plus a run of 4 on the wire gives 5 slots. Existing
				// entries keep their positions and new ones are appended.
				CardBaseInfo[] arrayOfCardBaseInfo = new CardBaseInfo[j + k];
				if (k != 0) {
					System.arraycopy(this.cards, 0, arrayOfCardBaseInfo, 0,
							k);
				}
				for (; k < (-1 + arrayOfCardBaseInfo.length); k++) {
					arrayOfCardBaseInfo[k] = new CardBaseInfo();
					paramCodedInputByteBufferNano
							.a(arrayOfCardBaseInfo[k]);
					paramCodedInputByteBufferNano.a();
				}
				arrayOfCardBaseInfo[k] = new CardBaseInfo();
				paramCodedInputByteBufferNano
						.a(arrayOfCardBaseInfo[k]);
				this.cards= arrayOfCardBaseInfo;
				break;
			}
			default:
				if (WireFormatNano.a(paramCodedInputByteBufferNano,
						i))
					continue;
				return this;
			}

		}
	}
}
