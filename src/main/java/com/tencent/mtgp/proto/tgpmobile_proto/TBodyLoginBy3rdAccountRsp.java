/*
 * Protobuf nano response with an int64, a bool, two int32 values, two byte fields and an optional
 * nested TUserInfo message, converted to and from the wire format. Fields 1 to 4 are written even
 * at their defaults. Fields 5 to 7 are written only when set: userInfo when non-null, token when
 * non-empty and expireTime when non-zero. writeTo and computeSerializedSize apply the same rules,
 * so the precomputed size matches the bytes produced.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class TBodyLoginBy3rdAccountRsp extends MessageNano {
    public long uid;
    public boolean isNewUser;
    public int errorCode;
    public byte[] sessionKey;
    public TUserInfo userInfo;
    public byte[] token;
    public int expireTime;

    public TBodyLoginBy3rdAccountRsp() {
        clear();
    }

    public TBodyLoginBy3rdAccountRsp clear() {
        uid = 0L;
        isNewUser = false;
        errorCode = 0;
        sessionKey = WireFormatNano.EMPTY_BYTES;
        // null marks the nested user record as absent, so clear drops any earlier one and writeTo
        // then omits field 5.
        userInfo = null;
        token = WireFormatNano.EMPTY_BYTES;
        expireTime = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        output.writeInt64(1, uid);
        output.writeBool(2, isNewUser);
        output.writeInt32(3, errorCode);
        output.writeBytes(4, sessionKey);
        if (userInfo != null) {
            output.writeMessage(5, userInfo);
        }
        // Arrays.equals compares contents, so any zero-length token is omitted, not only the
        // shared empty array.
        if (!Arrays.equals(token, WireFormatNano.EMPTY_BYTES))
            output.writeBytes(6, token);
        if (expireTime != 0) {
            output.writeInt32(7, expireTime);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt64Size(1, uid);
        size += CodedOutputByteBufferNano.computeBoolSize(2, isNewUser);
        size += CodedOutputByteBufferNano.computeInt32Size(3, errorCode);
        size += CodedOutputByteBufferNano.computeBytesSize(4, sessionKey);
        if (userInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, userInfo);
        }
        if (!Arrays.equals(token, WireFormatNano.EMPTY_BYTES))
            size += CodedOutputByteBufferNano.computeBytesSize(6, token);
        if (expireTime != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, expireTime);
        }
        return size;
    }

    @Override
    public TBodyLoginBy3rdAccountRsp mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            // Tags are field * 8 + wire type: varint fields 1, 2, 3 and 7 give 8, 16, 24 and 56;
            // length-delimited fields 4, 5 and 6 give 34, 42 and 50.
            int tag = input.readTag();
            switch (tag) {
                default:
                    if (WireFormatNano.parseUnknownField(input, tag))
                        continue;
                case 0:
                    return this;
                case 8:
                    uid = input.readInt64();
                    break;
                case 16:
                    isNewUser = input.readBool();
                    break;
                case 24:
                    errorCode = input.readInt32();
                    break;
                case 34:
                    sessionKey = input.readBytes();
                    break;
                case 42:
                    // A userInfo already present is reused and merged into, so repeated field-5
                    // entries combine rather than replace one another.
                    if (userInfo == null)
                        userInfo = new TUserInfo();
                    input.readMessage(userInfo);
                    break;
                case 50:
                    token = input.readBytes();
                    break;
                case 56:
                    // As the last case it needs no break; control leaves the switch and the loop
                    // reads the next tag.
                    expireTime = input.readInt32();
            }
        }
    }
}
