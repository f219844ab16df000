package com.tencent.mtgp.proto.card_monster;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Request naming a single card by id. A card id of 0 matches the default, so it is not written and
 * reads back as 0.
 */
public final class GetCardInfoReq extends MessageNano {
	public int cardId;

	@Override
	public MessageNano b(
			CodedInputByteBufferNano paramCodedInputByteBufferNano) {
		return mergeFrom(paramCodedInputByteBufferNano);
	}

	public GetCardInfoReq() {
		clear();
	}

	public GetCardInfoReq clear() {
		cardId = 0;
		n=-1;
		return this;
	}

	@Override
	public void a(CodedOutputByteBufferNano paramCodedOutputByteBufferNano)
			throws CodedOutputByteBufferNano.OutOfSpaceException {
		if (cardId != 0) {
			paramCodedOutputByteBufferNano.a(1, cardId);
		}
			super.a(paramCodedOutputByteBufferNano);
	}

	@Override
	protected int b() {
		int i = super.b();
		if (cardId !=0) {
			i += CodedOutputByteBufferNano.c(1, cardId);

		}
		return i;
	}

	public GetCardInfoReq mergeFrom(
			CodedInputByteBufferNano paramCodedInputByteBufferNano) {
		while (true) {
			int j = paramCodedInputByteBufferNano.a();
			switch (j) {
				case 0:
					return this;
				// Tag 8 is field 1 varint. Any other field is handed to WireFormatNano, and
				// parsing stops when that call returns false.
				case 8:
					 cardId=paramCodedInputByteBufferNano
							.f();
					break;
				default:
					if (WireFormatNano.a(paramCodedInputByteBufferNano,
							j))
						continue;
					return this;
			}

		}
	}
}
