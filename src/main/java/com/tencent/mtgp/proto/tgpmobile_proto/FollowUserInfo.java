package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Follow record: fields 1 to 5, with groupName added as field 5 beyond the fan record's layout.
 */
public final class FollowUserInfo extends MessageNano {
    /**
     * Shared zero-length array, created at most once and reused by every caller.
     */
    private static volatile FollowUserInfo[] emptyCache;
    public String avatarUrl;
    public int followType;
    public String groupName;
    public String nickName;
    public TBriefUserInfo userInfo;

    public static FollowUserInfo[] emptyArray() {
        if (emptyCache == null) {
            synchronized (InternalNano.c) {
                if (emptyCache == null) {
                    emptyCache = new FollowUserInfo[0];
                }
            }
        }
        return emptyCache;
    }

    public FollowUserInfo() {
        clear();
    }

    public FollowUserInfo clear() {
        // The nested message starts as null, and a writes it only when it is set.
        this.userInfo = null;
        this.followType = 0;
        this.nickName = "";
        this.avatarUrl = "";
        this.groupName = "";
        this.n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        // Null and zero or empty fields are omitted, so they read back as their defaults.
        if (this.userInfo != null) {
            output.a(1, this.userInfo);
        }
        if (this.followType != 0) {
            output.a(2, this.followType);
        }
        if (!this.nickName.equals("")) {
            output.a(3, this.nickName);
        }
        if (!this.avatarUrl.equals("")) {
            output.a(4, this.avatarUrl);
        }
        if (!this.groupName.equals("")) {
            output.a(5, this.groupName);
        }
        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        if (this.userInfo != null) {
            size += CodedOutputByteBufferNano.c(1, this.userInfo);
        }
        if (this.followType != 0) {
            size += CodedOutputByteBufferNano.c(2, this.followType);
        }
        if (!this.nickName.equals("")) {
            size += CodedOutputByteBufferNano.b(3, this.nickName);
        }
        if (!this.avatarUrl.equals("")) {
            size += CodedOutputByteBufferNano.b(4, this.avatarUrl);
        }
        if (!this.groupName.equals("")) {
            return size + CodedOutputByteBufferNano.b(5, this.groupName);
        }
        return size;
    }

    public FollowUserInfo readFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    break;
                // Tag 10 is field 1, a nested message. An existing userInfo is reused and filled
                // rather than replaced.
                case 10:
                    if (this.userInfo == null) {
                        this.userInfo = new TBriefUserInfo();
                    }
                    input.a(this.userInfo);
                    continue;
                case 16:
                    this.followType = input.f();
                    continue;
                case 26:
                    this.nickName = input.h();
                    continue;
                case 34:
                    this.avatarUrl = input.h();
                    continue;
                // Tag 42 is field 5 with wire type 2: 5 times 8 plus 2.
                case 42:
                    this.groupName = input.h();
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
