/*
 * Response holding only an int result code as field 1. A result of 0 is neither written nor
 * counted, so a default response serializes to zero bytes. mergeFrom() reads tag 8 (1 << 3 | 0)
 * into result and skips other tags until readTag() returns 0.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TPushPgcTopicRsp extends MessageNano {
    public int result;// 结果码

    public TPushPgcTopicRsp() {
        clear();
    }

    public TPushPgcTopicRsp clear() {
        result = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Must stay in step with the guard in computeSerializedSize(), or the cached size will be wrong.
        if (result != 0) {
            output.writeInt32(1, result);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (result != 0) {
            // Example: result 1 adds 2 bytes (tag 8, then value 1); result -1 adds 11 bytes,
            // because a negative int32 is sign-extended to a 10-byte varint.
            size += CodedOutputByteBufferNano.computeInt32Size(1, result);
        }
        return size;
    }

    public TPushPgcTopicRsp mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int t = input.readTag();
            switch (t) {
                case 0:
                    return this;
                default:
                    if (!WireFormatNano.parseUnknownField(input, t)) {
                        return this;
                    }
                    break;
                case 8:
                    // If field 1 appears more than once, the last value wins.
                    result = input.readInt32();
                    break;
            }
        }
    }
}
