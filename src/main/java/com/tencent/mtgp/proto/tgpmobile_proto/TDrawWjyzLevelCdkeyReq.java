/*
 * Nano protobuf request carrying two unsigned 32-bit values, level and count, and a signed 64-bit
 * token as fields 1 to 3. Unlike the responses here, writeTo and computeSerializedSize emit every
 * field unconditionally. A freshly reset message therefore still encodes to six bytes: one tag
 * byte and one zero-value byte per field. mergeFrom reads tags 8, 16 and 24 back into the three
 * fields and skips any other tag.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TDrawWjyzLevelCdkeyReq extends MessageNano {
    public int level;
    public int count;
    public long token;

    public TDrawWjyzLevelCdkeyReq reset() {
        level = 0;
        count = 0;
        token = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // level and count go out as uint32, so a negative Java int is sent as its unsigned bit
        // pattern and takes five varint bytes.
        output.writeUInt32(1, level);
        output.writeUInt32(2, count);
        output.writeInt64(3, token);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeUInt32Size(1, level);
        size += CodedOutputByteBufferNano.computeUInt32Size(2, count);
        size += CodedOutputByteBufferNano.computeInt64Size(3, token);
        return size;
    }

    public TDrawWjyzLevelCdkeyReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    level = input.readUInt32();
                    break;
                }
                case 16: {
                    count = input.readUInt32();
                    break;
                }
                // Tag 24 is field 3 with varint wire type (3*8+0). The token is read back as a
                // signed 64-bit value, matching writeInt64.
                case 24: {
                    token = input.readInt64();
                    break;
                }
            }
        }
    }

    public TDrawWjyzLevelCdkeyReq() {
        reset();
    }
}
