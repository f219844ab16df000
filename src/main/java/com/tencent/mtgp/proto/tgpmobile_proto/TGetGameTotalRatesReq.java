/*
 * Encodes a single int64 game identifier as field 1, omits it when it is zero, and decodes it back
 * in mergeFrom. The size pass and the write pass use the same zero check, so their results agree.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetGameTotalRatesReq extends MessageNano {
    public long gameId;

    public TGetGameTotalRatesReq() {
        clear();
    }

    public TGetGameTotalRatesReq clear() {
        this.gameId = 0L;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A zero value produces no bytes, so a cleared message serializes to zero length and reads
        // back as 0.
        if (this.gameId != 0L) {
            output.writeInt64(1, this.gameId);
        }

        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.gameId != 0L) {
            // For a gameId of 300 this is 3 bytes: one tag byte plus a two-byte varint.
            size += CodedOutputByteBufferNano
                    .computeInt64Size(1, this.gameId);
        }

        return size;
    }

    @Override
    public TGetGameTotalRatesReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        readLoop: while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break readLoop;
                // Tag 8 is field 1 with the varint wire type.
                case 8:
                    this.gameId = input.readInt64();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break readLoop;
                    }
                    break;
            }

        }

        return this;
    }
}
