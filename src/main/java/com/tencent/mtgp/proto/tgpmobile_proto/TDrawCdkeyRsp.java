/*
 * Nano protocol-buffer message for a response: an int32 code, a byte-array data blob and an
 * optional nested TCdkeyDrawRecord. reset() restores the defaults. writeTo and
 * computeSerializedSize encode only non-default fields, in field order 1, 2, 3, and mergeFrom
 * decodes tags back into the fields. The size and write methods test the same conditions. That
 * keeps the computed size equal to the bytes written, which matters when this message is nested
 * and its size becomes a length prefix.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class TDrawCdkeyRsp extends MessageNano {
    public int code;
    public byte[] data;
    public TCdkeyDrawRecord record;

    public TDrawCdkeyRsp reset() {
        code = 0;
        data = WireFormatNano.EMPTY_BYTES;
        record = null;
        // Marks the cached serialized size as unknown, so the next size query recomputes it from
        // the reset fields.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (code != 0) {
            output.writeInt32(1, code);
        }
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
        if (record != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, record);
        }
        return size;
    }

    public TDrawCdkeyRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each tag is field number * 8 + wire type. 8 is field 1 as a varint, 18 is field 2
            // length-delimited (2*8+2), and 26 is field 3 length-delimited (3*8+2). A tag of 0
            // means end of input.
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
                    // A second field-3 entry merges into the existing record instead of replacing
                    // it, because readMessage parses into the object it is given.
                    if (record == null) {
                        record = new TCdkeyDrawRecord();
                    }
                    input.readMessage(record);
                    break;
                }
            }
        }
    }

    public TDrawCdkeyRsp() {
        reset();
    }
}
