/*
 * Carries a publish result made of a resultCode integer and an optional TTopicItem, in the
 * protobuf nano wire format. clear() resets both fields and cachedSize. writeTo and
 * computeSerializedSize test the same conditions, so the computed size matches the bytes written.
 * mergeFrom reads tags until the input ends.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TPublishPictextRsp extends MessageNano {
	public int resultCode;

	public TTopicItem topic;

	public TPublishPictextRsp() {
		clear();
	}

	public TPublishPictextRsp clear() {
		resultCode = 0;

		topic = null;

		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		// resultCode is written even when it is 0, unlike topic, so field 1 always appears on the
		// wire.
		output.writeInt32(1, resultCode);

		if (topic != null) {
			output.writeMessage(2, topic);
		}

		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
		size += CodedOutputByteBufferNano.computeInt32Size(1, resultCode);

		if (topic != null) {
			size += CodedOutputByteBufferNano.computeMessageSize(2, topic);
		}

		return size;
	}

	@Override
	public TPublishPictextRsp mergeFrom(CodedInputByteBufferNano input)
			throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
			case 0:
				return this;
			default: {
				if (!WireFormatNano.parseUnknownField(input, tag)) {
					return this;
				}
				break;
			}
			case 8: {
				resultCode = input.readInt32();
				break;
			}
			// Tag 18 is field 2 with wire type 2 (2 << 3 | 2); an existing topic is reused, so a
			// repeated entry merges into it rather than replacing it.
			case 18: {
				if (topic == null) {
					topic = new TTopicItem();
				}
				input.readMessage(topic);
				break;
			}
			}
		}
	}

}
