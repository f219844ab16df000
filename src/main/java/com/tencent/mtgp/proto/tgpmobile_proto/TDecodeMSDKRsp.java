/*
 * Holds four strings and an int errorCode, and converts them to and from the protobuf wire format
 * with the nano runtime. Each field is written only when not empty or non-zero.
 * computeSerializedSize tests the same conditions in the same order, so the cached size matches
 * writeTo. mergeFrom reads until the input ends and overwrites each field it meets.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TDecodeMSDKRsp extends MessageNano {

    /**
     * Wire field numbers start at 3: uid is 3, the next three strings are 4 to 6, and errorCode is
     * 7. Fields 1 and 2 in the input fall to the default branch and are skipped.
     */
    public String uid;
    public String nickname;
    public String avatarUrl;
    public String errorMsg;
    public int errorCode;

    public TDecodeMSDKRsp() {
        clear();
    }

    public TDecodeMSDKRsp clear() {
        uid = "";
        nickname = "";
        avatarUrl = "";
        errorMsg = "";
        errorCode = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (!uid.equals("")) {
            output.writeString(3, uid);
        }
        if (!nickname.equals("")) {
            output.writeString(4, nickname);
        }
        if (!avatarUrl.equals("")) {
            output.writeString(5, avatarUrl);
        }
        if (!errorMsg.equals("")) {
            output.writeString(6, errorMsg);
        }
        // An errorCode of 0 is never written, so a reader sees no field 7 and parses it back as 0.
        if (errorCode != 0) {
            output.writeInt32(7, errorCode);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!uid.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, uid);
        }
        if (!nickname.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, nickname);
        }
        if (!avatarUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, avatarUrl);
        }
        if (!errorMsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, errorMsg);
        }
        if (errorCode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, errorCode);
        }
        return size;
    }

    @Override
    public TDecodeMSDKRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tags 26, 34, 42 and 50 are strings (wire type 2) for fields 3 to 6; tag 56 is the
            // varint for field 7.
            int tag = input.readTag();
            switch (tag) {
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;

                case 0: // '\0'
                    return this;

                case 26: // '\032'
                    uid = input.readString();
                    break;

                case 34: // '"'
                    nickname = input.readString();
                    break;

                case 42: // '*'
                    avatarUrl = input.readString();
                    break;

                case 50: // '2'
                    errorMsg = input.readString();
                    break;

                case 56: // '8'
                    errorCode = input.readInt32();
                    break;
            }
        }
    }
}
