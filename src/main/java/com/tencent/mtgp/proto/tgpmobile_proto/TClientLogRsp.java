package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * resultCode is field 1 as a varint, and errorMsg is field 2 as a string. A value of 0 or "" is
 * not written.
 */
public final class TClientLogRsp extends MessageNano {
    public int resultCode;
    public String errorMsg;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) {
        return readFrom(input);
    }

    public TClientLogRsp() {
        clear();
    }

    public TClientLogRsp clear() {
        resultCode = 0;
        errorMsg = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws CodedOutputByteBufferNano.OutOfSpaceException {
        // A zero result code is left out when writing and reads back as 0, so the two cases look
        // the same.
        if (resultCode != 0) {
            output.a(1, resultCode);
        }
        if (!errorMsg.equals("")) {
            output.writeString(2, errorMsg);
        }
        super.writeTo(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        if (resultCode != 0) {
            size += CodedOutputByteBufferNano
                    .c(1, resultCode);
        }
        if (!errorMsg.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(2, errorMsg);
        }
        return size;
    }

    public TClientLogRsp readFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 means field 1 as a varint: (1 << 3) | 0.
                case 8:
                    resultCode = input.f();
                    break;
                case 18:
                    errorMsg = input.h();
                    break;
                default:
                    if (!WireFormatNano.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
