package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class TGetPopListBriefReq extends MessageNano {
    public long listId;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) {
        return readFrom(input);
    }

    public TGetPopListBriefReq() {
        clear();
    }

    public TGetPopListBriefReq clear() {
        listId = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        // A zero listId is omitted. The receiver cannot tell it from an absent one.
        if (listId != 0L) {
            output.b(1, listId);
        }
        super.writeTo(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        // This test must match writeTo so the cached size stays correct.
        if (listId != 0L) {
            size += CodedOutputByteBufferNano
                    .d(1, listId);
        }
        return size;
    }

    public TGetPopListBriefReq readFrom(CodedInputByteBufferNano input) {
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
                // Tag 8 is field 1 as a varint. Other tags go to the default branch.
                case 8: {
                    listId = input.e();
                    break;
                }
            }
        }
    }
}
