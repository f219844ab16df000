/*
 * Nano protobuf request for editing a topic. It holds two int32 header fields (type and status),
 * optional nested content messages at fields 10 to 18, and two more int32 fields (topicId and
 * topicType) at 19 and 20. Several content types are declared here as static inner messages; the
 * publish request types are used from the same package. writeTo and computeSerializedSize walk the
 * fields in ascending field number, skipping zero ints and null messages. mergeFrom maps each tag
 * back to its field, creating nested objects on first sight. Nothing limits the message to one
 * content field; every non-null one is encoded.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TEditTopicReq extends MessageNano {

    /**
     * type and status are int32 fields 1 and 2. Zero is both their reset value and the value left
     * off the wire.
     */
    public int type;
    public int status;

    /**
     * Content payloads at fields 10 to 17. Each stays null until a caller sets it or mergeFrom
     * creates it, and null means absent on the wire.
     */
    public TPictext pictext;
    public TOuterlink outerLink;
    public TLocalVideo localVideo;

    public TRepostForum repostForum;
    public TPublishQuestionReq publishQuestion;
    public TPublishAnswerReq publishAnswer;
    public TPublishShowReq publishShow;
    public TPublishUGCArticleReq publishUgcArticle;
    /**
     * Same message type as publishQuestion, but carried as a separate field 18, so the two are
     * encoded, sized and parsed independently.
     */
    public TPublishQuestionReq publishQuestionReq;
    public int topicId;
    public int topicType;

    /**
     * Returns this so an instance can be reused as reset().mergeFrom(...). Nested messages are
     * dropped by nulling the references, not reset, so objects a caller still holds are left
     * unchanged.
     */
    public TEditTopicReq reset() {
        type = 0;
        status = 0;
        pictext = null;
        outerLink = null;
        localVideo = null;
        repostForum = null;
        publishQuestion = null;
        publishAnswer = null;
        publishShow = null;
        publishUgcArticle = null;
        this.publishQuestionReq = null;
        this.topicId = 0;
        this.topicType = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Fields are written in ascending field-number order, the same order computeSerializedSize
        // adds them. The totals must agree byte for byte, because a parent writing this message as
        // a nested field uses the computed size as the length prefix.
        if (type != 0) {
            output.writeInt32(1, type);
        }
        if (status != 0) {
            output.writeInt32(2, status);
        }
        if (pictext != null) {
            output.writeMessage(10, pictext);
        }
        if (outerLink != null) {
            output.writeMessage(11, outerLink);
        }
        if (localVideo != null) {
            output.writeMessage(12, localVideo);
        }
        if (repostForum != null) {
            output.writeMessage(13, repostForum);
        }
        if (publishQuestion != null) {
            output.writeMessage(14, publishQuestion);
        }
        if (publishAnswer != null) {
            output.writeMessage(15, publishAnswer);
        }
        if (publishShow != null) {
            output.writeMessage(16, publishShow);
        }
        if (publishUgcArticle != null) {
            output.writeMessage(17, publishUgcArticle);
        }
        if (this.publishQuestionReq != null) {
            output.writeMessage(18, this.publishQuestionReq);
        }
        // topicId and topicType go out as int32. A negative value is sign-extended to ten varint
        // bytes, which computeInt32Size also counts.
        if (this.topicId != 0) {
            output.writeInt32(19, this.topicId);
        }
        if (this.topicType != 0) {
            output.writeInt32(20, this.topicType);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from the base class size so that anything super.writeTo emits is included in the
        // total.
        int size = super.computeSerializedSize();
        if (type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, type);
        }
        if (status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, status);
        }
        if (pictext != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(10, pictext);
        }
        if (outerLink != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(11, outerLink);
        }
        if (localVideo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(12, localVideo);
        }
        if (repostForum != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(13, repostForum);
        }
        if (publishQuestion != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(14, publishQuestion);
        }
        if (publishAnswer != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(15, publishAnswer);
        }
        if (publishShow != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(16, publishShow);
        }
        if (publishUgcArticle != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(17, publishUgcArticle);
        }
        if (this.publishQuestionReq != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(18, this.publishQuestionReq);
        }
        if (this.topicId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(19, this.topicId);
        }
        if (this.topicType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(20, this.topicType);
        }
        return size;
    }

    public TEditTopicReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Case order does not matter in this switch. 146, 152 and 160 are fields 18, 19 and 20
            // (18*8+2, 19*8+0, 20*8+0) and appear first; the remaining cases cover fields 1, 2 and
            // 10 to 17.
            switch (tag) {
                case 146: {
                    if (this.publishQuestionReq == null) {
                        this.publishQuestionReq = new TPublishQuestionReq();
                    }
                    input.readMessage(this.publishQuestionReq);
                    break;
                }
                case 152: {
                    this.topicId = input.readInt32();
                    break;
                }
                case 160: {
                    this.topicType = input.readInt32();
                    break;
                }
                // A tag of 0 marks the end of the input or of the enclosing length-delimited
                // limit, and the message is returned as parsed so far.
                case 0:
                    return this;
                default: {
                    // Tags this class does not handle are skipped and their data is not kept, so
                    // they are absent if the message is written again. A false result from the
                    // library stops parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    type = input.readInt32();
                    break;
                }
                case 16: {
                    status = input.readInt32();
                    break;
                }
                // 82 is field 10 with the length-delimited wire type (10*8+2). Each nested-message
                // case reuses an existing object, so repeated occurrences merge rather than
                // replace.
                case 82: {
                    if (pictext == null) {
                        pictext = new TPictext();
                    }
                    input.readMessage(pictext);
                    break;
                }
                case 90: {
                    if (outerLink == null) {
                        outerLink = new TOuterlink();
                    }
                    input.readMessage(outerLink);
                    break;
                }
                case 98: {
                    if (localVideo == null) {
                        localVideo = new TLocalVideo();
                    }
                    input.readMessage(localVideo);
                    break;
                }
                case 106: {
                    if (repostForum == null) {
                        repostForum = new TRepostForum();
                    }
                    input.readMessage(repostForum);
                    break;
                }
                // Tag 114 (field 14) fills publishQuestion, while tag 146 (field 18) fills
                // publishQuestionReq; the same type lands in a different field depending on the
                // tag.
                case 114: {
                    if (publishQuestion == null) {
                        publishQuestion = new TPublishQuestionReq();
                    }
                    input.readMessage(publishQuestion);
                    break;
                }
                case 122: {
                    if (publishAnswer == null) {
                        publishAnswer = new TPublishAnswerReq();
                    }
                    input.readMessage(publishAnswer);
                    break;
                }
                case 130: {
                    if (publishShow == null) {
                        publishShow = new TPublishShowReq();
                    }
                    input.readMessage(publishShow);
                    break;
                }
                case 138: {
                    if (publishUgcArticle == null) {
                        publishUgcArticle = new TPublishUGCArticleReq();
                    }
                    input.readMessage(publishUgcArticle);
                    break;
                }
            }
        }
    }

    /**
     * Construction goes through reset, so every field starts at its default and no nested message
     * is allocated until needed.
     */
    public TEditTopicReq() {
        reset();
    }


    // 以下为各种类型帖子包含的特定元素 Start

    public static final class TLocalVideo extends MessageNano {

        /**
         * A video's title string as field 1 and an optional TPicItem cover as field 2, each
         * omitted at its default.
         */
        public static final class VideoItem extends MessageNano {

            public String title;
            public TPicItem cover;

            public VideoItem reset() {
                title = "";
                cover = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                // An empty title counts as the default and is not written, so a decoded message
                // cannot tell an empty title from one never sent.
                if (!title.equals("")) {
                    output.writeString(1, title);
                }
                if (cover != null) {
                    output.writeMessage(2, cover);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!title.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(1, title);
                }
                if (cover != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, cover);
                }
                return size;
            }

            public VideoItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Tag 10 is field 1, the title. Tag 18 below is field 2, the cover,
                        // created on first sight and merged into afterwards.
                        case 10: {
                            title = input.readString();
                            break;
                        }
                        case 18: {
                            if (cover == null) {
                                cover = new TPicItem();
                            }
                            input.readMessage(cover);
                            break;
                        }
                    }
                }
            }

            public VideoItem() {
                reset();
            }
        }

        /**
         * videoUrl is field 2 and videoItem is field 3. This class never reads or writes a field
         * 1, so a field 1 in the input takes the unknown-field path and is skipped.
         */
        public String videoUrl;
        public VideoItem videoItem;

        public TLocalVideo reset() {
            videoUrl = "";
            videoItem = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!videoUrl.equals("")) {
                output.writeString(2, videoUrl);
            }
            if (videoItem != null) {
                output.writeMessage(3, videoItem);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!videoUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, videoUrl);
            }
            if (videoItem != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, videoItem);
            }
            return size;
        }

        public TLocalVideo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 18 is field 2 length-delimited (2*8+2), the URL string; tag 26 is field
                    // 3 (3*8+2), the nested VideoItem.
                    case 18: {
                        videoUrl = input.readString();
                        break;
                    }
                    case 26: {
                        if (videoItem == null) {
                            videoItem = new VideoItem();
                        }
                        input.readMessage(videoItem);
                        break;
                    }
                }
            }
        }

        public TLocalVideo() {
            reset();
        }
    }

    /**
     * Wraps a single url string as field 1, omitted when empty.
     */
    public static final class TOuterlink extends MessageNano {

        public String url;

        public TOuterlink reset() {
            url = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!url.equals("")) {
                output.writeString(1, url);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, url);
            }
            return size;
        }

        public TOuterlink mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        url = input.readString();
                        break;
                    }
                }
            }
        }

        public TOuterlink() {
            reset();
        }
    }

    /**
     * Text as field 1 plus a repeated list of TPicItem pictures as field 2. mergeFrom appends each
     * run of field-2 entries to pics rather than replacing the array.
     */
    public static final class TPictext extends MessageNano {

        public String text;
        public TPicItem[] pics;

        public TPictext reset() {
            text = "";
            pics = TPicItem.getEmptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!text.equals("")) {
                output.writeString(1, text);
            }
            // Null elements inside pics are skipped, so a decoded array can be shorter than the
            // one written. computeSerializedSize skips the same elements, so the two stay
            // consistent.
            if (pics != null && pics.length > 0) {
                for (int i = 0; i < pics.length; i++) {
                    TPicItem element = pics[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!text.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, text);
            }
            if (pics != null && pics.length > 0) {
                for (int i = 0; i < pics.length; i++) {
                    TPicItem element = pics[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        public TPictext mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        text = input.readString();
                        break;
                    }
                    case 18: {
                        // Counts how many consecutive field-2 entries start at the current
                        // position without consuming them, so the array is grown once per run. The
                        // count includes the current entry, so it is at least 1.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        // i starts at the current length so new items are appended. Example: with
                        // 2 pictures already held and 3 consecutive entries ahead, newArray has 5
                        // slots. Slots 0 and 1 are copied, the loop fills slots 2 and 3, and slot
                        // 4 is filled after the loop.
                        int i = pics == null ? 0 : pics.length;
                        TPicItem[] newArray = new TPicItem[arrayLength + i];
                        if (i != 0) {
                            System.arraycopy(pics, 0, newArray, 0, i);
                        }
                        // Every element except the last is followed by reading the next tag, which
                        // the count guarantees is another field 2; the last element's following
                        // tag is left for the loop's input.readTag() at the top.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new TPicItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last element of the run is read without consuming a following tag,
                        // leaving that tag for the readTag at the top of the outer loop.
                        newArray[i] = new TPicItem();
                        input.readMessage(newArray[i]);
                        pics = newArray;
                        break;
                    }
                }
            }
        }

        public TPictext() {
            reset();
        }
    }

    /**
     * Holds a single text string as field 1, omitted when empty.
     */
    public static final class TRepostForum extends MessageNano {

        public String text;

        public TRepostForum reset() {
            text = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!text.equals("")) {
                output.writeString(1, text);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!text.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, text);
            }
            return size;
        }

        public TRepostForum mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        text = input.readString();
                        break;
                    }
                }
            }
        }

        public TRepostForum() {
            reset();
        }
    }

    // 以下为各种类型帖子包含的特定元素 End
}
