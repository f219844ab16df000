/*
 * Nano protobuf request with an int32 mode as field 1 and a string payload as field 2. Both are
 * left off the wire at their defaults of zero and empty string, so a receiver sees those values
 * when a field is absent. mergeFrom reads tag 8 (field 1, varint) into mode and tag 18 (field 2,
 * length-delimited) into payload, skipping any other field.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TEncryptReq extends MessageNano {
    public int mode;
    public String payload;

    public TEncryptReq reset() {
        mode = 0;
        payload = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (mode != 0) {
            output.writeInt32(1, mode);
        }
        // The string is written as UTF-8 with a length prefix. computeStringSize counts the
        // encoded bytes, which exceed the character count for non-ASCII text.
        if (!payload.equals("")) {
            output.writeString(2, payload);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (mode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, mode);
        }
        if (!payload.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, payload);
        }
        return size;
    }

    public TEncryptReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    mode = input.readInt32();
                    break;
                }
                case 18: {
                    payload = input.readString();
                    break;
                }
            }
        }
    }

    public TEncryptReq() {
        reset();
    }
}
