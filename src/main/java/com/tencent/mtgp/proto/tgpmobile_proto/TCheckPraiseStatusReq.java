/*
 * Request carrying one 64-bit topic id in field 1; writeTo emits it with no zero check and
 * computeSerializedSize counts it the same way, so the two stay in step.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TCheckPraiseStatusReq extends MessageNano {
    public long topicId;

    public TCheckPraiseStatusReq() {
        clear();
    }

    public TCheckPraiseStatusReq clear() {
        topicId = 0L;
        cachedSize = -1;
        return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // With no zero check, topicId 0 is still sent as the two bytes tag 8 and varint 0, and a
        // reader sees an explicit field.
        output.writeInt64(1, this.topicId);
        super.writeTo(output);
    }
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.topicId);
        return size;
    }

    public TCheckPraiseStatusReq mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.topicId = input.readInt64();
                    break;
                default:
                    // Fields other than tag 8 are skipped without being stored, so they are lost
                    // on re-serialization.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
