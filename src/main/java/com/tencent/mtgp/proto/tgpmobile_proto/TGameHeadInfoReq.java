package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Request holding a single field, requestId.
 */
public final class TGameHeadInfoReq extends MessageNano {
    public long requestId;

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return this.mergeFrom(input);
    }

    public TGameHeadInfoReq() {
        this.clear();
    }

    public TGameHeadInfoReq clear() {
        this.requestId = 0L;
        this.n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        // Unlike the other messages here, field 1 is always written, even when it is 0, so the
        // request always carries requestId on the wire.
        output.b(1, this.requestId);
        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        // Sized with no zero check, matching a(). A zero requestId still costs its tag byte plus
        // one value byte.
        size += CodedOutputByteBufferNano.d(1, this.requestId);
        return size;
    }

    public TGameHeadInfoReq mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.requestId = input.e();
                    break;
                default:
                    if (!WireFormatNano.a(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
