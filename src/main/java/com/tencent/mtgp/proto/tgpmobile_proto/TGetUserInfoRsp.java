/*
 * Response carrying an optional TUserInfo submessage and two flags, online and vip, encoded
 * through the protobuf nano runtime. writeTo and computeSerializedSize apply the same checks: the
 * submessage only when non-null, and each flag only when true. A false flag therefore looks the
 * same on the wire as an absent one. mergeFrom merges into an existing userInfo rather than
 * replacing it.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetUserInfoRsp extends MessageNano {


    // fields

    public TUserInfo userInfo;
    public boolean online;
    public boolean vip;

    // methods

    public TGetUserInfoRsp() {
        reset();
    }

    public TGetUserInfoRsp reset() {
        userInfo = null;
        online = false;
        vip = false;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (userInfo != null) {
            output.writeMessage(1, userInfo);
        }
        // A true flag costs two bytes: the tag (16 for online, 24 for vip) and the varint 1.
        if (online) {
            output.writeBool(2, online);
        }
        if (vip) {
            output.writeBool(3, vip);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (userInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, userInfo);
        }
        if (online) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, online);
        }
        if (vip) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, vip);
        }
        return size;
    }

    public TGetUserInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Tag 10 is field 1, length-delimited (1*8+2). The submessage is created only
                    // when this tag is seen, so if the field is absent, userInfo stays null after
                    // parsing.
                    if (userInfo == null) {
                        userInfo = new TUserInfo();
                    }
                    input.readMessage(userInfo);
                    break;
                case 16:
                    this.online = input.readBool();
                    break;
                case 24:
                    this.vip = input.readBool();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
