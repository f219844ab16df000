/*
 * Holds a user's profile data, including two nested TBriefUserInfo messages, and moves it to and
 * from protobuf wire format. clear sets the strings to empty and both nested messages to null,
 * meaning absent. writeTo and computeSerializedSize check fields 1 to 7 in the same order and skip
 * defaults. mergeFrom assigns each field by its tag and reads nested messages into existing
 * objects when they are present.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class MeUserInfo extends MessageNano {
    public TBriefUserInfo user;
    public int level;
    public String nickname;
    public String avatarUrl;
    public int titleType;
    public String authDesc;
    public TBriefUserInfo briefInfo;

    public MeUserInfo() {
        this.clear();
    }

    public MeUserInfo clear() {
        this.user = null;
        this.level = 0;
        this.nickname = "";
        this.avatarUrl = "";
        this.titleType = 0;
        this.authDesc = "";
        this.briefInfo = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A null message field is omitted. A non-null one is written even if all its own fields
        // are default, as a length prefix followed by its bytes.
        if (this.user != null) {
            output.writeMessage(1, this.user);
        }

        if (this.level != 0) {
            output.writeInt32(2, this.level);
        }

        if (!this.nickname.equals("")) {
            output.writeString(3, this.nickname);
        }

        if (!this.avatarUrl.equals("")) {
            output.writeString(4, this.avatarUrl);
        }

        // For int32 fields, a negative value is written sign-extended and costs ten varint bytes.
        if (this.titleType != 0) {
            output.writeInt32(5, this.titleType);
        }
        // nickname, avatarUrl and authDesc must be non-null, because equals is called on them.
        if (!this.authDesc.equals("")) {
            output.writeString(6, this.authDesc);
        }
        if (this.briefInfo != null) {
            output.writeMessage(7, this.briefInfo);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.user != null) {
            // computeMessageSize counts the tag, the nested message's own size and the varint
            // length prefix that precedes it.
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
        }

        if (this.level != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.level);
        }

        if (!this.nickname.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.nickname);
        }

        if (!this.avatarUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.avatarUrl);
        }

        if (this.titleType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.titleType);
        }
        if (!this.authDesc.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.authDesc);
        }
        if (this.briefInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, this.briefInfo);
        }
        return size;
    }

    // Reads fields until tag 0 or an unskippable tag.
    public MeUserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Case order in this switch does not matter; 58 is field 7 with wire type 2 (7 × 8
                // + 2), matching writeMessage(7, ...) in writeTo.
                case 58: {
                    // An existing briefInfo is reused, so a second occurrence of field 7 merges
                    // into the first instead of replacing it; only a null field gets a new
                    // instance.
                    if (this.briefInfo == null) {
                        this.briefInfo = new TBriefUserInfo();
                    }
                    input.readMessage(this.briefInfo);
                    break;
                }
                case 50: {
                    this.authDesc = input.readString();
                    break;
                }
                case 40: {
                    this.titleType = input.readInt32();
                    break;
                }
                // Tag 0 means the input has no more bytes for this message, so the object is
                // returned with whatever fields were read.
                case 0:
                    return this;
                case 10:
                    if (this.user == null) {
                        this.user = new TBriefUserInfo();
                    }

                    input.readMessage(this.user);
                    break;
                case 16:
                    this.level = input.readInt32();
                    break;
                case 26:
                    this.nickname = input.readString();
                    break;
                case 34:
                    this.avatarUrl = input.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
