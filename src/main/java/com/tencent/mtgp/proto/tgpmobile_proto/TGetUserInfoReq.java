/*
 * Request with two 64-bit ids: userId as field 1 and uid as field 2. userId is always written,
 * even when zero, while uid is written only when non-zero. mergeFrom reads them back from tags 8
 * and 16.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetUserInfoReq extends MessageNano {


    // fields

    public long userId;
    public long uid;

    // methods

    public TGetUserInfoReq() {
        reset();
    }

    public TGetUserInfoReq reset() {
        userId = 0L;
        this.uid = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // userId is emitted unconditionally, so a zero userId still appears on the wire as two
        // bytes, a tag and a zero varint. computeSerializedSize counts it the same way.
        output.writeInt64(1, userId);
        if (this.uid != 0L) {
            output.writeInt64(2, this.uid);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt64Size(1, userId);
        if (this.uid != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.uid);
        }
        return size;
    }

    public TGetUserInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 16 is field 2 as a varint (2*8+0). This case comes first only in source
                // order and is matched like any other.
                case 16: {
                    this.uid = input.readInt64();
                    break;
                }
                case 0:
                    return this;
                case 8:
                    this.userId = input.readInt64();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
