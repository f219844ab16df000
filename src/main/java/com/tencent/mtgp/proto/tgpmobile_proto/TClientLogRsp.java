/*
 * Holds the reply to a client log upload: a result code (field 1, varint) and an error message
 * (field 2). Zero and empty values are left out when writing. A reader that finds neither field
 * gets the same defaults back from clear().
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TClientLogRsp extends MessageNano {
    public int resultCode;
    public String errorMsg;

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
            throws IOException {
        // A negative resultCode is still written; as an int32 varint it takes ten bytes plus the
        // tag.
        if (resultCode != 0) {
            output.writeInt32(1, resultCode);
        }
        if (!errorMsg.equals("")) {
            output.writeString(2, errorMsg);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (resultCode != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, resultCode);
        }
        if (!errorMsg.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(2, errorMsg);
        }
        return size;
    }

    public TClientLogRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with wire type 0 (1 << 3 | 0); tag 18 is field 2,
                // length-delimited (2 << 3 | 2).
                case 8:
                    resultCode = input.readInt32();
                    break;
                case 18:
                    errorMsg = input.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
