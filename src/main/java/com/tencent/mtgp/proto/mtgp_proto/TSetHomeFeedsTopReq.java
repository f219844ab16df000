package com.tencent.mtgp.proto.mtgp_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Request to set the top flag of one home feed item.
 */
public final class TSetHomeFeedsTopReq extends
        MessageNano {

    @Override
    public MessageNano b(
            com.google.protobuf.nano.CodedInputByteBufferNano input) {
        return readFrom(input);
    }

    public TSetHomeFeedsTopReq() {
        reset();
    }

    public TSetHomeFeedsTopReq reset() {
        feedId = 0L;
        topFlag = 0;
        n = -1;
        return this;
    }

    public long feedId;

    public int topFlag;


    @Override
    public void a(CodedOutputByteBufferNano output)
            throws CodedOutputByteBufferNano.OutOfSpaceException {
        // Both fields are always written, even when zero
        output.b(1, this.feedId);
        // Unlike most messages here, a zero flag is still written, so zero is sent explicitly.
        output.a(2, this.topFlag);
        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        // Both fields are counted unconditionally to match the write method.
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .d(1, this.feedId);
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .c(2, this.topFlag);
        return size;
    }

    public TSetHomeFeedsTopReq readFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.a(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    this.feedId = input.e();
                    break;
                }
                // Tag 16 is field 2 as a varint: (2 << 3) | 0 = 16.
                case 16: {
                    this.topFlag = input.f();
                    break;
                }
            }
        }
    }
}
