/*
 * Request message with two 64-bit ids, user and game, serialized through the protobuf nano
 * runtime. Zero ids are left off the wire by both writeTo and computeSerializedSize. mergeFrom
 * overwrites each id as its tag arrives, so if a tag repeats, the last value is kept.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetUserGameRRInfoReq extends MessageNano {


    // fields

    public long userId;
    public long gameId;

    // methods

    public TGetUserGameRRInfoReq() {
        reset();
    }

    public TGetUserGameRRInfoReq reset() {
        userId = 0L;
        gameId = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // writeInt64 encodes the value as a varint, so a negative id takes the full ten bytes.
        // computeSerializedSize reports the same count through computeInt64Size.
        if (userId != 0L) {
            output.writeInt64(1, userId);
        }
        if (gameId != 0L) {
            output.writeInt64(2, gameId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (userId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, userId);
        }
        if (gameId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, gameId);
        }
        return size;
    }

    public TGetUserGameRRInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 at end of input, which ends the merge. Tags 8 and 16 are
                // fields 1 and 2 as varints.
                case 0:
                    return this;
                case 8:
                    this.userId = input.readInt64();
                    break;
                case 16:
                    this.gameId = input.readInt64();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
