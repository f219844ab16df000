/*
 * Holds a request with three int fields, type, count and startIndex, encoded with the nano
 * protobuf runtime. writeTo() and computeSerializedSize() both emit type and count even when they
 * are zero, but emit startIndex only when it is nonzero. mergeFrom() reads tags 8, 16 and 24 for
 * fields 1 to 3 until end of input.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 *
 * 获取未关注游戏
 *
 */
public final class TGetNotFollowGameReq extends MessageNano {
    public int type;
    public int count;
    public int startIndex;

    public TGetNotFollowGameReq() {
        clear();
    }

    /**
     * Sets cachedSize to -1 so the next size request recomputes it from the reset fields.
     */
    public TGetNotFollowGameReq clear() {
        type = 0;
        count = 0;
        this.startIndex = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Written with no zero test, so a zero type still costs two bytes (a tag byte and a value
        // byte). computeSerializedSize() counts it the same way.
        output.writeInt32(1, type);
        output.writeInt32(2, count);
        if (this.startIndex != 0) {
            output.writeInt32(3, this.startIndex);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, type);
        size += CodedOutputByteBufferNano.computeInt32Size(2, count);
        if (this.startIndex != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.startIndex);
        }
        return size;
    }

    /**
     * Tag 24 is field 3 as a varint. Tag 0 marks end of input, and the loop returns this.
     */
    public TGetNotFollowGameReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 24: {
                    this.startIndex = input.readInt32();
                    break;
                }
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    type = input.readInt32();
                    break;
                }
                case 16: {
                    count = input.readInt32();
                    break;
                }
            }
        }
    }
}
