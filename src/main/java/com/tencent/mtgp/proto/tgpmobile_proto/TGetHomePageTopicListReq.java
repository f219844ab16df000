package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Paging request; page number and size are always sent, even at zero.
 */
public final class TGetHomePageTopicListReq extends MessageNano {
    public int pageNo;
    public int pageSize;

    public TGetHomePageTopicListReq() {
        clear();
    }

    public TGetHomePageTopicListReq clear() {
        this.pageNo = 0;
        this.pageSize = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        // No zero check here, so an explicit 0 still appears on the wire and the size method must
        // count it too.
        output.a(1, this.pageNo);
        output.a(2, this.pageSize);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Matches writeTo: both fields are counted unconditionally.
        size += CodedOutputByteBufferNano.c(1, this.pageNo);
        size += CodedOutputByteBufferNano.c(2, this.pageSize);
        return size;
    }

    @Override
    public TGetHomePageTopicListReq mergeFrom(CodedInputByteBufferNano input) {
        readLoop: while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    break readLoop;
                case 8:
                    // Repeated occurrences overwrite, so the last value on the wire wins.
                    this.pageNo = input.f();
                    break;
                case 16:
                    this.pageSize = input.f();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break readLoop;
                    }
                    break;
            }

        }
        return this;
    }
}
