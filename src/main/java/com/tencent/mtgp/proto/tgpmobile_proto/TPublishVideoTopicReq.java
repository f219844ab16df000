/*
 * Holds a request made of a user id, a title, a category, a content string, a type and two nested
 * VideoItem messages, and converts it to and from protobuf nano wire format. The constructor calls
 * clear(), which sets every field to its default and resets cachedSize. writeTo() and
 * computeSerializedSize() leave out any field still at its default, and they use the same guards,
 * so the computed size matches the bytes written. mergeFrom() reads tags until the input ends. It
 * overwrites scalar and string fields, and merges into nested messages that already exist.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TPublishVideoTopicReq extends MessageNano {
    public long userId;// 用户id
    public String title;// 话题标题
    /**
     * video (field 3) and videoItem (field 7) have the same VideoItem type but are separate
     * fields; each is written, sized and read under its own tag.
     */
    public VideoItem video;// 视频项
    public int category;// 频道分类
    public String content;
    public int type;
    public VideoItem videoItem;

    public TPublishVideoTopicReq() {
        clear();
    }

    public TPublishVideoTopicReq clear() {
        userId = 0L;
        title = "";
        video = null;
        category = 0;
        this.content = "";
        this.type = 0;
        this.videoItem = null;
        // Setting -1 marks the cached size as stale, so the next size query runs
        // computeSerializedSize() again instead of returning a size from before clear().
        cachedSize = -1;
        return this;
    }

    /**
     * Writes fields in field-number order. Each guard here must match the same guard in computeSerializedSize(), or
     * the computed size will disagree with the bytes written.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (userId != 0L) {
            output.writeInt64(1, userId);
        }
        if (!title.equals("")) {
            output.writeString(2, title);
        }
        if (video != null) {
            output.writeMessage(3, video);
        }
        if (category != 0) {
            output.writeInt32(4, category);
        }
        if (!this.content.equals("")) {
            output.writeString(5, this.content);
        }
        if (this.type != 0) {
            output.writeInt32(6, this.type);
        }
        if (this.videoItem != null) {
            output.writeMessage(7, this.videoItem);
        }
        super.writeTo(output);
    }

    /**
     * Size in bytes of what writeTo() writes. Each branch mirrors a branch in writeTo() field for field.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (userId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, userId);
        }
        if (!title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, title);
        }
        if (video != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, video);
        }
        if (category != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, category);
        }
        if (!this.content.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.content);
        }
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.type);
        }
        if (this.videoItem != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, this.videoItem);
        }
        return size;
    }

    /**
     * Loops until readTag() returns 0 at the end of input. Each tag is the field number shifted
     * left 3, ORed with the wire type: 58 is 7 << 3 | 2 (field 7, length-delimited) and 48 is 6 <<
     * 3 | 0 (field 6, varint). The order of the cases in the switch has no effect; only the tag
     * value selects a branch.
     */
    public TPublishVideoTopicReq mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int t = input.readTag();
            switch (t) {
                case 42: {
                    this.content = input.readString();
                    break;
                }
                case 48: {
                    this.type = input.readInt32();
                    break;
                }
                case 58: {
                    // An existing videoItem is reused, so a second field 7 in the input, or
                    // mergeFrom() on an already filled object, merges into it rather than
                    // replacing it; call clear() first to get a fresh parse.
                    if (this.videoItem == null) {
                        this.videoItem = new VideoItem();
                    }
                    input.readMessage(this.videoItem);
                    break;
                }
                case 0:
                    return this;
                default:
                    // parseUnknownField() skips a field whose tag is not handled here and returns
                    // false for an end-group tag, which stops this message's parse.
                    if (!WireFormatNano.parseUnknownField(input, t)) {
                        return this;
                    }
                    break;
                case 8:
                    userId = input.readInt64();
                    break;
                // Strings are overwritten, so if field 2 appears twice the last value wins.
                case 18:
                    title = input.readString();
                    break;
                case 26:
                    // As with videoItem, repeated field 3 data merges into one VideoItem instead
                    // of creating a new one.
                    if (video == null) {
                        video = new VideoItem();
                    }
                    input.readMessage(video);
                    break;
                case 32:
                    category = input.readInt32();
                    break;
            }
        }
    }

    /**
     * Nested message with videoUrl (1), coverPic (2), videoId (3) and cover (4); coverPic and
     * cover are separate TPicItem fields that follow the same write, size and merge rules as the
     * outer class.
     */
    public static final class VideoItem extends
            MessageNano {
        public String videoUrl;// 视频地址
        public TPicItem coverPic;// 封面图
        public String videoId;
        public TPicItem cover;

        public VideoItem() {
            clear();
        }

        public VideoItem clear() {
            videoUrl = "";
            coverPic = null;
            this.videoId = "";
            this.cover = null;
            // Each instance has its own cachedSize, so clearing a VideoItem does not reset the
            // cached size of a request that contains it.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(
                CodedOutputByteBufferNano output)
                throws IOException {
            // Empty strings and null messages are left out, so a default VideoItem writes zero
            // bytes; computeSerializedSize() applies the same guards.
            if (!videoUrl.equals("")) {
                output.writeString(1, videoUrl);
            }
            if (coverPic != null) {
                output.writeMessage(2, coverPic);
            }
            if (!this.videoId.equals("")) {
                output.writeString(3, this.videoId);
            }
            if (this.cover != null) {
                output.writeMessage(4, this.cover);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!videoUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, videoUrl);
            }
            if (coverPic != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, coverPic);
            }
            if (!this.videoId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.videoId);
            }
            if (this.cover != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.cover);
            }
            return size;
        }

        /**
         * Tag 10 is field 1 as a string, 18 is field 2 as a message, 26 is field 3 and 34 is field
         * 4 (4 << 3 | 2), all length-delimited.
         */
        public VideoItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int t = input.readTag();
                switch (t) {
                    case 26: {
                        this.videoId = input.readString();
                        break;
                    }
                    case 34: {
                        // An existing cover is merged into rather than replaced, the same as
                        // coverPic below.
                        if (this.cover == null) {
                            this.cover = new TPicItem();
                        }
                        input.readMessage(this.cover);
                        break;
                    }
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, t)) {
                            return this;
                        }
                        break;
                    case 10:
                        videoUrl = input.readString();
                        break;
                    case 18:
                        if (coverPic == null) {
                            coverPic = new TPicItem();
                        }
                        input.readMessage(coverPic);
                        break;
                }
            }
        }
    }
}
