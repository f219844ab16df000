/*
 * Wraps an optional nested card message carried as protobuf field 2, with null standing for
 * absent; writeTo, computeSerializedSize and mergeFrom all key on that field number.
 */
package com.tencent.mtgp.proto.card_monster;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class GetCardInfoRsp extends MessageNano {
	public CardInfo cardInfo;

	public GetCardInfoRsp() {
		clear();
	}

	public GetCardInfoRsp clear() {
		cardInfo = null;
		cachedSize=-1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output)
			throws IOException {
		// Nothing is written when cardInfo is null, and the size method uses the same test.
		if (cardInfo != null) {
			output.writeMessage(2, cardInfo);
		}
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
		if(cardInfo != null) {
            size+= CodedOutputByteBufferNano.computeMessageSize(2, cardInfo);
		}
		return size;
	}

	public GetCardInfoRsp mergeFrom(
			CodedInputByteBufferNano input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
			case 0:
				return this;
			// Tag 18 is field 2, wire type 2. An existing cardInfo is reused, so a second
			// occurrence merges into it rather than replacing it.
			case 18: {
				if (this.cardInfo == null){
					this.cardInfo=new CardInfo();
				}
				input.readMessage(this.cardInfo);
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
