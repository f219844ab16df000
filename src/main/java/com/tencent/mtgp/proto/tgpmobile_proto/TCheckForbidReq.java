/*
 * Request holding a single 64-bit user id in field 1; a zero id is omitted on write and
 * computeSerializedSize skips it the same way, so an unset request serializes to no bytes.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TCheckForbidReq extends MessageNano {
    public long userId;

    public TCheckForbidReq() {
        clear();
    }

    public TCheckForbidReq clear() {
        userId = 0L;
        // Invalidates the cached size, since a reset changes what writeTo would emit.
        cachedSize = -1;
        return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.userId != 0L) {
            // writeInt64 encodes as a varint: small ids take few bytes, e.g. 300 takes 2 bytes
            // plus the tag, while a negative id takes 10.
            output.writeInt64(1, this.userId);
        }
        super.writeTo(output);
    }
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.userId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.userId);
        }
        return size;
    }

    public TCheckForbidReq mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // A later tag-8 entry overwrites an earlier one.
                    this.userId = input.readInt64();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
