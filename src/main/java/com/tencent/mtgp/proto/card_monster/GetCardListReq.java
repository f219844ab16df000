package com.tencent.mtgp.proto.card_monster;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Request for the cards of one group. A groupId of 0 is the default, so it is not written and
 * reads back as 0.
 */
public final class GetCardListReq extends MessageNano {
	public int groupId;

	@Override
	public MessageNano b(
			CodedInputByteBufferNano paramCodedInputByteBufferNano) {
		return mergeFrom(paramCodedInputByteBufferNano);
	}

	public GetCardListReq() {
		clear();
	}

	public GetCardListReq clear() {
		groupId=0;
		n=-1;
		return this;
	}

	@Override
	public void a(CodedOutputByteBufferNano paramCodedOutputByteBufferNano)
			throws CodedOutputByteBufferNano.OutOfSpaceException {
		if (groupId != 0)
			paramCodedOutputByteBufferNano.a(1, groupId);
		super.a(paramCodedOutputByteBufferNano);
	}

	@Override
	protected int b() {
		int i = super.b();
		if (groupId != 0){
			i += CodedOutputByteBufferNano.c(1, groupId);
		}
		return i;
	}

	public GetCardListReq mergeFrom(
			CodedInputByteBufferNano paramCodedInputByteBufferNano) {
		while (true) {
			int i = paramCodedInputByteBufferNano.a();
			switch (i) {
			case 0:
				return this;
			// Tag 8 is field 1 varint. Any other field is handed to WireFormatNano, and parsing
			// stops when that call returns false.
			case 8:
				this.groupId = paramCodedInputByteBufferNano.f();
				break;
			default:
				if (WireFormatNano.a(paramCodedInputByteBufferNano,
						i))
					continue;
				return this;
			}

		}
	}
}
