/*
 * Encodes an unsigned 32-bit type (field 1) and an int64 cdkey identifier (field 2), writing both
 * even when they are zero, and parses them back while skipping unknown fields.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetGotCdkeyReq extends MessageNano {
    public int type;
    public long cdkeyId;

    public TGetGotCdkeyReq() {
        clear();
    }

    public TGetGotCdkeyReq clear() {
        this.type = 0;
        this.cdkeyId = 0L;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Because nothing is skipped, the smallest encoding is 4 bytes: a tag and a one-byte zero
        // for each field.
        output.writeUInt32(1, this.type);
        output.writeInt64(2, this.cdkeyId);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeUInt32Size(1, this.type);
        size += CodedOutputByteBufferNano.computeInt64Size(2, this.cdkeyId);
        return size;
    }

    @Override
    public TGetGotCdkeyReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        readLoop: while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break readLoop;
                case 8:
                    // readUInt32 returns the raw 32 bits in an int, so a wire value above
                    // 2147483647 appears here as negative, and writeUInt32 writes it back as the
                    // same wire value.
                    this.type = input.readUInt32();
                    break;
                case 16:
                    this.cdkeyId = input.readInt64();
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
