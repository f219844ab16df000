/*
 * Carries a single int32, status, as field 1 and encodes and decodes it in the protobuf nano wire
 * format.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetPredetermineGameStatusRsp extends MessageNano {
    public int status;

    public TGetPredetermineGameStatusRsp() {
        reset();
    }

    public TGetPredetermineGameStatusRsp reset() {
        this.status = 0;
        this.cachedSize = -1;
        return this;
    }

    /**
     * status is written even when 0. A negative value is sign-extended to a 10-byte varint, so -1
     * takes 11 bytes with its tag, and computeSerializedSize gives the same figure.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, this.status);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        return super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.status);
    }

    /**
     * Tag 8 is field 1 as a varint and tag 0 ends input and returns. Other tags are skipped, and a
     * false result from parseUnknownField stops the parse.
     */
    public TGetPredetermineGameStatusRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.status = input.readInt32();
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
