/*
 * Returns the TTopicItem produced by publishing a post, as optional field 1. writeTo and
 * computeSerializedSize both skip a null topic, and mergeFrom restores it from tag 10.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TPublishShowRsp extends MessageNano {
	public TTopicItem topic;

	public TPublishShowRsp() {
		clear();
	}

	public TPublishShowRsp clear() {
		topic = null;

		// A cachedSize of -1 marks the serialized size as not yet computed, so it is worked out
		// again after the reset.
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		if (topic != null) {
			output.writeMessage(1, topic);
		}

		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		int size = super.computeSerializedSize();

		if (topic != null) {
			size += CodedOutputByteBufferNano.computeMessageSize(1, topic);
		}

		return size;
	}

	@Override
	public TPublishShowRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
			// Tag 10 reuses any existing topic, so two field-1 entries merge into one object.
			case 10: {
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
