/*
 * Holds one 64-bit id as a protobuf-nano message and converts it to and from the wire format;
 * field 1 is written on every call, so even an id of zero appears on the wire.
 */
package com.tencent.mtgp.proto.mtgp_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetMTgpPGCDetailPageReq extends
        MessageNano {

    public TGetMTgpPGCDetailPageReq() {
        reset();
    }

    /**
     * Restores the default id and sets cachedSize to -1 so the next size query recomputes the
     * length instead of reusing a stale one.
     */
    public TGetMTgpPGCDetailPageReq reset() {
        pgcId = 0L;
        cachedSize = -1;
        return this;
    }

    public long pgcId;


    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Always written, even when zero
        output.writeInt64(1, this.pgcId);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must match writeTo: both count field 1 unconditionally, e.g. an id of 0 costs 2 bytes
        // (tag 8 plus one varint byte) and a negative id costs 11.
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeInt64Size(1, this.pgcId);
        return size;
    }

    public TGetMTgpPGCDetailPageReq mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    this.pgcId = input.readInt64();
                    break;
                }
            }
        }
    }
}
