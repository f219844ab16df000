/*
 * Request carrying a game id, a message string and a send time, written as fields 1, 3 and 2 and
 * parsed back by tag.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TNotifyGameReq extends MessageNano {
    public int gameId;
    public String message;
    public long sendTime;

    public TNotifyGameReq() {
        clear();
    }

    public TNotifyGameReq clear() {
        this.gameId = 0;
        this.sendTime = 0L;
        this.message = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // gameId is written even when 0, unlike the other fields, so the encoding always contains
        // at least tag 8 and one value byte.
        output.writeInt32(1, this.gameId);
        if (this.sendTime != 0L) {
            output.writeInt64(2, this.sendTime);
        }
        // message must be non-null because equals is called on it; an empty string is omitted.
        if (!this.message.equals("")) {
            output.writeString(3, this.message);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Unconditional, mirroring writeTo. With gameId 0 and the other fields at their defaults,
        // this yields 2 (tag byte plus one zero byte) plus the base class size.
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.gameId);
        if (this.sendTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.sendTime);
        }
        if (!this.message.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.message);
        }
        return size;
    }

    @Override
    public TNotifyGameReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.gameId = input.readInt32();
                    break;
                case 16:
                    this.sendTime = input.readInt64();
                    break;
                case 26:
                    this.message = input.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
