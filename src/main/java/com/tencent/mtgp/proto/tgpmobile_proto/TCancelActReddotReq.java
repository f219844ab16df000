/*
 * Holds a 64-bit redDotId and an int redDotType, and encodes or decodes them with the nano
 * protobuf runtime. Each is written only when non-zero, the size computation mirrors that, and
 * mergeFrom reads until the input ends.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TCancelActReddotReq extends MessageNano {

    /**
     * redDotId is wire field 2 and redDotType is field 3; no field 1 is defined, so a field 1 in
     * the input is skipped by mergeFrom's default branch.
     */
    public long redDotId;
    public int redDotType;

    public TCancelActReddotReq() {
        clear();
    }

    public TCancelActReddotReq clear() {
        redDotId = 0L;
        redDotType = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (redDotId != 0L) {
            output.writeInt64(2, redDotId);
        }
        if (redDotType != 0) {
            output.writeInt32(3, redDotType);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (redDotId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, redDotId);
        }
        if (redDotType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, redDotType);
        }
        return size;
    }

    @Override
    public TCancelActReddotReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;

                case 0: // '\0'
                    return this;

                // Tag 16 is (2 << 3) | 0, the varint for field 2; tag 24 is the varint for field
                // 3.
                case 16: // '\020'
                    redDotId = input.readInt64();
                    break;

                case 24: // '\030'
                    redDotType = input.readInt32();
                    break;
            }
        }
    }
}
