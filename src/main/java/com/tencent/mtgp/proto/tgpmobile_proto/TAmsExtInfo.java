package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.util.Arrays;

/**
 * Protobuf nano message carrying an opaque bytes field. Default values are not serialized.
 */
public final class TAmsExtInfo extends MessageNano {
    public int extType;
    public int extFlag;
    public String extKey;
    public byte[] extData;
    public int extCode;
    public String extMessage;

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return readFrom(input);
    }

    public TAmsExtInfo() {
        clear();
    }

    public TAmsExtInfo clear() {
        extType = 0;
        extFlag = 0;
        extKey = "";
        // Shared empty byte array as default, so extData is non-null after clear.
        extData = WireFormatNano.h;
        extCode = 0;
        extMessage = "";
        n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        if (extType != 0) {
            output.a(1, extType);
        }
        if (extFlag != 0) {
            output.a(2, extFlag);
        }
        if (!extKey.equals("")) {
            output.a(3, extKey);
        }
        // Compares by content, not reference, so any zero-length array counts as default and is
        // not written.
        if (!Arrays.equals(extData, WireFormatNano.h)) {
            output.a(4, extData);
        }
        if (extCode != 0) {
            output.a(5, extCode);
        }
        if (!extMessage.equals("")) {
            output.a(6, extMessage);
        }
        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        if (extType != 0) {
            size += CodedOutputByteBufferNano.c(1, extType);
        }
        if (extFlag != 0) {
            size += CodedOutputByteBufferNano.c(2, extFlag);
        }
        if (!extKey.equals("")) {
            size += CodedOutputByteBufferNano.b(3, extKey);
        }
        // Same content check as the writer, which keeps the size and the written bytes equal.
        if (!Arrays.equals(extData, WireFormatNano.h)) {
            size += CodedOutputByteBufferNano.b(4, extData);
        }
        if (extCode != 0) {
            size += CodedOutputByteBufferNano.c(5, extCode);
        }
        if (!extMessage.equals("")) {
            size += CodedOutputByteBufferNano.b(6, extMessage);
        }
        return size;
    }

    public TAmsExtInfo readFrom(CodedInputByteBufferNano input) {
        while (true) {
            // 34 is field 4 length-delimited; 40 and 50 are fields 5 and 6.
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    extType = input.f();
                    break;
                }
                case 16: {
                    extFlag = input.f();
                    break;
                }
                case 26: {
                    extKey = input.h();
                    break;
                }
                case 34: {
                    // Replaces any earlier value; bytes fields do not merge.
                    extData = input.i();
                    break;
                }
                case 40: {
                    extCode = input.f();
                    break;
                }
                case 50: {
                    extMessage = input.h();
                    break;
                }
                default: {
                    // Skips unknown fields; a false result ends parsing.
                    if (!WireFormatNano.a(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
