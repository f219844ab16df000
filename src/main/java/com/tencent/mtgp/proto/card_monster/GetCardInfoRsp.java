package com.tencent.mtgp.proto.card_monster;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Response wrapping one CardInfo, which is carried in field 2 and not field 1. Tag 18 = 2*8+2.
 */
public final class GetCardInfoRsp extends MessageNano {
	public CardInfo cardInfo;

	@Override
	public MessageNano b(
			CodedInputByteBufferNano paramCodedInputByteBufferNano) {
		return mergeFrom(paramCodedInputByteBufferNano);
	}

	public GetCardInfoRsp() {
		clear();
	}

	/**
	 * A null cardInfo means that field 2 is absent, and it is then left out of both write and
	 * size.
	 */
	public GetCardInfoRsp clear() {
		cardInfo = null;
		n=-1;
		return this;
	}

	@Override
	public void a(CodedOutputByteBufferNano paramCodedOutputByteBufferNano)
			throws CodedOutputByteBufferNano.OutOfSpaceException {
		if (cardInfo != null) {
			paramCodedOutputByteBufferNano.a(2, cardInfo);
		}
		super.a(paramCodedOutputByteBufferNano);
	}

	@Override
	protected int b() {
        int i = super.b();
		if(cardInfo != null) {
            i+= CodedOutputByteBufferNano.c(2, cardInfo);
		}
		return i;
	}

	public GetCardInfoRsp mergeFrom(
			CodedInputByteBufferNano paramCodedInputByteBufferNano) {
		while (true) {
			int i = paramCodedInputByteBufferNano.a();
			switch (i) {
			case 0:
				return this;
			case 18: {
				// A repeated field 2 merges into the same CardInfo object instead of replacing it,
				// so later values overlay earlier ones.
				if (this.cardInfo == null){
					this.cardInfo=new CardInfo();
				}
				paramCodedInputByteBufferNano.a(this.cardInfo);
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
