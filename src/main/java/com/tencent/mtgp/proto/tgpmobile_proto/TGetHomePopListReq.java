/*
 * Wraps one int64 user identifier as field 1, leaves it out of the encoding when it is zero, and
 * reads it back in mergeFrom with unknown fields skipped.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetHomePopListReq extends MessageNano {
    public long userId;

    public TGetHomePopListReq() {
        clear();
    }

    public TGetHomePopListReq clear() {
        this.userId = 0L;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // With a zero userId the message encodes to no bytes, and decoding empty input leaves
        // userId at 0.
        if (this.userId != 0L) {
            output.writeInt64(1, this.userId);
        }

        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.userId != 0L) {
            // Must use the same zero check as writeTo; a userId of 1 adds 2 bytes, one for the tag
            // and one for the value.
            size += CodedOutputByteBufferNano
                    .computeInt64Size(1, this.userId);
        }

        return size;
    }

    @Override
    public TGetHomePopListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        readLoop: while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break readLoop;
                case 8:
                    this.userId = input.readInt64();
                    break;
                default:
                    // A false return from the skip, as for an end-group tag, ends the read loop
                    // early.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break readLoop;
                    }
                    break;
            }

        }

        return this;
    }
}
