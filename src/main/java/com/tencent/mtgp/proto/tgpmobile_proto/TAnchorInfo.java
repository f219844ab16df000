/*
 * Holds two strings, nickname (field 1) and avatarUrl (field 2), and converts them to and from the
 * protobuf wire format with the nano runtime. Each string is written only when not empty, and
 * computeSerializedSize counts the same fields. mergeFrom reads tags until the input ends, and a
 * later occurrence of a field overwrites an earlier one.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TAnchorInfo extends MessageNano {

    public String nickname;
    public String avatarUrl;

    public TAnchorInfo() {
        clear();
    }

    public TAnchorInfo clear() {
        nickname = "";
        avatarUrl = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // An empty string is never sent, so a reader cannot tell empty from absent; both parse
        // back to "".
        if (!nickname.equals("")) {
            output.writeString(1, nickname);
        }
        if (!avatarUrl.equals("")) {
            output.writeString(2, avatarUrl);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!nickname.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, nickname);
        }
        if (!avatarUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, avatarUrl);
        }
        return size;
    }

    @Override
    public TAnchorInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tag 10 is field 1 and tag 18 is field 2, both with wire type 2; any other field is
            // skipped.
            int tag = input.readTag();
            switch (tag) {
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;

                case 0: // '\0'
                    return this;

                case 10: // '\n'
                    nickname = input.readString();
                    break;

                case 18: // '\022'
                    avatarUrl = input.readString();
                    break;
            }
        }
    }
}
