/*
 * Holds one followed-user entry as a protobuf nano message of nine fields: two nested
 * TBriefUserInfo messages (field numbers 1 and 9), two int32 values and five strings. The
 * constructor runs clear(). writeTo emits only non-default fields, and computeSerializedSize must
 * test them the same way so the sizes agree. mergeFrom reads tags until the input ends,
 * overwriting scalars and merging into nested messages it creates on demand.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class FollowUserInfo extends MessageNano {
    /**
     * Zero-length array shared by every emptyArray call; volatile so all threads see the array
     * once it is created.
     */
    private static volatile FollowUserInfo[] emptyCache;
    public String avatarUrl;
    public int followType;
    public String groupName;
    public String nickName;
    public TBriefUserInfo userInfo;
    public String authTitle;
    public int authType;
    public String latestFeed;
    public TBriefUserInfo user;

    /**
     * Double-checked creation under the shared nano lock, so concurrent first calls still return
     * one instance.
     */
    public static FollowUserInfo[] emptyArray() {
        if (emptyCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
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

    /**
     * Nested messages are set to null rather than cleared, and strings to "", which writeTo needs
     * because it calls equals on them; cachedSize -1 forces a fresh size computation.
     */
    public FollowUserInfo clear() {
        this.userInfo = null;
        this.followType = 0;
        this.nickName = "";
        this.avatarUrl = "";
        this.groupName = "";
        this.authTitle = "";
        this.authType = 0;
        this.latestFeed = "";
        this.user = null;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Fields go out in number order 1 to 9, each only when non-null, non-zero or non-empty. A null
     * string field would throw NullPointerException here.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The nested size written as a prefix comes from the cached value, so
        // computeSerializedSize must run before writeTo, as MessageNano.toByteArray arranges.
        if (this.userInfo != null) {
            output.writeMessage(1, this.userInfo);
        }
        if (this.followType != 0) {
            output.writeInt32(2, this.followType);
        }
        if (!this.nickName.equals("")) {
            output.writeString(3, this.nickName);
        }
        if (!this.avatarUrl.equals("")) {
            output.writeString(4, this.avatarUrl);
        }
        if (!this.groupName.equals("")) {
            output.writeString(5, this.groupName);
        }
        if (!this.authTitle.equals("")) {
            output.writeString(6, this.authTitle);
        }
        if (this.authType != 0) {
            output.writeInt32(7, this.authType);
        }
        if (!this.latestFeed.equals("")) {
            output.writeString(8, this.latestFeed);
        }
        if (this.user != null) {
            output.writeMessage(9, this.user);
        }
        super.writeTo(output);
    }

    /**
     * Must match writeTo field for field; e.g. groupName "ab" in field 5 adds 1 tag byte + 1
     * length byte + 2 bytes = 4.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.userInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.userInfo);
        }
        if (this.followType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.followType);
        }
        if (!this.nickName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.nickName);
        }
        if (!this.avatarUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.avatarUrl);
        }
        if (!this.groupName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.groupName);
        }
        if (!this.authTitle.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.authTitle);
        }
        if (this.authType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.authType);
        }
        if (!this.latestFeed.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.latestFeed);
        }
        if (this.user != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, this.user);
        }
        return size;
    }

    /**
     * Decodes into the current instance without clearing it first. Fields not in the input keep
     * their prior values, and for a repeated scalar tag the last value read wins.
     */
    public FollowUserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 74 is field 9 length-delimited (9<<3|2); reusing an existing user makes
                // readMessage merge into it.
                case 74: {
                    if (this.user == null) {
                        this.user = new TBriefUserInfo();
                    }
                    input.readMessage(this.user);
                    continue;
                }
                // 50 is field 6 string (6<<3|2), 56 below is field 7 varint (7<<3|0), 66 is field
                // 8 string (8<<3|2).
                case 50: {
                    this.authTitle = input.readString();
                    continue;
                }
                case 56: {
                    this.authType = input.readInt32();
                    continue;
                }
                case 66: {
                    this.latestFeed = input.readString();
                    continue;
                }
                // readTag yields 0 at end of input; break exits the switch and returns this.
                case 0:
                    break;
                case 10:
                    // Field 1 (tag 10) is created only when absent, so an earlier value is merged
                    // into rather than replaced.
                    if (this.userInfo == null) {
                        this.userInfo = new TBriefUserInfo();
                    }
                    input.readMessage(this.userInfo);
                    continue;
                case 16:
                    this.followType = input.readInt32();
                    continue;
                case 26:
                    this.nickName = input.readString();
                    continue;
                case 34:
                    this.avatarUrl = input.readString();
                    continue;
                case 42:
                    this.groupName = input.readString();
                    continue;
                default:
                    // Skip unknown fields; stop when they can no longer be skipped.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    continue;
            }
            // Reached after end of input or an unknown tag that could not be skipped.
            return this;
        }
    }
}
