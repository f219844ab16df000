/*
 * Response telling whether a nickname lookup matched, plus the matched TUserInfo as an optional
 * submessage. found is always serialized, even when false, while userInfo is written only when
 * non-null. mergeFrom creates userInfo when it first sees tag 18 and merges later copies into it.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetUserInfoByNickNameRsp extends MessageNano {


    // fields

    public boolean found;
    public TUserInfo userInfo;

    // methods

    public TGetUserInfoByNickNameRsp() {
        reset();
    }

    public TGetUserInfoByNickNameRsp reset() {
        found = false;
        userInfo = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // found has no default check, so a false value still costs two bytes: tag 8 and a zero
        // varint. computeSerializedSize adds the same computeBoolSize unconditionally.
        output.writeBool(1, found);
        if (userInfo != null) {
            output.writeMessage(2, userInfo);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeBoolSize(1, found);
        if (userInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, userInfo);
        }
        return size;
    }

    public TGetUserInfoByNickNameRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.found = input.readBool();
                    break;
                case 18:
                    // Tag 18 is field 2, length-delimited. Reusing an existing userInfo means
                    // fields from repeated copies are merged, rather than the last copy replacing
                    // the whole object.
                    if (userInfo == null) {
                        userInfo = new TUserInfo();
                    }
                    input.readMessage(userInfo);
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
