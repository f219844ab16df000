package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class TGetPopListReq extends MessageNano {
    public long listId;
    public int pageNum;
    public int pageSize;
    public int sortType;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) {
        return readFrom(input);
    }

    public TGetPopListReq() {
        clear();
    }

    /**
     * All four fields default to 0. Fields left at 0 are not sent.
     */
    public TGetPopListReq clear() {
        listId = 0L;
        pageNum = 0;
        pageSize = 0;
        sortType = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        // Each field is written only when it is non-zero, so a page number or sort type of 0 looks
        // the same as unset.
        if (listId != 0L) {
            output.b(1, listId);
        }
        if (pageNum != 0) {
            output.a(2, pageNum);
        }
        if (pageSize != 0) {
            output.a(3, pageSize);
        }
        if (sortType != 0) {
            output.a(4, sortType);
        }
        super.writeTo(output);
    }

    @Override
    protected int b() {
        // The conditions here must match writeTo field by field.
        int size = super.b();
        if (listId != 0L) {
            size += CodedOutputByteBufferNano
                    .d(1, listId);
        }
        if (pageNum != 0) {
            size += CodedOutputByteBufferNano.c(2, pageNum);
        }
        if (pageSize != 0) {
            size += CodedOutputByteBufferNano.c(3, pageSize);
        }
        if (sortType != 0) {
            size += CodedOutputByteBufferNano.c(4, sortType);
        }
        return size;
    }

    public TGetPopListReq readFrom(CodedInputByteBufferNano input) {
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
                // Tags 8, 16, 24 and 32 are fields 1 to 4 as varints. A repeated occurrence keeps
                // the last value.
                case 8: {
                    listId = input.e();
                    break;
                }
                case 16: {
                    pageNum = input.f();
                    break;
                }
                case 24: {
                    pageSize = input.f();
                    break;
                }
                case 32: {
                    sortType = input.f();
                    break;
                }
            }
        }
    }
}
