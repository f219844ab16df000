package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Message holding a nested user record plus level, nickname and avatar URL; the nested message is
 * sent only when non-null.
 */
public final class MeUserInfo extends MessageNano {
    public TBriefUserInfo user;
    public int level;
    public String nickname;
    public String avatarUrl;

    public MeUserInfo() {
        this.clear();
    }

    public MeUserInfo clear() {
        // Null here means the nested message is absent, so it is not written at all.
        this.user = null;
        this.level = 0;
        this.nickname = "";
        this.avatarUrl = "";
        this.n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        if (this.user != null) {
            output.a(1, this.user);
        }

        // A level of 0 is omitted, so readers see 0 whether it was sent or not.
        if (this.level != 0) {
            output.a(2, this.level);
        }

        if (!this.nickname.equals("")) {
            output.a(3, this.nickname);
        }

        if (!this.avatarUrl.equals("")) {
            output.a(4, this.avatarUrl);
        }

        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        if (this.user != null) {
            size += CodedOutputByteBufferNano.c(1, this.user);
        }

        if (this.level != 0) {
            size += CodedOutputByteBufferNano.c(2, this.level);
        }

        if (!this.nickname.equals("")) {
            size += CodedOutputByteBufferNano.b(3, this.nickname);
        }

        if (!this.avatarUrl.equals("")) {
            size += CodedOutputByteBufferNano.b(4, this.avatarUrl);
        }

        return size;
    }

    // Reads fields until tag 0 or an unskippable tag.
    public MeUserInfo readFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited; an existing instance is reused, so repeated
                // occurrences merge into one object.
                case 10:
                    if (this.user == null) {
                        this.user = new TBriefUserInfo();
                    }

                    input.a(this.user);
                    break;
                case 16:
                    this.level = input.f();
                    break;
                case 26:
                    this.nickname = input.h();
                    break;
                case 34:
                    this.avatarUrl = input.h();
                    break;
                default:
                    if (!WireFormatNano.a(input, tag)) {
                        return this;
                    }
            }
        }
    }

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return this.readFrom(input);
    }
}
