/*
 * Request message with an int64 userId as field 2 and an int32 redDotType as field 3. Field number
 * 1 is not used. Zero values are left off the wire entirely and computeSerializedSize applies the
 * same tests, so a cleared request serializes to zero bytes. mergeFrom overwrites a field each
 * time its tag is seen.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetGameActRedDotReq extends MessageNano {

    public long userId;
    public int redDotType;

    public TGetGameActRedDotReq() {
        clear();
    }

    public TGetGameActRedDotReq clear() {
        userId = 0L;
        redDotType = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Example: userId 300 needs a two-byte varint, so with its one-byte tag this field adds 3
        // bytes. computeSerializedSize charges the same under the same nonzero test.
        if (userId != 0) {
            output.writeInt64(2, userId);
        }
        if (redDotType != 0) {
            output.writeInt32(3, redDotType);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (userId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, userId);
        }
        if (redDotType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, redDotType);
        }
        return size;
    }

    @Override
    public TGetGameActRedDotReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        while ((tag = input.readTag()) != 0) {
            switch (tag) {
                // Tags 16 and 24 are fields 2 and 3 with varint wire type (2 << 3 and 3 << 3).
                case 16:

                    userId = input.readInt64();
                    break;

                case 24:

                    redDotType = input.readInt32();
                    break;

                default:
                    // Unknown fields, including a tag 8, are skipped and their contents dropped.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    // a field that cannot be skipped ends parsing
                case 0:
                    return this;
            }
        }
        return this;
    }

}
