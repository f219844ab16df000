/*
 * Wraps one 32-bit integer as a protobuf-nano response with the same encoding as TestReq: field 1
 * as a varint, left out when zero.
 */
package com.tencent.mtgp.proto.testsvr;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TestRsp extends
        MessageNano {

    public TestRsp() {
        reset();
    }

    /**
     * cachedSize -1 marks the serialized length as unknown, so the next size query recomputes it.
     */
    public TestRsp reset() {
        echoValue = 0;
        cachedSize = -1;
        return this;
    }

    public int echoValue;


    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.echoValue != 0) {
            output.writeInt32(1, this.echoValue);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Uses the same zero test as writeTo so the cached size matches the bytes written;
        // echoValue 200 adds 3 bytes, one for the tag and two for the varint.
        if (this.echoValue != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(1, this.echoValue);
        }
        return size;
    }

    public TestRsp mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Skipped unknown fields are not kept; returning here ends parsing early with
                    // the fields read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    this.echoValue = input.readInt32();
                    break;
                }
            }
        }
    }
}
