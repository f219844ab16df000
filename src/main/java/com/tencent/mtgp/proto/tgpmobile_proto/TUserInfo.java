/*
 * Holds a user profile record (ids, nickname, avatar address, sex, level, signature, status, last
 * login time) and converts it to and from protobuf nano wire format. writeTo and
 * computeSerializedSize treat fields 1 to 3 as always present and the rest as optional. mergeFrom
 * overwrites any field whose tag it reads and skips unknown ones.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TUserInfo extends MessageNano {
    public long uid;
    public String nickname;
    public String headUrl;
    public int sex;
    public int level;
    public String signature;
    public int status;
    public long lastLoginTime;
    public long userId;

    public TUserInfo() {
        this.clear();
    }

    public TUserInfo clear() {
        this.uid = 0L;
        this.nickname = "";
        this.headUrl = "";
        this.sex = 0;
        this.level = 0;
        this.signature = "";
        this.status = 0;
        this.lastLoginTime = 0L;
        this.userId = 0L;
        // -1 invalidates the size cached by the base class, so serialization after clear
        // recomputes it.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // uid, nickname and headUrl are written even when zero or empty, so every encoded
        // TUserInfo carries fields 1, 2 and 3; the other fields are emitted only when non-default.
        output.writeInt64(1, this.uid);
        output.writeString(2, this.nickname);
        output.writeString(3, this.headUrl);
        if (this.sex != 0) {
            output.writeInt32(4, this.sex);
        }

        if (this.level != 0) {
            output.writeInt32(5, this.level);
        }

        // equals is called on signature, so it must be non-null here; clear initialises it to the
        // empty string.
        if (!this.signature.equals("")) {
            output.writeString(6, this.signature);
        }

        if (this.status != 0) {
            output.writeInt32(7, this.status);
        }

        if (this.lastLoginTime != 0L) {
            output.writeInt64(8, this.lastLoginTime);
        }

        if (this.userId != 0L) {
            output.writeInt64(9, this.userId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // These three sizes are added unconditionally to match the unconditional writes in
        // writeTo; the two methods must stay in step, or an enclosing message gets a wrong length
        // prefix.
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
        size += CodedOutputByteBufferNano.computeStringSize(2, this.nickname);
        size += CodedOutputByteBufferNano.computeStringSize(3, this.headUrl);
        if (this.sex != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.sex);
        }

        if (this.level != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.level);
        }

        if (!this.signature.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.signature);
        }

        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.status);
        }

        if (this.lastLoginTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(8, this.lastLoginTime);
        }

        if (this.userId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(9, this.userId);
        }
        return size;
    }

    public TUserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            switch(tag) {
                // Tag 72 is field 9 (userId) as a varint, that is 9*8+0. The order of cases in the
                // switch does not affect which field a tag selects.
                case 72: {
                    this.userId = input.readInt64();
                    break;
                }
                case 0:
                    return this;
                case 8:
                    this.uid = input.readInt64();
                    break;
                case 18:
                    this.nickname = input.readString();
                    break;
                case 26:
                    this.headUrl = input.readString();
                    break;
                case 32:
                    this.sex = input.readInt32();
                    break;
                case 40:
                    this.level = input.readInt32();
                    break;
                case 50:
                    this.signature = input.readString();
                    break;
                case 56:
                    this.status = input.readInt32();
                    break;
                case 64:
                    this.lastLoginTime = input.readInt64();
                    break;
                default:
                    // parseUnknownField skips a field this class does not know; it returns false
                    // on an end-group tag, which ends this message.
                    if(!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
