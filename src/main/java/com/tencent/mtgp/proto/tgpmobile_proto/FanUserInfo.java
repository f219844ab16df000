package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Fan record: a nested TBriefUserInfo plus type, nickname and avatar, fields 1 to 4.
 */
public final class FanUserInfo extends MessageNano {
    /**
     * Shared zero-length array, created at most once and reused by every caller.
     */
    private static volatile FanUserInfo[] emptyCache;
    public String avatarUrl;
    public int fanType;
    public String nickName;
    public TBriefUserInfo userInfo;

    public static FanUserInfo[] emptyArray() {
        if (emptyCache == null) {
            synchronized (InternalNano.c) {
                if (emptyCache == null) {
                    emptyCache = new FanUserInfo[0];
                }
            }
        }
        return emptyCache;
    }

    public FanUserInfo() {
        clear();
    }

    public FanUserInfo clear() {
        // The nested message starts as null, and a writes it only when it is set.
        this.userInfo = null;
        this.fanType = 0;
        this.nickName = "";
        this.avatarUrl = "";
        this.n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        // A null userInfo is skipped; empty strings and a zero fanType are also left out.
        if (this.userInfo != null) {
            output.a(1, this.userInfo);
        }
        if (this.fanType != 0) {
            output.a(2, this.fanType);
        }
        if (!this.nickName.equals("")) {
            output.a(3, this.nickName);
        }
        if (!this.avatarUrl.equals("")) {
            output.a(4, this.avatarUrl);
        }
        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        if (this.userInfo != null) {
            size += CodedOutputByteBufferNano.c(1, this.userInfo);
        }
        if (this.fanType != 0) {
            size += CodedOutputByteBufferNano.c(2, this.fanType);
        }
        if (!this.nickName.equals("")) {
            size += CodedOutputByteBufferNano.b(3, this.nickName);
        }
        if (!this.avatarUrl.equals("")) {
            return size + CodedOutputByteBufferNano.b(4, this.avatarUrl);
        }
        return size;
    }

    public FanUserInfo readFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    break;
                // Tag 10 is field 1, a length-delimited message. An existing userInfo is reused
                // and filled rather than replaced.
                case 10:
                    if (this.userInfo == null) {
                        this.userInfo = new TBriefUserInfo();
                    }
                    input.a(this.userInfo);
                    continue;
                // Tag 16 is field 2 as a varint; 26 and 34 are fields 3 and 4 as strings.
                case 16:
                    this.fanType = input.f();
                    continue;
                case 26:
                    this.nickName = input.h();
                    continue;
                case 34:
                    this.avatarUrl = input.h();
                    continue;
                default:
                    // Skip unknown fields; stop when they can no longer be skipped.
                    if (!WireFormatNano.a(input, tag)) {
                        break;
                    }
                    continue;
            }
            return this;
        }
    }

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return readFrom(input);
    }
}
