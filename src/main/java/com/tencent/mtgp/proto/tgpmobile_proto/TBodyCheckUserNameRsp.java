/*
 * Wraps a single int32 result in field 1 as a protobuf nano message.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TBodyCheckUserNameRsp extends MessageNano {
    public int result;

    public TBodyCheckUserNameRsp() {
        clear();
    }

    public TBodyCheckUserNameRsp clear() {
        result = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // The result is written even when 0, and computeSerializedSize counts it the same way, so
        // the two stay in agreement.
        output.writeInt32(1, result);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        return super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, result);
    }

    @Override
    public TBodyCheckUserNameRsp mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                default:
                    if (WireFormatNano.parseUnknownField(input, tag))
                        continue;
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint (1 * 8 + 0); only this tag leaves the switch to
                // reach the read below, while others continue the loop or return.
                case 8:
            }
            result = input.readInt32();
        }
    }
}
