/*
 * Carries a single 64-bit request id as a protobuf-nano message. Unlike the other messages here,
 * writeTo() always emits the id, even when it is 0, and computeSerializedSize() counts it
 * unconditionally to match. mergeFrom() reads it back from tag 8, and any other tag is skipped.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGameHeadInfoReq extends MessageNano {
    public long requestId;

    public TGameHeadInfoReq() {
        this.clear();
    }

    public TGameHeadInfoReq clear() {
        this.requestId = 0L;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The id is written without a zero check, so the field is present on the wire even for a
        // cleared message.
        output.writeInt64(1, this.requestId);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Sized with no zero check, matching writeTo(). A zero requestId still costs its tag byte plus
        // one value byte.
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.requestId);
        return size;
    }

    /**
     * Tag 8 is field 1 as a varint (1 << 3 | 0). A repeated occurrence overwrites requestId, and
     * any other tag is skipped.
     */
    public TGameHeadInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.requestId = input.readInt64();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
