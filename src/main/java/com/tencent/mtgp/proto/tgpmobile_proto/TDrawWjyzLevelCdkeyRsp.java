/*
 * Nano protobuf response with an int32 code, an opaque byte-array data field and an optional
 * nested TCdkeyDrawRecord at fields 1 to 3. Each field is written only when it differs from its
 * reset value: zero, an empty array or null. mergeFrom restores the fields from tags 8, 18 and 26,
 * so a field the sender omitted keeps its default. computeSerializedSize mirrors writeTo check for
 * check, so the size a parent uses for a length prefix matches the bytes produced.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class TDrawWjyzLevelCdkeyRsp extends MessageNano {
    public int code;
    public byte[] data;
    public TCdkeyDrawRecord record;

    public TDrawWjyzLevelCdkeyRsp reset() {
        code = 0;
        data = WireFormatNano.EMPTY_BYTES;
        record = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (code != 0) {
            output.writeInt32(1, code);
        }
        // The array is compared by content, so any zero-length array counts as the default and is
        // omitted. A decoder then leaves data at its reset value.
        if (!Arrays.equals(data, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(2, data);
        }
        if (record != null) {
            output.writeMessage(3, record);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (code != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, code);
        }
        if (!Arrays.equals(data, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(2, data);
        }
        // The nested record adds its own tag, length prefix and body size. The same null check as
        // in writeTo keeps the two methods in step.
        if (record != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, record);
        }
        return size;
    }

    public TDrawWjyzLevelCdkeyRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    code = input.readInt32();
                    break;
                }
                case 18: {
                    data = input.readBytes();
                    break;
                }
                case 26: {
                    // The record is created on the first field-3 entry; later entries merge into
                    // that same object.
                    if (record == null) {
                        record = new TCdkeyDrawRecord();
                    }
                    input.readMessage(record);
                    break;
                }
            }
        }
    }

    public TDrawWjyzLevelCdkeyRsp() {
        reset();
    }
}
