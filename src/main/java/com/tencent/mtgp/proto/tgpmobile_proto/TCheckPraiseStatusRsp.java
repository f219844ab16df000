/*
 * Response with two int32 values, praised in field 1 and praiseCount in field 2; both are omitted
 * when zero, so a reader cannot tell an explicit 0 from an absent field. Size computation mirrors
 * writeTo field for field, which the cached size relies on.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TCheckPraiseStatusRsp extends MessageNano {
    public int praised;
    public int praiseCount;

    public TCheckPraiseStatusRsp() {
        clear();
    }

    public TCheckPraiseStatusRsp clear() {
        praised = 0;
        praiseCount = 0;
        cachedSize = -1;
        return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Any non-zero value is written, including negatives, which sign-extend to a ten-byte
        // varint.
        if (this.praised != 0) {
            output.writeInt32(1, this.praised);
        }
        if (this.praiseCount != 0) {
            output.writeInt32(2, this.praiseCount);
        }
        super.writeTo(output);
    }
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.praised != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.praised);
        }
        if (this.praiseCount != 0) {
            // Example: praiseCount 150 adds 3 bytes, one for tag 16 and two for the varint.
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.praiseCount);
        }
        return size;
    }

    public TCheckPraiseStatusRsp mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.praised = input.readInt32();
                    break;
                // Tag 16 is field 2 as a varint, (2 << 3) | 0.
                case 16:
                    this.praiseCount = input.readInt32();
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
