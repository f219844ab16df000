/*
 * Sends an int32 type as protobuf nano field 1. writeTo and computeSerializedSize always include
 * it, even when it is 0, so the encoded request is at least 2 bytes. mergeFrom reads tag 8 into
 * type, keeps the last occurrence and skips anything else.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

//@Role:获取通用Banner配置
public final class TGetCommBannerReq extends MessageNano {
    public int type;

    public TGetCommBannerReq() {
        clear();
    }

    public TGetCommBannerReq clear() {
        type = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Unconditional write, so a type of 0 is still sent on the wire rather than left implicit.
        output.writeInt32(1, this.type);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Kept unconditional to agree with writeTo. For type 1 the size is 2 bytes.
        size += CodedOutputByteBufferNano
                .computeInt32Size(1, this.type);
        return size;
    }

    public TGetCommBannerReq mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    this.type = input.readInt32();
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
