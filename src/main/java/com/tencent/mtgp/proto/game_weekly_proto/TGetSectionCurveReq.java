/*
 * Request that pairs a section id string with an optional TGameUser, serialized in protobuf nano
 * format as fields 1 and 2. The string is written only when non-empty and the user only when
 * non-null. mergeFrom reads tags until input ends and fills both fields.
 */
package com.tencent.mtgp.proto.game_weekly_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * 获取分段曲线请求
 */
public final class TGetSectionCurveReq extends MessageNano {
    public String sectionId = "";

    public TGameUser user;

    public TGetSectionCurveReq() {
        clear();
    }

    public TGetSectionCurveReq clear() {
        sectionId = "";
        // Null means no user, and writeTo then leaves out field 2 entirely.
        user = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (!sectionId.equals("")) {
            output.writeString(1, sectionId);
        }
        if (user != null) {
            output.writeMessage(2, user);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must stay in step with writeTo(): the string is counted only if non-empty, and user only if
        // non-null.
        int size = super.computeSerializedSize();
        if (!sectionId.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(1, sectionId);
        }
        // computeMessageSize adds the tag and a varint length prefix to the user's own serialized
        // size, which is the same framing writeMessage writes.
        if (user != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(2, user);
        }
        return size;
    }

    public TGetSectionCurveReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    sectionId = input.readString();
                    break;
                }
                case 18: {
                    // Reusing an existing user makes a second field 2 merge into it; on a freshly
                    // cleared request the field starts as null and a new TGameUser is created.
                    if (user == null) {
                        user = new TGameUser();
                    }
                    input.readMessage(user);
                    break;
                }
                default: {
                    // Unrecognized fields are skipped; false stops the loop.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }
}
