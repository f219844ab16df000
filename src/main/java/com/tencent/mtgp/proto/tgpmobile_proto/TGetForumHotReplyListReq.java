package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Holds one varint field, forumId. A value of 0 is not written, so it cannot be told apart from an
 * unset field.
 */
public final class TGetForumHotReplyListReq extends MessageNano {
    public long forumId;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) {
        return readFrom(input);
    }

    public TGetForumHotReplyListReq() {
        clear();
    }

    public TGetForumHotReplyListReq clear() {
        forumId = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws CodedOutputByteBufferNano.OutOfSpaceException {
        // Zero is left out when writing. The check in b() must stay in step with this one.
        if (forumId != 0L) {
            output.b(1, forumId);
        }
        super.writeTo(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        if (forumId != 0L) {
            size += CodedOutputByteBufferNano
                    .d(1, forumId);
        }
        return size;
    }

    public TGetForumHotReplyListReq readFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 means field 1 as a varint, read as a 64-bit value.
                case 8:
                    forumId = input.e();
                    break;
                default:
                    if (!WireFormatNano.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
