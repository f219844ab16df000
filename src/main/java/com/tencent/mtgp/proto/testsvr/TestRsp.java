package com.tencent.mtgp.proto.testsvr;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Test response carrying one integer as field 1.
 */
public final class TestRsp extends
        MessageNano {

    @Override
    public MessageNano b(
            com.google.protobuf.nano.CodedInputByteBufferNano input) {
        return readFrom(input);
    }

    public TestRsp() {
        reset();
    }

    public TestRsp reset() {
        echoValue = 0;
        n = -1;
        return this;
    }

    public int echoValue;


    @Override
    public void a(CodedOutputByteBufferNano output)
            throws CodedOutputByteBufferNano.OutOfSpaceException {
        // A zero value is omitted, so a reader gets zero either way.
        if (this.echoValue != 0) {
            output.a(1, this.echoValue);
        }
        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        // Counted under the same condition as the write so the computed size matches the output.
        if (this.echoValue != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .c(1, this.echoValue);
        }
        return size;
    }

    public TestRsp readFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Skips unknown tags and returns the partial message when skipping fails.
                    if (!WireFormatNano.a(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    this.echoValue = input.f();
                    break;
                }
            }
        }
    }
}
