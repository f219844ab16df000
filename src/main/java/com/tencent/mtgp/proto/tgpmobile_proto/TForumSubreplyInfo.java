/*
 * Holds one sub-reply record as a protobuf nano message: three int64 ids, four nested
 * TForumFeedUser messages and one text field, converted to and from the wire format. clear resets
 * every field to its default, and writeTo and computeSerializedSize treat those defaults as
 * absent. Both methods must test the same conditions so the computed size matches the bytes
 * written. mergeFrom reads tags until the input ends and merges nested users into instances that
 * are already present instead of replacing them.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TForumSubreplyInfo extends MessageNano {
    /**
     * Shared zero-length array handed out by getEmptyArray. It is volatile so that the unlocked
     * null test sees a fully built array published by another thread.
     */
    private static volatile TForumSubreplyInfo[] cachedArray;
    public long subreplyId;
    public long replyId;
    public TForumFeedUser fromUser;
    public TForumFeedUser toUser;
    public String content;
    public TForumFeedUser author;
    public TForumFeedUser replyToUser;
    /**
     * This is a separate value from subreplyId: it travels as field 8 (tag 64), while subreplyId
     * is field 1 (tag 8), so each is set and written on its own.
     */
    public long subReplyId;

    public static TForumSubreplyInfo[] getEmptyArray() {
        if (cachedArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                // The second null check inside the lock stops two threads that both saw null from
                // each building an array.
                if (cachedArray == null) {
                    cachedArray = new TForumSubreplyInfo[0];
                }
            }
        }

        return cachedArray;
    }

    public TForumSubreplyInfo() {
        clear();
    }

    public TForumSubreplyInfo clear() {
        subreplyId = 0L;
        replyId = 0L;
        fromUser = null;
        toUser = null;
        content = "";
        this.author = null;
        this.replyToUser = null;
        this.subReplyId = 0L;
        // Marks the cached serialized size as unknown, so the next size query recomputes it from
        // the reset fields.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (subreplyId != 0L) {
            output.writeInt64(1, subreplyId);
        }
        if (replyId != 0L) {
            output.writeInt64(2, replyId);
        }
        if (fromUser != null) {
            output.writeMessage(3, fromUser);
        }
        if (toUser != null) {
            output.writeMessage(4, toUser);
        }
        // content must not be null here because equals is called on it; clear and readString both
        // leave it a non-null string, and an empty string is skipped just like an absent field.
        if (!content.equals("")) {
            output.writeString(5, content);
        }
        if (this.author != null) {
            output.writeMessage(6, this.author);
        }
        if (this.replyToUser != null) {
            output.writeMessage(7, this.replyToUser);
        }
        if (this.subReplyId != 0L) {
            output.writeInt64(8, this.subReplyId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (subreplyId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, subreplyId);
        }
        if (this.replyId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.replyId);
        }
        if (fromUser != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, fromUser);
        }
        if (toUser != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, toUser);
        }
        if (!content.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, content);
        }
        if (this.author != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, this.author);
        }
        if (this.replyToUser != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, this.replyToUser);
        }
        if (this.subReplyId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(8, this.subReplyId);
        }
        return size;
    }

    @Override
    public TForumSubreplyInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each tag packs the field number and wire type as (field << 3) | type. For example,
            // 50 is field 6 with type 2 (length-delimited) and 64 is field 8 with type 0 (varint).
            int tag = input.readTag();
            switch (tag) {
                case 50: {
                    // An existing author is merged into rather than replaced, so a second field-6
                    // occurrence combines with the first.
                    if (this.author == null) {
                        this.author = new TForumFeedUser();
                    }
                    input.readMessage(this.author);
                    break;
                }
                case 58: {
                    if (this.replyToUser == null) {
                        this.replyToUser = new TForumFeedUser();
                    }
                    input.readMessage(this.replyToUser);
                    break;
                }
                case 64: {
                    this.subReplyId = input.readInt64();
                    break;
                }
                // A tag of 0 means the input is exhausted.
                case 0:
                    return this;
                case 8:
                    this.subreplyId = input.readInt64();
                    break;
                case 16:
                    this.replyId = input.readInt64();
                    break;
                case 26:
                    if (this.fromUser == null) {
                        this.fromUser = new TForumFeedUser();
                    }
                    input.readMessage(this.fromUser);
                    break;
                case 34:
                    if (this.toUser == null) {
                        this.toUser = new TForumFeedUser();
                    }
                    input.readMessage(this.toUser);
                    break;
                case 42:
                    this.content = input.readString();
                    break;
                default:
                    // Unrecognised fields are skipped and not kept. parseUnknownField returns
                    // false on an end-group tag, which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
