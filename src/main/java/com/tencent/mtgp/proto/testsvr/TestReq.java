package com.tencent.mtgp.proto.testsvr;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Test request carrying one integer as field 1.
 */
public final class TestReq extends
        MessageNano {

    @Override
    public MessageNano b(
            CodedInputByteBufferNano input) {
        return readFrom(input);
    }

    public TestReq() {
        reset();
    }

    public TestReq reset() {
        value = 0;
        n = -1;
        return this;
    }

    public int value;


    @Override
    public void a(CodedOutputByteBufferNano output)
            throws CodedOutputByteBufferNano.OutOfSpaceException {
        // Zero is not written, so an unset value and zero look the same on the wire.
        if (this.value != 0) {
            output.a(1, this.value);
        }
        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        // Counted only when non-zero, matching the write method.
        if (this.value != 0) {
            size += CodedOutputByteBufferNano.c(1, this.value);
        }
        return size;
    }

    public TestReq readFrom(
            CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown tags are skipped; parsing returns early if skipping fails.
                    if (!WireFormatNano.a(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    this.value = input.f();
                    break;
                }
            }
        }
    }
}
