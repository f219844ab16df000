/*
 * Holds a request with one 64-bit field, pageId, as protobuf field 1 through the nano runtime.
 * Unlike most single-id messages here, pageId is written even when it is zero. mergeFrom() reads
 * tag 8 into it.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * 获取PGC详情页的数据
 */
public final class TGetPGCDetailPageReq extends MessageNano {
    public long pageId;

    public TGetPGCDetailPageReq() {
        clear();
    }

    public TGetPGCDetailPageReq clear() {
        pageId = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // No zero test is made, so pageId 0 still produces two bytes (tag 8 and value 0). The
        // matching step in computeSerializedSize() counts them unconditionally.
        output.writeInt64(1, pageId);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt64Size(1, pageId);
        return size;
    }

    public TGetPGCDetailPageReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 8 is field 1 as a varint. A repeated tag 8 leaves the last value read.
                case 8: {
                    pageId = input.readInt64();
                    break;
                }
            }
        }
    }
}
