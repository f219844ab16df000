/*
 * Wraps a single user-name string in field 1 as a protobuf nano message.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TBodyCheckUserNameReq extends MessageNano {
    public String userName;

    public TBodyCheckUserNameReq() {
        clear();
    }

    public TBodyCheckUserNameReq clear() {
        userName = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // The name is written even when empty, so an empty value still yields a field-1 entry;
        // computeSerializedSize counts it unconditionally to match.
        output.writeString(1, userName);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        return super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, userName);
    }

    @Override
    public TBodyCheckUserNameReq mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                default:
                    if (WireFormatNano.parseUnknownField(input, tag))
                        continue;
                case 0:
                    return this;
                // Tag 10 is field 1 as a string (1 * 8 + 2); it is the only tag that leaves the
                // switch and reaches the read below, since other tags continue the loop or return.
                case 10:
            }
            userName = input.readString();
        }
    }
}
