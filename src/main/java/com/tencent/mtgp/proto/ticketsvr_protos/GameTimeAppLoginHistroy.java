/*
 * Holds two unsigned counters and converts them to and from protobuf nano wire format. Each is
 * written, and counted in computeSerializedSize, only when non-zero, so a default message
 * contributes no field bytes. mergeFrom reads them back, and any counter that is absent stays at
 * the zero set by reset().
 */
package com.tencent.mtgp.proto.ticketsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class GameTimeAppLoginHistroy extends MessageNano {
    public int loginCount;
    public int totalMinutes;

    public GameTimeAppLoginHistroy() {
        reset();
    }

    public GameTimeAppLoginHistroy reset() {
        loginCount = 0;
        totalMinutes = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        if (this.loginCount != 0) {
            output.writeUInt32(1, this.loginCount);
        }
        if (this.totalMinutes != 0) {
            output.writeUInt32(2, this.totalMinutes);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // For example, loginCount 3 and totalMinutes 200 give 2 + 3 = 5 bytes, since 200 exceeds
        // 127 and needs a two-byte varint.
        if (this.loginCount != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.loginCount);
        }
        if (this.totalMinutes != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.totalMinutes);
        }
        return size;
    }

    public GameTimeAppLoginHistroy mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Skips unknown fields. An end-group tag yields false and ends parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
                case 8: {
                    this.loginCount = input.readUInt32();
                    continue;
                }
                case 16: {
                    this.totalMinutes = input.readUInt32();
                    continue;
                }
            }
        }
    }
}
