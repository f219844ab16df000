/*
 * Holds one 64-bit topic id as a protobuf nano message; writeTo and computeSerializedSize must
 * emit the same fields, and mergeFrom reads them back until the input ends.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TCancelPraiseTopicReq extends MessageNano {
    public long topicId;

    public TCancelPraiseTopicReq() {
        clear();
    }

    public TCancelPraiseTopicReq clear() {
        topicId = 0L;
        // Resetting cachedSize to -1 marks any previously cached size as stale, so the next size
        // query recomputes it.
        cachedSize = -1;
        return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Written even when zero, so a cleared message still costs two bytes: tag 8 plus a
        // one-byte varint 0.
        output.writeInt64(1, this.topicId);
        super.writeTo(output);
    }
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.topicId);
        return size;
    }

    public TCancelPraiseTopicReq mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with wire type 0 (varint): (1 << 3) | 0.
                case 8:
                    this.topicId = input.readInt64();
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
