package com.tencent.mtgp.proto.ticketsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Two optional int fields, omitted from the wire when zero; a default instance encodes to no bytes
 * of its own.
 */
public final class GameTimeAppLoginHistroy extends MessageNano {
    public int loginCount;
    public int totalMinutes;

    @Override
    public MessageNano b(final CodedInputByteBufferNano input) {
        return mergeFrom(input);
    }

    public GameTimeAppLoginHistroy() {
        reset();
    }

    /**
     * Zeroes both counters and clears the cached size.
     */
    public GameTimeAppLoginHistroy reset() {
        loginCount = 0;
        totalMinutes = 0;
        n = -1;
        return this;
    }

    @Override
    public void a(final CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        if (this.loginCount != 0) {
            output.b(1, this.loginCount);
        }
        if (this.totalMinutes != 0) {
            output.b(2, this.totalMinutes);
        }
        super.a(output);
    }

    @Override
    protected int b() {
        // Counts each field only under the same non-zero test used when writing.
        int size = super.b();
        if (this.loginCount != 0) {
            size += CodedOutputByteBufferNano.d(1, this.loginCount);
        }
        if (this.totalMinutes != 0) {
            size += CodedOutputByteBufferNano.d(2, this.totalMinutes);
        }
        return size;
    }

    /**
     * Reads varints for tags 8 and 16; later values replace earlier ones and unknown tags are
     * skipped.
     */
    public GameTimeAppLoginHistroy mergeFrom(final CodedInputByteBufferNano input) {
        while (true) {
            final int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.a(input, tag)) {
                        return this;
                    }
                    continue;
                }
                case 8: {
                    this.loginCount = input.j();
                    continue;
                }
                case 16: {
                    this.totalMinutes = input.j();
                    continue;
                }
            }
        }
    }
}
