package com.tencent.mtgp.proto.mtgp_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Response to the feed top request; holds only a result code.
 */
public final class TSetHomeFeedsTopRsp extends
        MessageNano {

    @Override
    public MessageNano b(
            com.google.protobuf.nano.CodedInputByteBufferNano input) {
        return readFrom(input);
    }

    public TSetHomeFeedsTopRsp() {
        reset();
    }

    public TSetHomeFeedsTopRsp reset() {
        resultCode = 0L;
        n = -1;
        return this;
    }

    public long resultCode;


    @Override
    public void a(CodedOutputByteBufferNano output)
            throws CodedOutputByteBufferNano.OutOfSpaceException {
        // A zero result code is omitted, so a reader sees zero both when it is sent and when it is
        // absent.
        if (this.resultCode != 0L) {
            output.b(1, this.resultCode);
        }
        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        // Same condition as the write step, keeping size and bytes in agreement.
        if (this.resultCode != 0L) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .d(1, this.resultCode);
        }
        return size;
    }

    public TSetHomeFeedsTopRsp readFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown tags are skipped; a failed skip ends parsing with the fields read so
                    // far.
                    if (!WireFormatNano.a(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    this.resultCode = input.e();
                    break;
                }
            }
        }
    }
}
