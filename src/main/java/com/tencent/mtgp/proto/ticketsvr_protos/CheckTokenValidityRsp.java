/*
 * Holds a response with one byte string and one unsigned code and converts it to and from protobuf
 * nano wire format. writeTo and computeSerializedSize include both fields without conditions, so a
 * default response is never empty on the wire. mergeFrom overwrites each field with the last value
 * read and skips anything else.
 */
package com.tencent.mtgp.proto.ticketsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class CheckTokenValidityRsp extends MessageNano {
    public byte[] refreshedToken;
    public int validityCode;

    public CheckTokenValidityRsp() {
        reset();
    }

    public CheckTokenValidityRsp reset() {
        refreshedToken = WireFormatNano.EMPTY_BYTES;
        validityCode = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        output.writeBytes(1, this.refreshedToken);
        // validityCode is written even when zero. A default response therefore serializes to four
        // bytes: two for the empty refreshedToken and two for the zero code.
        output.writeUInt32(2, this.validityCode);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Both sizes are added without conditions, keeping this count equal to what writeTo emits.
        size += CodedOutputByteBufferNano.computeBytesSize(1, this.refreshedToken);
        size += CodedOutputByteBufferNano.computeUInt32Size(2, this.validityCode);
        return size;
    }

    public CheckTokenValidityRsp mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
                case 10: {
                    this.refreshedToken = input.readBytes();
                    continue;
                }
                // Tag 16 is field 2 with the varint wire type: 2 << 3 | 0.
                case 16: {
                    this.validityCode = input.readUInt32();
                    continue;
                }
            }
        }
    }
}
