/*
 * Holds one topic draft and converts it to and from protobuf nano wire format. A draft has a
 * numeric type, topic and draft ids, a status, title and body text, a list of TForumAttachment
 * messages, a version, and creation and update times. writeTo emits only non-default fields, and
 * writes each non-null attachment as its own field-7 message; computeSerializedSize applies
 * identical tests. mergeFrom overwrites scalars and appends attachments to the existing array. A
 * lazily created shared empty array is the default for arrays of this type, such as the draft list
 * in TUserGetTopicDraftRsp.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TopicDraftContent extends MessageNano {
    public int type;
    public long topicId;
    public long draftId;
    public int status;
    public String title;
    public String content;
    public TForumAttachment[] attachments;
    public int version;
    public long createTime;
    public long updateTime;
    /**
     * volatile ensures that a thread which sees a non-null EMPTY_ARRAY also sees the fully
     * constructed array published by the thread that held the lock.
     */
    private static volatile TopicDraftContent[] EMPTY_ARRAY;

    public static TopicDraftContent[] emptyArray() {
        // The unsynchronised test avoids taking the shared InternalNano lock on every call once
        // the array exists; the second test inside the lock stops two threads from each creating
        // one.
        if(EMPTY_ARRAY == null) {
            synchronized(InternalNano.LAZY_INIT_LOCK) {
                if(EMPTY_ARRAY == null) {
                    EMPTY_ARRAY = new TopicDraftContent[0];
                }
            }
        }

        return EMPTY_ARRAY;
    }

    public TopicDraftContent() {
        this.clear();
    }

    public TopicDraftContent clear() {
        this.type = 0;
        this.topicId = 0L;
        this.draftId = 0L;
        this.status = 0;
        this.title = "";
        this.content = "";
        // attachments defaults to the shared zero-length TForumAttachment array, so the length
        // test and loops in writeTo work without a null value.
        this.attachments = TForumAttachment.emptyArray();
        this.version = 0;
        this.createTime = 0L;
        this.updateTime = 0L;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.type != 0) {
            output.writeInt32(1, this.type);
        }

        if (this.topicId != 0L) {
            output.writeInt64(2, this.topicId);
        }

        if (this.draftId != 0L) {
            output.writeInt64(3, this.draftId);
        }

        if (this.status != 0) {
            output.writeInt32(4, this.status);
        }

        if (!this.title.equals("")) {
            output.writeString(5, this.title);
        }

        if (!this.content.equals("")) {
            output.writeString(6, this.content);
        }

        // Null entries are skipped rather than written, so an array like [a, null, b] encodes two
        // attachments and reads back with length 2.
        if (this.attachments != null && this.attachments.length > 0) {
            for(int i = 0; i < this.attachments.length; ++i) {
                TForumAttachment element = this.attachments[i];
                if (element != null) {
                    output.writeMessage(7, element);
                }
            }
        }

        if (this.version != 0) {
            output.writeInt32(8, this.version);
        }

        if (this.createTime != 0L) {
            output.writeInt64(9, this.createTime);
        }

        if (this.updateTime != 0L) {
            output.writeInt64(10, this.updateTime);
        }

        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }

        if (this.topicId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.topicId);
        }

        if (this.draftId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.draftId);
        }

        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.status);
        }

        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.title);
        }

        if (!this.content.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.content);
        }

        if (this.attachments != null && this.attachments.length > 0) {
            for(int i = 0; i < this.attachments.length; ++i) {
                TForumAttachment element = this.attachments[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(7, element);
                }
            }
        }

        if (this.version != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, this.version);
        }

        if (this.createTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(9, this.createTime);
        }

        if (this.updateTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(10, this.updateTime);
        }

        return size;
    }

    public TopicDraftContent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            int arrayLength;
            switch(tag) {
                case 0:
                    return this;
                case 8:
                    this.type = input.readInt32();
                    break;
                case 16:
                    this.topicId = input.readInt64();
                    break;
                case 24:
                    this.draftId = input.readInt64();
                    break;
                case 32:
                    this.status = input.readInt32();
                    break;
                case 42:
                    this.title = input.readString();
                    break;
                case 50:
                    this.content = input.readString();
                    break;
                case 58:
                    // Tag 58 is field 7, length-delimited (7*8+2). The count of consecutive
                    // field-7 entries is taken up front, so the array is reallocated once per run
                    // rather than once per attachment.
                    arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                    int i;
                    if (this.attachments == null) {
                        i = 0;
                    } else {
                        i = this.attachments.length;
                    }

                    // New attachments are appended after any already held: with 1 existing and 2
                    // incoming, the array has length 3 and is filled at indices 1 and 2.
                    TForumAttachment[] newArray = new TForumAttachment[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.attachments, 0, newArray, 0, i);
                    }

                    while(i < newArray.length - 1) {
                        newArray[i] = new TForumAttachment();
                        input.readMessage(newArray[i]);
                        // Skips the field-7 tag before the next element; the last element is read
                        // outside the loop, so the tag that follows the run is left for the outer
                        // readTag.
                        input.readTag();
                        ++i;
                    }

                    newArray[i] = new TForumAttachment();
                    input.readMessage(newArray[i]);
                    this.attachments = newArray;
                    break;
                case 64:
                    this.version = input.readInt32();
                    break;
                case 72:
                    this.createTime = input.readInt64();
                    break;
                case 80:
                    this.updateTime = input.readInt64();
                    break;
                default:
                    if(!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
