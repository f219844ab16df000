/*
 * Carries one 64-bit id in field 1. Unlike the zero-skipping messages beside it, topicId is
 * written on every call. mergeFrom reads it back from tag 8 and skips unknown tags until tag 0.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetTopicOuterLinkInfoReq extends MessageNano {
    public long topicId;

    public TGetTopicOuterLinkInfoReq() {
        clear();
    }

    public TGetTopicOuterLinkInfoReq clear() {
        topicId = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Written without a zero check, so a topicId of 0 still puts bytes on the wire. computeSerializedSize() counts
        // it the same way.
        output.writeInt64(1, topicId);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: topicId 0 counts 2 bytes, the tag byte 8 and a one-byte varint 0.
        size += CodedOutputByteBufferNano
                .computeInt64Size(1, topicId);
        return size;
    }

    public TGetTopicOuterLinkInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // A repeated tag 8 overwrites topicId, so the last value read wins.
                    topicId = input.readInt64();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
