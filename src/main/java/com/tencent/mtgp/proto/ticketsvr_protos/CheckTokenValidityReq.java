/*
 * Holds a two-field request made of byte strings and converts it to and from protobuf nano wire
 * format. Unlike the optional-field messages, writeTo and computeSerializedSize emit both fields
 * without conditions, so even an empty request carries both tags. mergeFrom overwrites each field
 * with the last value read.
 */
package com.tencent.mtgp.proto.ticketsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class CheckTokenValidityReq extends MessageNano {
    public byte[] token;
    public byte[] appKey;

    public CheckTokenValidityReq() {
        reset();
    }

    public CheckTokenValidityReq reset() {
        token = WireFormatNano.EMPTY_BYTES;
        appKey = WireFormatNano.EMPTY_BYTES;
        // Marks the cached serialized size stale after the fields change.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        // Written even when empty. A zero-length token still costs two bytes, tag 10 and a length
        // of 0, and computeSerializedSize counts exactly that.
        output.writeBytes(1, this.token);
        output.writeBytes(2, this.appKey);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeBytesSize(1, this.token);
        size += CodedOutputByteBufferNano.computeBytesSize(2, this.appKey);
        return size;
    }

    public CheckTokenValidityReq mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown tags are skipped. A false result from the library, given for an
                    // end-group tag, stops parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
                case 10: {
                    this.token = input.readBytes();
                    continue;
                }
                case 18: {
                    this.appKey = input.readBytes();
                    continue;
                }
            }
        }
    }
}
