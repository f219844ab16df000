package com.tencent.mtgp.proto.mtgp_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Request for one item's detail page; carries only the item id as field 1.
 */
public final class TGetMTgpPGCDetailPageReq extends
        MessageNano {

    @Override
    public MessageNano b(
            CodedInputByteBufferNano input) {
        return readFrom(input);
    }

    public TGetMTgpPGCDetailPageReq() {
        reset();
    }

    public TGetMTgpPGCDetailPageReq reset() {
        pgcId = 0L;
        // Marks the cached serialized size as not yet computed.
        n = -1;
        return this;
    }

    public long pgcId;


    @Override
    public void a(CodedOutputByteBufferNano output)
            throws CodedOutputByteBufferNano.OutOfSpaceException {
        // Always written, even when zero
        output.b(1, this.pgcId);
        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .d(1, this.pgcId);
        return size;
    }

    public TGetMTgpPGCDetailPageReq readFrom(
            CodedInputByteBufferNano input) {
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
                // Tag 8 is field 1 with varint wire type, since (1 << 3) | 0 = 8.
                case 8: {
                    this.pgcId = input.e();
                    break;
                }
            }
        }
    }
}
