/*
 * Holds a topic's extra details and converts them to and from the protocol buffer wire format:
 * counters, flags, text, links, ids, and the nested game, user and game-info messages. reset()
 * sets every field to its default, and writeTo() emits only fields that differ from that default.
 * computeSerializedSize() sums the encoded size of those same fields. mergeFrom() reads tags until
 * the input runs out, overwriting scalar and string fields and merging into nested messages that
 * already exist. Every string field must be non-null before writing or sizing, because both
 * methods call equals on it.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TTopicExtraInfo extends MessageNano {
    /**
     * Field 1 is written and read as a signed 32-bit varint. Like the other int fields below, it
     * is left off the wire while it is 0.
     */
    public int type;
    public int status;
    public int flag;
    public String title;
    public String content;
    public int count;
    /**
     * Field 7; null means absent, and nothing is written for it. mergeFrom() creates the object on
     * the first tag 58 and merges any later field-7 entries into that same object.
     */
    public com.tencent.mtgp.proto.tgpmobile_proto.TTopicGame game;
    public int level;
    public int replyCount;
    /**
     * Field 10 is handled like game: skipped while null, created on first read, then merged into
     * on later reads.
     */
    public com.tencent.mtgp.proto.tgpmobile_proto.TTopicUserInfo user;
    public String location;
    /**
     * Field 12 is a signed 64-bit varint, and zero counts as unset.
     */
    public long timestamp;
    public int order;
    public int state;
    public int priority;
    public int visibility;
    public int score;
    public int rank;
    public int extra;
    public int algorithmId;
    public int answerCount;
    public int attendUserCount;
    public int commentCount;
    public int followCount;
    public int imageCount;
    /**
     * isFavorite, isFollow, isPraised and isTop are fields 26 to 29. False is the default and is
     * never written, so only true values reach the wire.
     */
    public boolean isFavorite;
    public boolean isFollow;
    public boolean isPraised;
    public boolean isTop;
    public String jumpUrl;
    /**
     * Field 31 gets the same null-means-absent handling as user, but it is kept as a separate
     * object.
     */
    public TTopicUserInfo mostPraiseUser;
    public long myAnswerId;
    public int praiseCount;
    public int readCount;
    public String recommendReason;
    public String shareUrl;
    public int showCount;
    public long subjectId;
    public String titleLabels;
    public int followFlag;
    public int praiseFlag;
    /**
     * Field 42 is the highest field number here. Its length-delimited tag, 338 (42 << 3 | 2), is
     * the first case in mergeFrom().
     */
    public TGameSimpleInfo gameInfo;

    /**
     * Running reset() here gives every new instance empty strings rather than null, which
     * writeTo() and computeSerializedSize() rely on when they call equals.
     */
    public TTopicExtraInfo() {
        reset();
    }

    /**
     * Returns this, so a caller can clear and reuse an instance in one expression, for example
     * right before a fresh mergeFrom().
     */
    public TTopicExtraInfo reset() {
        this.type = 0;
        this.status = 0;
        this.flag = 0;
        this.title = "";
        this.content = "";
        this.count = 0;
        this.game = null;
        this.level = 0;
        this.replyCount = 0;
        this.user = null;
        this.location = "";
        this.timestamp = 0L;
        this.order = 0;
        this.state = 0;
        this.priority = 0;
        this.visibility = 0;
        this.score = 0;
        this.rank = 0;
        this.extra = 0;
        this.algorithmId = 0;
        this.answerCount = 0;
        this.attendUserCount = 0;
        this.commentCount = 0;
        this.followCount = 0;
        this.imageCount = 0;
        this.isFavorite = false;
        this.isFollow = false;
        this.isPraised = false;
        this.isTop = false;
        this.jumpUrl = "";
        this.mostPraiseUser = null;
        this.myAnswerId = 0L;
        this.praiseCount = 0;
        this.readCount = 0;
        this.recommendReason = "";
        this.shareUrl = "";
        this.showCount = 0;
        this.subjectId = 0L;
        this.titleLabels = "";
        this.followFlag = 0;
        this.praiseFlag = 0;
        this.gameInfo = null;
        // -1 marks the serialized size as not yet computed, so a size cached before the reset is
        // not reused for the cleared fields.
        this.cachedSize = -1;
        return this;
    }

    /**
     * Fields are written in ascending field-number order, which is the same order computeSerializedSize() sums them
     * in. The sizes only stay in step if both methods check the same conditions.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A field at its default is left out entirely. A reader that never sees tag 8 keeps its
        // own default of 0, so the value still round-trips. With type = 5 this writes the tag byte
        // 8 and the value byte 5.
        if (this.type != 0) {
            output.writeInt32(1, this.type);
        }
        if (this.status != 0) {
            output.writeInt32(2, this.status);
        }
        if (this.flag != 0) {
            output.writeInt32(3, this.flag);
        }
        // Empty strings are treated as unset and skipped. A null here would throw
        // NullPointerException instead.
        if (!this.title.equals("")) {
            output.writeString(4, this.title);
        }
        if (!this.content.equals("")) {
            output.writeString(5, this.content);
        }
        if (this.count != 0) {
            output.writeInt32(6, this.count);
        }
        // A nested message is written as tag, length, then the message's own bytes, so game's
        // fields land inside one field-7 block.
        if (this.game != null) {
            output.writeMessage(7, this.game);
        }
        if (this.level != 0) {
            output.writeInt32(8, this.level);
        }
        if (this.replyCount != 0) {
            output.writeInt32(9, this.replyCount);
        }
        if (this.user != null) {
            output.writeMessage(10, this.user);
        }
        if (!this.location.equals("")) {
            output.writeString(11, this.location);
        }
        // timestamp is the only 64-bit field in this message, so it goes through the long writer
        // and the computeInt64Size() sizer, not the int ones.
        if (this.timestamp != 0L) {
            output.writeInt64(12, this.timestamp);
        }
        if (this.order != 0) {
            output.writeInt32(13, this.order);
        }
        if (this.state != 0) {
            output.writeInt32(14, this.state);
        }
        if (this.priority != 0) {
            output.writeInt32(15, this.priority);
        }
        // From field 16 on, the tag value (16 << 3 = 128) no longer fits in one varint byte, so
        // every field from here up costs a two-byte tag.
        if (this.visibility != 0) {
            output.writeInt32(16, this.visibility);
        }
        if (this.score != 0) {
            output.writeInt32(17, this.score);
        }
        if (this.rank != 0) {
            output.writeInt32(18, this.rank);
        }
        if (this.extra != 0) {
            output.writeInt32(19, this.extra);
        }
        if (this.algorithmId != 0) {
            output.writeInt32(20, this.algorithmId);
        }
        if (this.answerCount != 0) {
            output.writeInt32(21, this.answerCount);
        }
        if (this.attendUserCount != 0) {
            output.writeInt32(22, this.attendUserCount);
        }
        if (this.commentCount != 0) {
            output.writeInt32(23, this.commentCount);
        }
        if (this.followCount != 0) {
            output.writeInt32(24, this.followCount);
        }
        if (this.imageCount != 0) {
            output.writeInt32(25, this.imageCount);
        }
        // A boolean is written as one varint byte after its tag. Field 26's tag, 208, takes two
        // bytes, so a true isFavorite adds 3 bytes.
        if (this.isFavorite) {
            output.writeBool(26, this.isFavorite);
        }
        if (this.isFollow) {
            output.writeBool(27, this.isFollow);
        }
        if (this.isPraised) {
            output.writeBool(28, this.isPraised);
        }
        if (this.isTop) {
            output.writeBool(29, this.isTop);
        }
        if (!this.jumpUrl.equals("")) {
            output.writeString(30, this.jumpUrl);
        }
        if (this.mostPraiseUser != null) {
            output.writeMessage(31, this.mostPraiseUser);
        }
        // Like timestamp, myAnswerId goes through writeInt64 and is read back with readInt64 in
        // mergeFrom(); subjectId on field 38 does the same.
        if (this.myAnswerId != 0L) {
            output.writeInt64(32, this.myAnswerId);
        }
        if (this.praiseCount != 0) {
            output.writeInt32(33, this.praiseCount);
        }
        if (this.readCount != 0) {
            output.writeInt32(34, this.readCount);
        }
        if (!this.recommendReason.equals("")) {
            output.writeString(35, this.recommendReason);
        }
        if (!this.shareUrl.equals("")) {
            output.writeString(36, this.shareUrl);
        }
        if (this.showCount != 0) {
            output.writeInt32(37, this.showCount);
        }
        if (this.subjectId != 0L) {
            output.writeInt64(38, this.subjectId);
        }
        if (!this.titleLabels.equals("")) {
            output.writeString(39, this.titleLabels);
        }
        if (this.followFlag != 0) {
            output.writeInt32(40, this.followFlag);
        }
        if (this.praiseFlag != 0) {
            output.writeInt32(41, this.praiseFlag);
        }
        if (this.gameInfo != null) {
            output.writeMessage(42, this.gameInfo);
        }
        // The base MessageNano writes nothing here. Tags skipped as unknown in mergeFrom() are not
        // kept, so they are lost when the message is written back out.
        super.writeTo(output);
    }

    /**
     * The size must match exactly what writeTo() writes. Any condition changed in writeTo() has to be changed
     * here as well, or the output buffer will be sized wrong.
     */
    @Override
    protected int computeSerializedSize() {
        // Starts from the base class size, which is 0 for a plain MessageNano, then adds one term
        // for each field that writeTo() would emit.
        int size = super.computeSerializedSize();
        if (this.type != 0) {
            // Each term counts tag bytes plus value bytes, so computeInt32Size(1, 5) is 1 + 1 = 2.
            // A negative int32 is sign-extended to a 10-byte varint, so type = -1 costs 11 bytes.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.status);
        }
        if (this.flag != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.flag);
        }
        if (!this.title.equals("")) {
            // A string term is tag + length varint + UTF-8 byte count, so title = "abc" on field 4
            // adds 1 + 1 + 3 = 5.
            size += CodedOutputByteBufferNano.computeStringSize(4, this.title);
        }
        if (!this.content.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.content);
        }
        if (this.count != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.count);
        }
        if (this.game != null) {
            // A message term includes the nested message's own serialized size plus its length
            // prefix, so game is sized as part of this total.
            size += CodedOutputByteBufferNano.computeMessageSize(7, this.game);
        }
        if (this.level != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, this.level);
        }
        if (this.replyCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, this.replyCount);
        }
        if (this.user != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(10, this.user);
        }
        if (!this.location.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(11, this.location);
        }
        if (this.timestamp != 0L) {
            // timestamp = 1000 on field 12 adds 1 tag byte plus a 2-byte varint, 3 in total.
            size += CodedOutputByteBufferNano.computeInt64Size(12, this.timestamp);
        }
        if (this.order != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(13, this.order);
        }
        if (this.state != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(14, this.state);
        }
        if (this.priority != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(15, this.priority);
        }
        if (this.visibility != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(16, this.visibility);
        }
        if (this.score != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(17, this.score);
        }
        if (this.rank != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(18, this.rank);
        }
        if (this.extra != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(19, this.extra);
        }
        if (this.algorithmId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(20, this.algorithmId);
        }
        if (this.answerCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(21, this.answerCount);
        }
        if (this.attendUserCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(22, this.attendUserCount);
        }
        if (this.commentCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(23, this.commentCount);
        }
        if (this.followCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(24, this.followCount);
        }
        if (this.imageCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(25, this.imageCount);
        }
        if (this.isFavorite) {
            size += CodedOutputByteBufferNano.computeBoolSize(26, this.isFavorite);
        }
        if (this.isFollow) {
            size += CodedOutputByteBufferNano.computeBoolSize(27, this.isFollow);
        }
        if (this.isPraised) {
            size += CodedOutputByteBufferNano.computeBoolSize(28, this.isPraised);
        }
        if (this.isTop) {
            size += CodedOutputByteBufferNano.computeBoolSize(29, this.isTop);
        }
        if (!this.jumpUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(30, this.jumpUrl);
        }
        if (this.mostPraiseUser != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(31, this.mostPraiseUser);
        }
        if (this.myAnswerId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(32, this.myAnswerId);
        }
        if (this.praiseCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(33, this.praiseCount);
        }
        if (this.readCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(34, this.readCount);
        }
        if (!this.recommendReason.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(35, this.recommendReason);
        }
        if (!this.shareUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(36, this.shareUrl);
        }
        if (this.showCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(37, this.showCount);
        }
        if (this.subjectId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(38, this.subjectId);
        }
        if (!this.titleLabels.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(39, this.titleLabels);
        }
        if (this.followFlag != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(40, this.followFlag);
        }
        if (this.praiseFlag != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(41, this.praiseFlag);
        }
        if (this.gameInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(42, this.gameInfo);
        }
        return size;
    }

    /**
     * Dispatches on the full tag: the field number shifted left three bits, ORed with the wire
     * type. A known field arriving with an unexpected wire type therefore matches no case and is
     * skipped as unknown. Case order has no effect, and a repeated scalar or string simply
     * overwrites the earlier value.
     */
    public TTopicExtraInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // 320 is field 40 with wire type 0 (40 << 3 | 0).
                case 320: {
                    this.followFlag = input.readInt32();
                    break;
                }
                case 328: {
                    this.praiseFlag = input.readInt32();
                    break;
                }
                case 338: {
                    // Reusing an existing gameInfo means a second field-42 entry merges into the
                    // first instead of replacing it.
                    if (this.gameInfo == null) {
                        this.gameInfo = new TGameSimpleInfo();
                    }
                    input.readMessage(this.gameInfo);
                    break;
                }
                case 160: {
                    this.algorithmId = input.readInt32();
                    break;
                }
                case 168: {
                    this.answerCount = input.readInt32();
                    break;
                }
                case 176: {
                    this.attendUserCount = input.readInt32();
                    break;
                }
                case 184: {
                    this.commentCount = input.readInt32();
                    break;
                }
                case 192: {
                    this.followCount = input.readInt32();
                    break;
                }
                case 200: {
                    this.imageCount = input.readInt32();
                    break;
                }
                // readBool() yields true for any non-zero varint, not just 1.
                case 208: {
                    this.isFavorite = input.readBool();
                    break;
                }
                case 216: {
                    this.isFollow = input.readBool();
                    break;
                }
                case 224: {
                    this.isPraised = input.readBool();
                    break;
                }
                case 232: {
                    this.isTop = input.readBool();
                    break;
                }
                // 242 is field 30 with wire type 2, the length-delimited type used by every string
                // and message field.
                case 242: {
                    this.jumpUrl = input.readString();
                    break;
                }
                case 250: {
                    if (this.mostPraiseUser == null) {
                        this.mostPraiseUser = new TTopicUserInfo();
                    }
                    input.readMessage(this.mostPraiseUser);
                    break;
                }
                // 256 = 32 << 3. myAnswerId is read as a 64-bit varint, pairing with writeInt64 on
                // field 32.
                case 256: {
                    this.myAnswerId = input.readInt64();
                    break;
                }
                case 264: {
                    this.praiseCount = input.readInt32();
                    break;
                }
                case 272: {
                    this.readCount = input.readInt32();
                    break;
                }
                case 282: {
                    this.recommendReason = input.readString();
                    break;
                }
                case 290: {
                    this.shareUrl = input.readString();
                    break;
                }
                case 296: {
                    this.showCount = input.readInt32();
                    break;
                }
                case 304: {
                    this.subjectId = input.readInt64();
                    break;
                }
                case 314: {
                    this.titleLabels = input.readString();
                    break;
                }
                // readTag() returns 0 once the input is exhausted, which is the normal way out of
                // this loop.
                case 0:
                    return this;
                case 8:
                    this.type = input.readInt32();
                    break;
                case 16:
                    this.status = input.readInt32();
                    break;
                case 24:
                    this.flag = input.readInt32();
                    break;
                case 34:
                    this.title = input.readString();
                    break;
                case 42:
                    this.content = input.readString();
                    break;
                case 48:
                    this.count = input.readInt32();
                    break;
                // 58 = 7 << 3 | 2. Like the other nested fields, game is merged into rather than
                // replaced when the tag repeats.
                case 58:
                    if (this.game == null) {
                        this.game = new com.tencent.mtgp.proto.tgpmobile_proto.TTopicGame();
                    }
                    input.readMessage(this.game);
                    break;
                case 64:
                    this.level = input.readInt32();
                    break;
                case 72:
                    this.replyCount = input.readInt32();
                    break;
                case 82:
                    if (this.user == null) {
                        this.user = new com.tencent.mtgp.proto.tgpmobile_proto.TTopicUserInfo();
                    }
                    input.readMessage(this.user);
                    break;
                case 90:
                    this.location = input.readString();
                    break;
                // 96 is field 12, and timestamp is decoded as a signed 64-bit varint.
                case 96:
                    this.timestamp = input.readInt64();
                    break;
                case 104:
                    this.order = input.readInt32();
                    break;
                case 112:
                    this.state = input.readInt32();
                    break;
                case 120:
                    this.priority = input.readInt32();
                    break;
                case 128:
                    this.visibility = input.readInt32();
                    break;
                case 136:
                    this.score = input.readInt32();
                    break;
                case 144:
                    this.rank = input.readInt32();
                    break;
                case 152:
                    this.extra = input.readInt32();
                    break;
                // Unrecognised tags are skipped over. parseUnknownField() returns false only for
                // an end-group tag, and then this message stops reading and returns what it has.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
