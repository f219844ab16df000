/*
 * Holds one fan entry as a protobuf nano message of seven fields: two nested TBriefUserInfo
 * messages (field numbers 1 and 7), two int32 values and three strings. The constructor runs
 * clear(). writeTo and computeSerializedSize both emit only non-default fields, using matching
 * tests. mergeFrom decodes tags back into the same fields. Nested messages stay null until set, or
 * until mergeFrom creates them on demand.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class FanUserInfo extends MessageNano {
    /**
     * Zero-length array shared by every emptyArray call; volatile so the lazy creation below is
     * seen by all threads.
     */
    private static volatile FanUserInfo[] emptyCache;
    public String avatarUrl;
    public int fanType;
    public String nickName;
    public TBriefUserInfo userInfo;
    public String authTitle;
    public int authType;
    public TBriefUserInfo user;

    /**
     * Creates the shared array once under the nano lazy-init lock; after that, the volatile read
     * lets callers skip the lock.
     */
    public static FanUserInfo[] emptyArray() {
        if (emptyCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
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

    /**
     * Nulls both nested messages instead of clearing them, so a TBriefUserInfo already referenced
     * elsewhere keeps its contents; strings become "" and must stay non-null for writeTo.
     */
    public FanUserInfo clear() {
        this.userInfo = null;
        this.fanType = 0;
        this.nickName = "";
        this.avatarUrl = "";
        this.authTitle = "";
        this.authType = 0;
        this.user = null;
        this.cachedSize = -1;
        return this;
    }

    /**
     * writeMessage writes the tag, the nested message's cached size, then its bytes. Computing the
     * size first, as MessageNano.toByteArray does, fills those nested sizes in.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.userInfo != null) {
            output.writeMessage(1, this.userInfo);
        }
        if (this.fanType != 0) {
            // A negative int32 is sign-extended to a 64-bit varint and takes ten bytes.
            output.writeInt32(2, this.fanType);
        }
        if (!this.nickName.equals("")) {
            output.writeString(3, this.nickName);
        }
        if (!this.avatarUrl.equals("")) {
            output.writeString(4, this.avatarUrl);
        }
        if (!this.authTitle.equals("")) {
            output.writeString(5, this.authTitle);
        }
        if (this.authType != 0) {
            output.writeInt32(6, this.authType);
        }
        if (this.user != null) {
            output.writeMessage(7, this.user);
        }
        super.writeTo(output);
    }

    /**
     * Mirrors writeTo's tests. computeMessageSize adds the tag, the length prefix and the nested
     * size, e.g. a 20-byte userInfo in field 1 costs 1 + 1 + 20 = 22.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.userInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.userInfo);
        }
        if (this.fanType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.fanType);
        }
        if (!this.nickName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.nickName);
        }
        if (!this.avatarUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.avatarUrl);
        }
        if (!this.authTitle.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.authTitle);
        }
        if (this.authType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.authType);
        }
        if (this.user != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, this.user);
        }
        return size;
    }

    /**
     * Cases are out of numeric order, which is harmless because only tag values matter: 58 is
     * field 7 (7<<3|2), 42 is field 5 string, 48 is field 6 varint (6<<3|0).
     */
    public FanUserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 58: {
                    // An existing nested message is reused, so readMessage merges into it; a
                    // second field-7 entry adds to the first instead of replacing it.
                    if (this.user == null) {
                        this.user = new TBriefUserInfo();
                    }
                    input.readMessage(this.user);
                    continue;
                }
                case 42: {
                    this.authTitle = input.readString();
                    continue;
                }
                case 48: {
                    this.authType = input.readInt32();
                    continue;
                }
                // Tag 0 means end of input; control falls through to return this.
                case 0:
                    break;
                case 10:
                    // Same on-demand creation for field 1 (tag 10 = 1<<3|2); a message already set
                    // by the caller is merged into, not replaced.
                    if (this.userInfo == null) {
                        this.userInfo = new TBriefUserInfo();
                    }
                    input.readMessage(this.userInfo);
                    continue;
                case 16:
                    this.fanType = input.readInt32();
                    continue;
                case 26:
                    this.nickName = input.readString();
                    continue;
                case 34:
                    this.avatarUrl = input.readString();
                    continue;
                default:
                    // Skip unknown fields; stop when they can no longer be skipped.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    continue;
            }
            return this;
        }
    }
}
