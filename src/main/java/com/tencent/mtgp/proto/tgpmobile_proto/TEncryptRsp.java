package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Holds one string at field 1; an empty string counts as unset.
 */
public final class TEncryptRsp extends MessageNano {
    public String encryptedText;

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return mergeFrom(input);
    }

    public TEncryptRsp reset() {
        encryptedText = "";
        n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        // The writer and the size method below must use the same emptiness test.
        if (!encryptedText.equals("")) {
            output.a(1, encryptedText);
        }
        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        if (!encryptedText.equals("")) {
            size += CodedOutputByteBufferNano.b(1, encryptedText);
        }
        return size;
    }

    public TEncryptRsp mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.a(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 10 is field 1, length-delimited; any other tag is skipped.
                case 10: {
                    encryptedText = input.h();
                    break;
                }
            }
        }
    }

    public TEncryptRsp() {
        reset();
    }
}
