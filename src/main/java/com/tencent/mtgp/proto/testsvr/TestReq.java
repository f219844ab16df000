/*
 * Wraps one 32-bit integer as a protobuf-nano message, omitting it from the wire when zero and
 * reading it back from field 1.
 */
package com.tencent.mtgp.proto.testsvr;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TestReq extends
        MessageNano {

    public TestReq() {
        reset();
    }

    public TestReq reset() {
        value = 0;
        cachedSize = -1;
        return this;
    }

    public int value;


    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Zero is skipped here and in computeSerializedSize alike, so an all-default request
        // serializes to zero bytes.
        if (this.value != 0) {
            output.writeInt32(1, this.value);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Agrees with writeTo; e.g. value 5 adds 2 bytes, while a negative value adds 11 because
        // int32 is sign-extended to ten varint bytes.
        if (this.value != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.value);
        }
        return size;
    }

    public TestReq mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        // Never resets, so a missing field 1 leaves value unchanged.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    this.value = input.readInt32();
                    break;
                }
            }
        }
    }
}
