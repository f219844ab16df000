/*
 * Carries the full detail of one forum topic as a protobuf nano message: ids, times, author, title
 * and body text, counters, flags and four repeated lists. writeTo emits fields 1 to 27 in
 * ascending order and skips each one that holds its default (0, false, empty string, null or no
 * elements). computeSerializedSize applies the same tests, so its total equals what writeTo emits.
 * mergeFrom walks tags until the input ends: scalars and strings overwrite, single nested messages
 * merge into an existing instance, and repeated messages append to the current array.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TForumTopicDetailInfo extends MessageNano {
    public long topicId;
    public long forumId;
    public long createTime;
    public TForumFeedUser author;
    public String title;
    public String body;
    /**
     * Repeated field 7. Each non-null element is written as its own length-delimited record.
     */
    public TBBSPicture[] pictures;
    public int replyCount;
    public int viewCount;
    public String location;
    public long lastUpdateTime;
    public TForumForwardInfo forwardInfo;
    public int status;
    public long sortKey;
    public int type;
    public boolean isTop;
    public TForumFeedUser[] participants;
    public int hotScore;
    public int flag;
    public TForumTopicHashTag[] hashTags;
    public TForumShareInfo shareInfo;
    public long gameId;
    public boolean isFavorite;
    public TForumFeedUser[] likeUsers;
    public TTopicForumRepost repostInfo;
    public int praiseCount;
    public long flags; // 1 精华，2 官方回复，4 官方采纳，0x20 锁定

    public TForumTopicDetailInfo() {
        clear();
    }

    public TForumTopicDetailInfo clear() {
        topicId = 0L;
        forumId = 0L;
        createTime = 0L;
        author = null;
        title = "";
        body = "";
        // Array defaults are empty rather than null, so mergeFrom's append logic starts from
        // length 0; the write loops also tolerate a null array.
        pictures = TBBSPicture.emptyArray();
        replyCount = 0;
        viewCount = 0;
        location = "";
        lastUpdateTime = 0L;
        forwardInfo = null;
        status = 0;
        sortKey = 0L;
        type = 0;
        isTop = false;
        participants = TForumFeedUser.emptyArray();
        hotScore = 0;
        flag = 0;
        // The shared cached zero-length array from TForumTopicHashTag is reused here, so no
        // allocation happens per clear.
        hashTags = TForumTopicHashTag.getEmptyArray();
        shareInfo = null;
        this.gameId = 0L;
        this.isFavorite = false;
        // likeUsers gets a fresh zero-length array instead of a shared one; an empty array writes
        // nothing either way.
        this.likeUsers = new TForumFeedUser[0];
        this.repostInfo = null;
        this.praiseCount = 0;
        this.flags = 0L;
        // Invalidates the cached size so it is recomputed after the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (topicId != 0L) {
            output.writeInt64(1, topicId);
        }
        if (forumId != 0L) {
            output.writeInt64(2, forumId);
        }
        if (createTime != 0L) {
            output.writeInt64(3, createTime);
        }
        if (author != null) {
            output.writeMessage(4, author);
        }
        if (!title.equals("")) {
            output.writeString(5, title);
        }
        if (!body.equals("")) {
            output.writeString(6, body);
        }
        // Null slots are skipped, so an array like [a, null, b] serializes as two field-7 records
        // and reads back as a two-element array.
        if (pictures != null && pictures.length > 0) {
            for (TBBSPicture picture : pictures) {
                if (picture != null) {
                    output.writeMessage(7, picture);
                }
            }
        }
        // writeInt32 sign-extends negative values, so a negative count costs a ten-byte varint
        // plus its tag.
        if (replyCount != 0) {
            output.writeInt32(8, replyCount);
        }
        if (this.viewCount != 0) {
            output.writeInt32(9, this.viewCount);
        }
        if (!location.equals("")) {
            output.writeString(10, location);
        }
        if (lastUpdateTime != 0L) {
            output.writeInt64(11, lastUpdateTime);
        }
        if (forwardInfo != null) {
            output.writeMessage(12, forwardInfo);
        }
        if (status != 0) {
            output.writeInt32(13, status);
        }
        if (sortKey != 0L) {
            output.writeInt64(14, sortKey);
        }
        if (type != 0) {
            output.writeInt32(15, type);
        }
        // Booleans are written only when true, so false and absent read back the same.
        if (isTop) {
            output.writeBool(16, isTop);
        }
        if (participants != null && participants.length > 0) {
            for (TForumFeedUser participant : participants) {
                if (participant != null) {
                    output.writeMessage(17, participant);
                }
            }
        }
        if (hotScore != 0) {
            output.writeInt32(18, hotScore);
        }
        if (flag != 0) {
            output.writeInt32(19, flag);
        }
        if (hashTags != null && hashTags.length > 0) {
            for (TForumTopicHashTag hashTag : hashTags) {
                if (hashTag != null) {
                    output.writeMessage(20, hashTag);
                }
            }
        }
        if (shareInfo != null) {
            output.writeMessage(21, shareInfo);
        }
        if (this.gameId != 0L) {
            output.writeInt64(22, this.gameId);
        }
        if (this.isFavorite) {
            output.writeBool(23, this.isFavorite);
        }
        // This loop has no length test; a zero-length array simply runs no iterations and writes
        // nothing.
        if (this.likeUsers != null) {
            for (int likeUsersIndex = 0; likeUsersIndex < this.likeUsers.length; likeUsersIndex++) {
                if (this.likeUsers[likeUsersIndex] != null) {
                    output.writeMessage(24, this.likeUsers[likeUsersIndex]);
                }
            }
        }
        if (this.repostInfo != null) {
            output.writeMessage(25, this.repostInfo);
        }
        if (this.praiseCount != 0) {
            output.writeInt32(26, this.praiseCount);
        }
        if (this.flags != 0L) {
            output.writeInt64(27, this.flags);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must mirror writeTo field for field. If a condition changes in one method and not the
        // other, the cached size disagrees with the bytes written, and the length prefix used when
        // this message is nested inside another breaks.
        int size = super.computeSerializedSize();
        if (topicId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, topicId);
        }
        if (this.forumId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.forumId);
        }
        if (createTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, createTime);
        }
        if (author != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, author);
        }
        if (!title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, title);
        }
        if (!body.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, body);
        }
        if (pictures != null && pictures.length > 0) {
            for (TBBSPicture picture : pictures) {
                if (picture != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(7, picture);
                }
            }
        }
        if (replyCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, replyCount);
        }
        if (this.viewCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, this.viewCount);
        }
        if (!location.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, location);
        }
        if (lastUpdateTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(11, lastUpdateTime);
        }
        if (forwardInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(12, forwardInfo);
        }
        if (status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(13, status);
        }
        if (sortKey != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(14, sortKey);
        }
        if (type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(15, type);
        }
        if (isTop) {
            size += CodedOutputByteBufferNano.computeBoolSize(16, isTop);
        }
        if (participants != null && participants.length > 0) {
            for (TForumFeedUser participant : participants) {
                if (participant != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(17, participant);
                }
            }
        }
        if (hotScore != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(18, hotScore);
        }
        if (flag != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(19, flag);
        }
        if (hashTags != null && hashTags.length > 0) {
            for (TForumTopicHashTag hashTag : hashTags) {
                if (hashTag != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(20, hashTag);
                }
            }
        }
        if (shareInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(21, shareInfo);
        }
        if (this.gameId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(22, this.gameId);
        }
        if (this.isFavorite) {
            size += CodedOutputByteBufferNano.computeBoolSize(23, this.isFavorite);
        }
        if (this.likeUsers != null) {
            for (int likeUsersIndex = 0; likeUsersIndex < this.likeUsers.length; likeUsersIndex++) {
                if (this.likeUsers[likeUsersIndex] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(24, this.likeUsers[likeUsersIndex]);
                }
            }
        }
        if (this.repostInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(25, this.repostInfo);
        }
        if (this.praiseCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(26, this.praiseCount);
        }
        if (this.flags != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(27, this.flags);
        }
        return size;
    }

    @Override
    public TForumTopicDetailInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tags above 127 take two varint bytes. For example, 176 is field 22 as a varint, and
            // 194 is (24 << 3) | 2, field 24 length-delimited.
            int tag = input.readTag();
            switch (tag) {
                case 176: {
                    this.gameId = input.readInt64();
                    break;
                }
                case 184: {
                    this.isFavorite = input.readBool();
                    break;
                }
                case 194: {
                    // getRepeatedFieldArrayLength counts how many consecutive tag-194 records
                    // start at the current position, then rewinds, so the array can be sized in
                    // one step.
                    int likeUsersCount = WireFormatNano.getRepeatedFieldArrayLength(input, 194);
                    int likeUsersOld = this.likeUsers == null ? 0 : this.likeUsers.length;
                    // New entries are appended after existing ones. With 2 like users already
                    // present and a run of 3 incoming, the array gets 5 slots: slots 0 and 1 are
                    // copied and slots 2 to 4 are parsed.
                    TForumFeedUser[] likeUsersArray = new TForumFeedUser[likeUsersOld + likeUsersCount];
                    if (likeUsersOld != 0) {
                        System.arraycopy(this.likeUsers, 0, likeUsersArray, 0, likeUsersOld);
                    }
                    // Every entry except the last is followed by readTag, which consumes the next
                    // tag-194 marker. The last entry is read without it, so the outer loop reads
                    // whatever tag follows the run.
                    for (int likeUsersIndex = likeUsersOld; likeUsersIndex < likeUsersArray.length - 1; likeUsersIndex++) {
                        likeUsersArray[likeUsersIndex] = new TForumFeedUser();
                        input.readMessage(likeUsersArray[likeUsersIndex]);
                        input.readTag();
                    }
                    likeUsersArray[likeUsersArray.length - 1] = new TForumFeedUser();
                    input.readMessage(likeUsersArray[likeUsersArray.length - 1]);
                    this.likeUsers = likeUsersArray;
                    break;
                }
                case 202: {
                    if (this.repostInfo == null) {
                        this.repostInfo = new TTopicForumRepost();
                    }
                    input.readMessage(this.repostInfo);
                    break;
                }
                case 208: {
                    this.praiseCount = input.readInt32();
                    break;
                }
                case 216: {
                    this.flags = input.readInt64();
                    break;
                }
                case 0:
                    return this;
                case 8:
                    this.topicId = input.readInt64();
                    break;
                case 16:
                    this.forumId = input.readInt64();
                    break;
                case 24:
                    this.createTime = input.readInt64();
                    break;
                case 34:
                    // An existing author is merged into, so repeated field-4 records combine
                    // rather than replace each other.
                    if (this.author == null) {
                        this.author = new TForumFeedUser();
                    }
                    input.readMessage(this.author);
                    break;
                case 42:
                    // For strings and scalars, the last occurrence in the input wins.
                    this.title = input.readString();
                    break;
                case 50:
                    this.body = input.readString();
                    break;
                case 58:
                    // Same append pattern as for likeUsers, applied to field-7 pictures: count the
                    // run, copy the old elements, then parse the new ones.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                    int i = this.pictures == null ? 0 : this.pictures.length;
                    TBBSPicture[] newArray = new TBBSPicture[arrayLength + i];
                    if (i != 0) {
                        System.arraycopy(this.pictures, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new TBBSPicture();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new TBBSPicture();
                    input.readMessage(newArray[i]);
                    this.pictures = newArray;
                    break;
                case 64:
                    this.replyCount = input.readInt32();
                    break;
                case 72:
                    this.viewCount = input.readInt32();
                    break;
                case 82:
                    this.location = input.readString();
                    break;
                case 88:
                    this.lastUpdateTime = input.readInt64();
                    break;
                case 98:
                    // forwardInfo, like the other single nested messages, is created only on first
                    // sight and merged into after that.
                    if (this.forwardInfo == null) {
                        this.forwardInfo = new TForumForwardInfo();
                    }
                    input.readMessage(this.forwardInfo);
                    break;
                case 104:
                    this.status = input.readInt32();
                    break;
                case 112:
                    this.sortKey = input.readInt64();
                    break;
                case 120:
                    this.type = input.readInt32();
                    break;
                case 128:
                    this.isTop = input.readBool();
                    break;
                case 138:
                    // Field-17 participants are appended the same way; 2 existing plus a run of 1
                    // gives 3 slots, with only slot 2 parsed.
                    int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 138);
                    int i2 = this.participants == null ? 0 : this.participants.length;
                    TForumFeedUser[] newArray2 = new TForumFeedUser[arrayLength2 + i2];
                    if (i2 != 0) {
                        System.arraycopy(this.participants, 0, newArray2, 0, i2);
                    }
                    while (i2 < newArray2.length - 1) {
                        newArray2[i2] = new TForumFeedUser();
                        input.readMessage(newArray2[i2]);
                        input.readTag();
                        i2++;
                    }
                    newArray2[i2] = new TForumFeedUser();
                    input.readMessage(newArray2[i2]);
                    this.participants = newArray2;
                    break;
                case 144:
                    this.hotScore = input.readInt32();
                    break;
                case 152:
                    this.flag = input.readInt32();
                    break;
                case 162:
                    // Field-20 hash tags follow the same append scheme. A clear before reuse is
                    // needed to avoid keeping earlier tags.
                    int arrayLength3 = WireFormatNano.getRepeatedFieldArrayLength(input, 162);
                    int i3 = this.hashTags == null ? 0 : this.hashTags.length;
                    TForumTopicHashTag[] newArray3 = new TForumTopicHashTag[arrayLength3 + i3];
                    if (i3 != 0) {
                        System.arraycopy(this.hashTags, 0, newArray3, 0, i3);
                    }
                    while (i3 < newArray3.length - 1) {
                        newArray3[i3] = new TForumTopicHashTag();
                        input.readMessage(newArray3[i3]);
                        input.readTag();
                        i3++;
                    }
                    newArray3[i3] = new TForumTopicHashTag();
                    input.readMessage(newArray3[i3]);
                    this.hashTags = newArray3;
                    break;
                case 170:
                    if (this.shareInfo == null) {
                        this.shareInfo = new TForumShareInfo();
                    }
                    input.readMessage(this.shareInfo);
                    break;
                default:
                    // Unknown fields are skipped and not stored, so writing this message back out
                    // drops them.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
