/*
 * Carries a 64-bit id and a 32-bit flag as a protobuf-nano request, converting them to and from
 * the wire format. writeTo and computeSerializedSize handle both fields unconditionally and in
 * step, so zero values still appear on the wire.
 */
package com.tencent.mtgp.proto.mtgp_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TSetHomeFeedsTopReq extends
        MessageNano {

    public TSetHomeFeedsTopReq() {
        reset();
    }

    public TSetHomeFeedsTopReq reset() {
        feedId = 0L;
        topFlag = 0;
        cachedSize = -1;
        return this;
    }

    public long feedId;

    public int topFlag;


    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Both fields are always written, even when zero
        output.writeInt64(1, this.feedId);
        output.writeInt32(2, this.topFlag);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Mirrors writeTo with no default checks; with both fields zero the body is 4 bytes, two
        // for each tag-and-varint pair.
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeInt64Size(1, this.feedId);
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeInt32Size(2, this.topFlag);
        return size;
    }

    public TSetHomeFeedsTopReq mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 8 is field 1 and tag 16 is field 2, both varints; other tags are skipped, and
            // fields missing from the input keep their prior values since nothing resets them
            // here.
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
                    this.feedId = input.readInt64();
                    break;
                }
                case 16: {
                    this.topFlag = input.readInt32();
                    break;
                }
            }
        }
    }
}
