package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Wraps one optional topic at field 1, tag 10.
 */
public final class TEditTopicRsp extends MessageNano {
    public TTopicItem topic;

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return mergeFrom(input);
    }

    public TEditTopicRsp reset() {
        topic = null;
        n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output)
            throws CodedOutputByteBufferNano.OutOfSpaceException {
        // A null topic writes nothing, so the message encodes to zero bytes.
        if (topic != null) {
            output.a(1, topic);
        }
        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        if (topic != null) {
            size += CodedOutputByteBufferNano.c(1, topic);
        }
        return size;
    }

    public TEditTopicRsp mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.a(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    // Merges into an existing topic if field 1 appears more than once.
                    if (topic == null) {
                        topic = new TTopicItem();
                    }
                    input.a(topic);
                    break;
                }
            }
        }
    }

    public TEditTopicRsp() {
        reset();
    }
}
