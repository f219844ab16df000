/*
 * Response carrying two int32 values, redDotCount as field 1 and redDotStatus as field 2, in
 * protobuf nano wire format. A field is written only when nonzero, and the size calculation uses
 * the same conditions to stay consistent. Reading a zero from an absent field is therefore
 * indistinguishable from the sender explicitly setting 0.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetGameActRedDotRsp extends MessageNano {

    public int redDotCount;
    public int redDotStatus;

    public TGetGameActRedDotRsp() {
        clear();
    }

    public TGetGameActRedDotRsp clear() {
        redDotCount = 0;
        redDotStatus = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Example: redDotCount 3 with redDotStatus 0 serializes to 2 bytes, a tag byte of 8
        // followed by the varint 3.
        if (redDotCount != 0) {
            output.writeInt32(1, redDotCount);
        }
        if (redDotStatus != 0) {
            output.writeInt32(2, redDotStatus);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (redDotCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, redDotCount);
        }
        if (redDotStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, redDotStatus);
        }
        return size;
    }

    @Override
    public TGetGameActRedDotRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        while ((tag = input.readTag()) != 0) {
            switch (tag) {
                // Tags 8 and 16 are fields 1 and 2 as varints. Repeated tags simply overwrite, so
                // the last value read is kept.
                case 8:

                    redDotCount = input.readInt32();
                    break;

                case 16:

                    redDotStatus = input.readInt32();
                    break;

                default:
                    // Any other tag is skipped, and its value is not stored anywhere on this
                    // message.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    // a field that cannot be skipped ends parsing
                case 0:
                    return this;
            }
        }
        return this;
    }

}
