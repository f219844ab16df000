/*
 * Carries a single game id as int64 field 1 for a summary request, written with the nano protobuf
 * runtime and read back until the input ends.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TGameSummaryInfoReq extends MessageNano {
    public long gameId;

    public TGameSummaryInfoReq() {
        clear();
    }

    public TGameSummaryInfoReq clear() {
        this.gameId = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // gameId is written even when 0; zero costs two bytes, one for tag 8 and one for the
        // varint 0.
        output.writeInt64(1, this.gameId);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // The size counts field 1 unconditionally, matching writeTo.
        return super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt64Size(1, this.gameId);
    }

    public TGameSummaryInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 8 is field 1 with wire type 0 (varint); a later occurrence overwrites an earlier
                // one.
                case 8:
                    this.gameId = input.readInt64();
                    break;
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }
}
