/*
 * Serializes and parses a client log response, a result code and a message string, in protobuf
 * nano wire format. clear, writeTo, computeSerializedSize and mergeFrom agree on field numbers and
 * on which defaults are skipped.
 */
package com.tencent.mtgp.proto.tgpmobile_file_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TClientLogRsp extends MessageNano {
    public int resultCode;
    public String message;

    public TClientLogRsp() {
        clear();
    }

    public TClientLogRsp clear() {
        resultCode = 0;
        message = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // The result code is written even when it is zero, so a zero code still appears on the
        // wire; only an empty message is left out.
        output.writeInt32(1, this.resultCode);
        if (!this.message.equals("")) {
            output.writeString(2, message);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode);
        if (!this.message.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, message);
        }
        return size;
    }

    public TClientLogRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped, and parseUnknownField returns false on an
                    // end-group tag, which stops parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Field 1 is a varint, so its tag is 1 × 8 + 0 = 8.
                case 8: {
                    this.resultCode = input.readInt32();
                    break;
                }
                case 18: {
                    this.message = input.readString();
                    break;
                }
            }
        }
    }

}
