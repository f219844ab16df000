/*
 * Carries one forum feed entry and reads and writes it as a protobuf nano message. The entry holds
 * identifiers, text, pictures, counters, timestamps, a pinned flag and a bit mask in flags. clear
 * sets the defaults, with pictures set to the shared TBBSPicture empty array. writeTo emits only
 * non-default fields in ascending field order, and computeSerializedSize counts the same fields so
 * the runtime's length prefix matches. mergeFrom overwrites scalars and appends pictures as it
 * reads tags until the end of input.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TForumNormalFeed extends MessageNano {
    public long feedId;
    public String title;
    public String summary;
    public TBBSPicture[] pictures;
    public String location;
    public int type;
    public int status;
    public long createTime;
    public long updateTime;
    public long viewCount;
    public String tag;
    public int rank;
    /**
     * Field 13, a varint bool. false is the default and is never written.
     */
    public boolean pinned;
    public int praiseCount;
    /**
     * Several bits may be set together: 1 and 4 give 5, which still fits in a single varint byte
     * on the wire.
     */
    public long flags; // 1 精华，2 官方回复，4 官方采纳，0x20 锁定

    public TForumNormalFeed() {
        clear();
    }

    /**
     * Strings become "" rather than null because the write and size paths call equals on them.
     * pictures becomes the shared empty array, which the length checks treat as nothing to send.
     */
    public TForumNormalFeed clear() {
        this.feedId = 0L;
        this.title = "";
        this.summary = "";
        this.pictures = TBBSPicture.emptyArray();
        this.location = "";
        this.type = 0;
        this.status = 0;
        this.createTime = 0L;
        this.updateTime = 0L;
        this.viewCount = 0L;
        this.tag = "";
        this.rank = 0;
        this.pinned = false;
        this.praiseCount = 0;
        this.flags = 0L;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.feedId != 0L) {
            output.writeInt64(1, this.feedId);
        }
        if (!this.title.equals("")) {
            output.writeString(2, this.title);
        }
        if (!this.summary.equals("")) {
            output.writeString(3, this.summary);
        }
        // Each non-null picture becomes its own field-4 entry. Null slots are skipped here and in
        // computeSerializedSize alike.
        if (this.pictures != null && this.pictures.length > 0) {
            for (TBBSPicture element : this.pictures) {
                if (element != null) {
                    output.writeMessage(4, element);
                }
            }
        }
        if (!this.location.equals("")) {
            output.writeString(5, this.location);
        }
        if (this.type != 0) {
            output.writeInt32(6, this.type);
        }
        if (this.status != 0) {
            output.writeInt32(7, this.status);
        }
        if (this.createTime != 0L) {
            output.writeInt64(8, this.createTime);
        }
        if (this.updateTime != 0L) {
            output.writeInt64(9, this.updateTime);
        }
        if (this.viewCount != 0L) {
            output.writeInt64(10, this.viewCount);
        }
        if (!this.tag.equals("")) {
            output.writeString(11, this.tag);
        }
        if (this.rank != 0) {
            output.writeInt32(12, this.rank);
        }
        if (this.pinned) {
            output.writeBool(13, this.pinned);
        }
        if (this.praiseCount != 0) {
            output.writeInt32(14, this.praiseCount);
        }
        if (this.flags != 0L) {
            output.writeInt64(15, this.flags);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.feedId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.feedId);
        }
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
        }
        if (!this.summary.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.summary);
        }
        if (this.pictures != null && this.pictures.length > 0) {
            for (TBBSPicture element : this.pictures) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                }
            }
        }
        if (!this.location.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.location);
        }
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.type);
        }
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.status);
        }
        if (this.createTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(8, this.createTime);
        }
        if (this.updateTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(9, this.updateTime);
        }
        if (this.viewCount != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(10, this.viewCount);
        }
        if (!this.tag.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(11, this.tag);
        }
        if (this.rank != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, this.rank);
        }
        if (this.praiseCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(14, this.praiseCount);
        }
        if (this.flags != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(15, this.flags);
        }
        // pinned is summed last, out of field order. The total does not depend on the order of the
        // additions, but the condition must stay the same as in writeTo.
        if (this.pinned) {
            return size + CodedOutputByteBufferNano.computeBoolSize(13, this.pinned);
        }
        return size;
    }

    /**
     * Merges rather than resets: scalars read from the stream replace current values, and picture
     * entries are appended after any pictures already held.
     */
    public TForumNormalFeed mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        while (true) {
            tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.feedId = input.readInt64();
                    break;
                case 18:
                    this.title = input.readString();
                    break;
                case 26:
                    this.summary = input.readString();
                    break;
                case 34:
                    int length;
                    // Counts the consecutive field-4 picture entries starting at the current one,
                    // without moving the read position, then sizes the array to hold the old
                    // pictures plus the new ones.
                    int i = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    if (this.pictures == null) {
                        length = 0;
                    } else {
                        length = this.pictures.length;
                    }
                    TBBSPicture[] newArray = new TBBSPicture[(length + i)];
                    if (length != 0) {
                        System.arraycopy(this.pictures, 0, newArray, 0, length);
                    }
                    // Every picture but the last is followed by readTag, which consumes the next
                    // field-4 tag already counted. The last picture is read without it, so the
                    // outer loop sees the tag that follows. Example: with no pictures yet and one
                    // entry, the array has length 1, this loop does not run, and slot 0 is read
                    // after it.
                    while (length < newArray.length - 1) {
                        newArray[length] = new TBBSPicture();
                        input.readMessage(newArray[length]);
                        input.readTag();
                        length++;
                    }
                    newArray[length] = new TBBSPicture();
                    input.readMessage(newArray[length]);
                    this.pictures = newArray;
                    break;
                case 42:
                    this.location = input.readString();
                    break;
                case 48:
                    this.type = input.readInt32();
                    break;
                case 56:
                    this.status = input.readInt32();
                    break;
                case 64:
                    this.createTime = input.readInt64();
                    break;
                case 72:
                    this.updateTime = input.readInt64();
                    break;
                case 80:
                    this.viewCount = input.readInt64();
                    break;
                case 90:
                    this.tag = input.readString();
                    break;
                case 96:
                    this.rank = input.readInt32();
                    break;
                // Tag 104 is field 13 as a varint. readBool treats any non-zero varint as true.
                case 104:
                    this.pinned = input.readBool();
                    break;
                case 112:
                    this.praiseCount = input.readInt32();
                    break;
                case 120:
                    this.flags = input.readInt64();
                    break;
                // Unknown fields are skipped and not kept. A false result, from an end-group tag,
                // ends parsing.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
