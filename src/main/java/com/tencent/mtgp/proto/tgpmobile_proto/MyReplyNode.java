package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Reply entry with an optional author, text, time, three flags and a like count.
 */
public final class MyReplyNode extends MessageNano {
    public MeUserInfo author;
    public String content;
    public long time;
    public boolean liked;
    public boolean anonymous;
    public boolean pinned;
    public long likeCount;

    public MyReplyNode() {
        this.clear();
    }

    public MyReplyNode clear() {
        this.author = null;
        this.content = "";
        this.time = 0L;
        // Booleans default to false and only true values are written, so false and absent look the
        // same.
        this.liked = false;
        this.anonymous = false;
        this.pinned = false;
        this.likeCount = 0L;
        this.n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        if (this.author != null) {
            output.a(1, this.author);
        }

        if (!this.content.equals("")) {
            output.a(2, this.content);
        }

        if (this.time != 0L) {
            output.b(3, this.time);
        }

        // Field 4 is written only when true.
        if (this.liked) {
            output.a(4, this.liked);
        }

        if (this.anonymous) {
            output.a(5, this.anonymous);
        }

        if (this.pinned) {
            output.a(6, this.pinned);
        }

        if (this.likeCount != 0L) {
            output.b(7, this.likeCount);
        }

        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        // Booleans use a fixed-size encoding term, counted only when the flag is set.
        if (this.author != null) {
            size += CodedOutputByteBufferNano.c(1, this.author);
        }

        if (!this.content.equals("")) {
            size += CodedOutputByteBufferNano.b(2, this.content);
        }

        if (this.time != 0L) {
            size += CodedOutputByteBufferNano.d(3, this.time);
        }

        if (this.liked) {
            size += CodedOutputByteBufferNano.b(4, this.liked);
        }

        if (this.anonymous) {
            size += CodedOutputByteBufferNano.b(5, this.anonymous);
        }

        if (this.pinned) {
            size += CodedOutputByteBufferNano.b(6, this.pinned);
        }

        if (this.likeCount != 0L) {
            size += CodedOutputByteBufferNano.d(7, this.likeCount);
        }

        return size;
    }

    // Reads fields until tag 0 or an unskippable tag.
    public MyReplyNode readFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (this.author == null) {
                        this.author = new MeUserInfo();
                    }

                    input.a(this.author);
                    break;
                case 18:
                    this.content = input.h();
                    break;
                case 24:
                    this.time = input.e();
                    break;
                // Tags 32, 40 and 48 are fields 4 to 6 as varints, read as booleans.
                case 32:
                    this.liked = input.g();
                    break;
                case 40:
                    this.anonymous = input.g();
                    break;
                case 48:
                    this.pinned = input.g();
                    break;
                case 56:
                    this.likeCount = input.e();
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
