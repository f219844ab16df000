/*
 * Carries a single int64, gameId, as field 1 and encodes and decodes it in the protobuf nano wire
 * format. The constructor calls reset, so gameId starts at 0 and no size is cached.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetPredetermineGameStatusReq extends MessageNano {
    public long gameId;

    public TGetPredetermineGameStatusReq() {
        reset();
    }

    public TGetPredetermineGameStatusReq reset() {
        this.gameId = 0L;
        this.cachedSize = -1;
        return this;
    }

    /**
     * gameId is written even when it is 0, so a default instance still encodes as 2 bytes: tag 8
     * and one zero byte. computeSerializedSize counts the same 2.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt64(1, this.gameId);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        return super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt64Size(1, this.gameId);
    }

    /**
     * Tag 8 is field 1 as a varint and tag 0 ends input. Any other tag is skipped unless
     * parseUnknownField returns false, which stops the parse.
     */
    public TGetPredetermineGameStatusReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.gameId = input.readInt64();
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
