/*
 * Nano protobuf response that carries one optional TTopicItem as field 1 and nothing else. writeTo
 * and computeSerializedSize both skip a null topic, so a reset message adds nothing beyond the
 * base class output. mergeFrom fills the topic when it meets tag 10 (field 1, length-delimited)
 * and skips every other tag.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TEditTopicRsp extends MessageNano {
    public TTopicItem topic;

    public TEditTopicRsp reset() {
        topic = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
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

    public TEditTopicRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                case 10: {
                    // The topic is created on its first occurrence; a second field-1 entry merges
                    // into the same object rather than replacing it.
                    if (topic == null) {
                        topic = new TTopicItem();
                    }
                    input.readMessage(topic);
                    break;
                }
            }
        }
    }

    public TEditTopicRsp() {
        reset();
    }
}
