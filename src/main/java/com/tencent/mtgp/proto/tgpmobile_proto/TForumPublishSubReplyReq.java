/*
 * Request to publish a sub-reply under a reply, encoded with the protobuf nano runtime. It holds a
 * type, text, the reply and parent ids, a target user id and a list of attachments. type is
 * written even when zero, while the other fields are written only when non-default.
 * computeSerializedSize makes the same choices, so the length it reports matches writeTo.
 * mergeFrom overwrites scalars and appends attachments read from consecutive field-6 entries.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TForumPublishSubReplyReq extends MessageNano {
    public int type;
    public String content;
    public long replyId;
    public long parentId;
    public long toUserId;
    public TForumAttachment[] attachments;

    public TForumPublishSubReplyReq() {
        clear();
    }

    public TForumPublishSubReplyReq clear() {
        this.type = 0;
        this.content = "";
        this.replyId = 0L;
        this.parentId = 0L;
        this.toUserId = 0L;
        this.attachments = TForumAttachment.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Always written, so a zero type costs 2 bytes: tag 8 and the value 0. The size
        // calculation adds it without a condition too.
        output.writeInt32(1, this.type);
        if (!this.content.equals("")) {
            output.writeString(2, this.content);
        }
        if (this.replyId != 0L) {
            output.writeInt64(3, this.replyId);
        }
        if (this.parentId != 0L) {
            output.writeInt64(4, this.parentId);
        }
        if (this.toUserId != 0L) {
            output.writeInt64(5, this.toUserId);
        }
        // Each non-null attachment is written as its own field-6 entry, and null slots are
        // skipped.
        if (this.attachments != null && this.attachments.length > 0) {
            for (TForumAttachment element : this.attachments) {
                if (element != null) {
                    output.writeMessage(6, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        if (!this.content.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.content);
        }
        if (this.replyId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.replyId);
        }
        if (this.parentId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.parentId);
        }
        if (this.toUserId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, this.toUserId);
        }
        // Returns early when there are no attachments. The loop below skips null slots exactly as
        // writeTo does.
        if (this.attachments == null || this.attachments.length <= 0) {
            return size;
        }
        for (TForumAttachment element : this.attachments) {
            if (element != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, element);
            }
        }
        return size;
    }

    public TForumPublishSubReplyReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        while (true) {
            tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.type = input.readInt32();
                    break;
                case 18:
                    this.content = input.readString();
                    break;
                case 24:
                    this.replyId = input.readInt64();
                    break;
                case 32:
                    this.parentId = input.readInt64();
                    break;
                case 40:
                    this.toUserId = input.readInt64();
                    break;
                // Attachments are field 6 in this message, so the length-delimited tag is 6*8+2 =
                // 50, and the run of entries is counted with that same tag.
                case 50:
                    int length;
                    int i = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                    if (this.attachments == null) {
                        length = 0;
                    } else {
                        length = this.attachments.length;
                    }
                    TForumAttachment[] newArray = new TForumAttachment[(length + i)];
                    if (length != 0) {
                        System.arraycopy(this.attachments, 0, newArray, 0, length);
                    }
                    // Every attachment but the last is followed by readTag, which consumes the
                    // next counted field-6 tag; the last is read without it. Example: no existing
                    // attachments and 2 entries give length 2; slot 0 is read in the loop and slot
                    // 1 after it.
                    while (length < newArray.length - 1) {
                        newArray[length] = new TForumAttachment();
                        input.readMessage(newArray[length]);
                        input.readTag();
                        length++;
                    }
                    newArray[length] = new TForumAttachment();
                    input.readMessage(newArray[length]);
                    this.attachments = newArray;
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
