package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class TGetRecommandFeedsReq extends MessageNano {
    public int pageNo;
    public int pageSize;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) {
        return merge(input);
    }

    public TGetRecommandFeedsReq() {
        reset();
    }

    public TGetRecommandFeedsReq reset() {
        this.pageNo = 0;
        this.pageSize = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        // Zero values are not written. Both fields default back to 0 on read when absent.
        if (this.pageNo != 0) {
            output.a(1, this.pageNo);
        }
        if (this.pageSize != 0) {
            output.a(2, this.pageSize);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.pageNo != 0) {
            size += CodedOutputByteBufferNano.c(1, this.pageNo);
        }
        if (this.pageSize != 0) {
            return size + CodedOutputByteBufferNano.c(2, this.pageSize);
        }
        return size;
    }

    /**
     * Fields 1 and 2 are varints on tags 8 and 16. Unknown tags are skipped, and a group end
     * returns early.
     */
    public TGetRecommandFeedsReq merge(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.pageNo = input.f();
                    break;
                case 16:
                    this.pageSize = input.f();
                    break;
                default:
                    if (!WireFormatNano.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
