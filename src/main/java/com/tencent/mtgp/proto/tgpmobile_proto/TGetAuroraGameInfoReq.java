/*
 * Sends one int32 request type as protobuf nano field 1. writeTo always emits the field, even when
 * it is 0, and computeSerializedSize always counts it, so an encoded request is never empty.
 * mergeFrom reads tag 8 into the field and skips any other tag.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

//@Role:获取微光游戏库数据
public final class TGetAuroraGameInfoReq extends MessageNano {
    public int requestType;

    public TGetAuroraGameInfoReq() {
        clear();
    }

    public TGetAuroraGameInfoReq clear() {
        requestType = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Written unconditionally, so a value of 0 still costs 2 bytes: the tag 8 and the value 0.
        output.writeInt32(1, this.requestType);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // This must stay unconditional to match writeTo. With requestType 0 the result is 2.
        size += CodedOutputByteBufferNano
                .computeInt32Size(1, this.requestType);
        return size;
    }

    public TGetAuroraGameInfoReq mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    this.requestType = input.readInt32();
                    break;
                }
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
