/*
 * Encodes and decodes a push header of four numeric fields in protobuf wire format. The first two
 * fields are always written. The last two are written only when non-zero, and
 * computeSerializedSize applies the same tests so its count matches what writeTo emits. mergeFrom
 * maps each varint tag back to its field.
 */
package com.tencent.mtgp.proto.http_access_client_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TPkgPushHead extends
        MessageNano {

    /**
     * Sent as an unsigned 32-bit varint, so a negative value takes 5 bytes on the wire.
     */
    public int cmd;

    public int result;

    public long timestamp;

    public int flags;

    public TPkgPushHead() {
        clear();
    }

    public TPkgPushHead clear() {
        cmd = 0;
        result = 0;
        timestamp = 0L;
        flags = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        output.writeUInt32(1, cmd);
        // Always written, even when zero. Example: result -1 is sign-extended to a 64-bit varint
        // of 10 bytes, plus 1 tag byte, 11 bytes in all.
        output.writeInt32(2, result);
        // Omitted when zero. A reader that finds no field 3 keeps its own default of 0, so the
        // value read back is the same.
        if (timestamp != 0L) {
            output.writeInt64(3, timestamp);
        }
        if (flags != 0) {
            output.writeInt32(4, flags);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano
                .computeUInt32Size(1, cmd);
        // Example: cmd 300 counts 1 tag byte and 2 varint bytes, 3 in all, matching what
        // writeUInt32 emits.
        size += CodedOutputByteBufferNano
                .computeInt32Size(2, result);
        if (timestamp != 0L) {
            size += CodedOutputByteBufferNano
                    .computeInt64Size(3, timestamp);
        }
        if (flags != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(4, flags);
        }
        return size;
    }

    @Override
    public TPkgPushHead mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        // Tag 0 ends the input; unknown fields are skipped until one cannot be parsed
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input,
                            tag)) {
                        return this;
                    }
                    break;
                }
                // Varint tags are the field number shifted left by three bits with wire type 0, so
                // 8, 16, 24 and 32 are fields 1 to 4.
                case 8: {
                    cmd = input.readUInt32();
                    break;
                }
                case 16: {
                    result = input.readInt32();
                    break;
                }
                case 24: {
                    timestamp = input.readInt64();
                    break;
                }
                case 32: {
                    flags = input.readInt32();
                    break;
                }
            }
        }
    }
}
