package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Request carrying one game id; zero is treated as unset and left off the wire.
 */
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
    public void writeTo(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        // Writing and sizing skip the same zero value, keeping computeSerializedSize consistent
        // with writeTo.
        if (this.gameId != 0L) {
            output.b(1, this.gameId);
        }

        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.gameId != 0L) {
            size += CodedOutputByteBufferNano
                    .d(1, this.gameId);
        }

        return size;
    }

    @Override
    public TGetGameTotalRatesReq mergeFrom(CodedInputByteBufferNano input) {
        readLoop: while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    break readLoop;
                case 8:
                    // A later occurrence of field 1 overwrites an earlier one.
                    this.gameId = input.e();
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
