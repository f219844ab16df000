package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Strings default to "" rather than null, so a() and b() call equals("") on them; setting one to
 * null makes both throw.
 */
public final class TGameDeveloperInfo extends MessageNano {
    private static volatile TGameDeveloperInfo[] _emptyArray;
    public long developerId;
    public String name;
    public String contact;
    public String website;
    public int gameCount;
    public int followerCount;
    public int likeCount;
    public int commentCount;

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return this.mergeFrom(input);
    }

    public static TGameDeveloperInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized(InternalNano.c) {
                if (_emptyArray == null) {
                    _emptyArray = new TGameDeveloperInfo[0];
                }
            }
        }

        return _emptyArray;
    }

    public TGameDeveloperInfo() {
        this.clear();
    }

    public TGameDeveloperInfo clear() {
        this.developerId = 0L;
        this.name = "";
        this.contact = "";
        this.website = "";
        this.gameCount = 0;
        this.followerCount = 0;
        this.likeCount = 0;
        this.commentCount = 0;
        this.n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        // Field 1 is written with the 64-bit varint writer, and b() sizes it with the matching d()
        // call; the two must stay paired.
        if (this.developerId != 0L) {
            output.b(1, this.developerId);
        }

        // An empty string is treated the same as absent and is never written, so a receiver cannot
        // tell "" from a field that was not sent.
        if (!this.name.equals("")) {
            output.a(2, this.name);
        }

        if (!this.contact.equals("")) {
            output.a(3, this.contact);
        }

        if (!this.website.equals("")) {
            output.a(4, this.website);
        }

        if (this.gameCount != 0) {
            output.a(5, this.gameCount);
        }

        if (this.followerCount != 0) {
            output.a(6, this.followerCount);
        }

        if (this.likeCount != 0) {
            output.a(7, this.likeCount);
        }

        if (this.commentCount != 0) {
            output.a(8, this.commentCount);
        }

        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        if (this.developerId != 0L) {
            size += CodedOutputByteBufferNano.d(1, this.developerId);
        }

        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.b(2, this.name);
        }

        if (!this.contact.equals("")) {
            size += CodedOutputByteBufferNano.b(3, this.contact);
        }

        if (!this.website.equals("")) {
            size += CodedOutputByteBufferNano.b(4, this.website);
        }

        if (this.gameCount != 0) {
            size += CodedOutputByteBufferNano.c(5, this.gameCount);
        }

        if (this.followerCount != 0) {
            size += CodedOutputByteBufferNano.c(6, this.followerCount);
        }

        if (this.likeCount != 0) {
            size += CodedOutputByteBufferNano.c(7, this.likeCount);
        }

        if (this.commentCount != 0) {
            size += CodedOutputByteBufferNano.c(8, this.commentCount);
        }

        return size;
    }

    public TGameDeveloperInfo mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            // Each tag is the field number shifted left 3 bits plus the wire type. For example, 64
            // is field 8 as a varint (8 << 3 | 0), and 34 is field 4 length-delimited (4 << 3 |
            // 2).
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.developerId = input.e();
                    break;
                case 18:
                    this.name = input.h();
                    break;
                case 26:
                    this.contact = input.h();
                    break;
                case 34:
                    this.website = input.h();
                    break;
                case 40:
                    this.gameCount = input.f();
                    break;
                case 48:
                    this.followerCount = input.f();
                    break;
                case 56:
                    this.likeCount = input.f();
                    break;
                case 64:
                    this.commentCount = input.f();
                    break;
                default:
                    if (!WireFormatNano.a(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
