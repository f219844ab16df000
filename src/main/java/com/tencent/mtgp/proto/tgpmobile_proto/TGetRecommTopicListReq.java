package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class TGetRecommTopicListReq extends MessageNano {
    public long cursor;
    public int pageNum;
    public int pageSize;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) {
        return merge(input);
    }

    public TGetRecommTopicListReq() {
        reset();
    }

    public TGetRecommTopicListReq reset() {
        this.cursor = 0L;
        this.pageNum = 0;
        this.pageSize = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        // cursor is a 64-bit varint in field 1. Zero is omitted, so an absent cursor and a cursor
        // of 0 read back the same.
        if (this.cursor != 0) {
            output.b(1, this.cursor);
        }
        if (this.pageNum != 0) {
            output.a(2, this.pageNum);
        }
        if (this.pageSize != 0) {
            output.a(3, this.pageSize);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each conditional here mirrors writeTo. If a field is written unconditionally there, the
        // matching term must be added unconditionally here too.
        if (this.cursor != 0) {
            size += CodedOutputByteBufferNano.d(1, this.cursor);
        }
        if (this.pageNum != 0) {
            size += CodedOutputByteBufferNano.c(2, this.pageNum);
        }
        if (this.pageSize != 0) {
            return size + CodedOutputByteBufferNano.c(3, this.pageSize);
        }
        return size;
    }

    /**
     * Tag 8 is a 64-bit read into cursor, while tags 16 and 24 are 32-bit reads. Any other tag is
     * skipped.
     */
    public TGetRecommTopicListReq merge(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.cursor = input.e();
                    break;
                case 16:
                    this.pageNum = input.f();
                    break;
                case 24:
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
