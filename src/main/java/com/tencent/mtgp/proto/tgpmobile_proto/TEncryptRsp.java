/*
 * Nano protobuf response holding one string, encryptedText, as field 1. The empty string is the
 * default: it is not written. mergeFrom reads tag 10 (field 1, length-delimited) and leaves the
 * text empty when the field is missing.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TEncryptRsp extends MessageNano {
    public String encryptedText;

    public TEncryptRsp reset() {
        encryptedText = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!encryptedText.equals("")) {
            output.writeString(1, encryptedText);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!encryptedText.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, encryptedText);
        }
        return size;
    }

    public TEncryptRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                // A later field-1 entry overwrites an earlier one, since a string field is
                // replaced rather than merged.
                case 10: {
                    encryptedText = input.readString();
                    break;
                }
            }
        }
    }

    public TEncryptRsp() {
        reset();
    }
}
