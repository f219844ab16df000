/*
 * Request message carrying one nickname string as field 1, encoded with the protobuf nano runtime.
 * mergeFrom overwrites the string from tag 10 and skips other tags.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetUserInfoByNickNameReq extends MessageNano {


    // fields

    public String nickName;

    // methods

    public TGetUserInfoByNickNameReq() {
        reset();
    }

    public TGetUserInfoByNickNameReq reset() {
        // reset uses the empty string, not null, because writeTo and computeSerializedSize pass
        // nickName on without any check.
        nickName = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // nickName is written even when it is the empty string, which costs two bytes: the tag and
        // a zero length. computeSerializedSize counts it unconditionally to match.
        output.writeString(1, nickName);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeStringSize(1, nickName);
        return size;
    }

    public TGetUserInfoByNickNameReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.nickName = input.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
