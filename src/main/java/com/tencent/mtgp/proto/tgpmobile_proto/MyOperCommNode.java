/*
 * Pairs an integer type with an opaque byte payload as a protobuf nano message, written as field 1
 * (varint) and field 2 (length-delimited bytes). writeTo and computeSerializedSize skip a zero
 * type and a zero-length payload in the same way. mergeFrom restores both values from tags 8 and
 * 18.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class MyOperCommNode extends MessageNano {
    public int type;
    public byte[] data;

    public MyOperCommNode() {
        this.clear();
    }

    public MyOperCommNode clear() {
        this.type = 0;
        // Defaults the payload to the library's empty byte array instead of null, so the
        // Arrays.equals checks below compare against an array.
        this.data = WireFormatNano.EMPTY_BYTES;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.type != 0) {
            output.writeInt32(1, this.type);
        }

        // Arrays.equals compares contents, so any zero-length array counts as empty and is
        // skipped. A null data would not match and would reach writeBytes.
        if (!Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(2, this.data);
        }

        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }

        if (!Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) {
            // For a 3-byte payload this adds 1 tag byte, 1 length byte and 3 data bytes, 5 in all.
            size += CodedOutputByteBufferNano.computeBytesSize(2, this.data);
        }

        return size;
    }

    // Reads fields until tag 0 or an unskippable tag.
    public MyOperCommNode mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.type = input.readInt32();
                    break;
                case 18:
                    this.data = input.readBytes();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
