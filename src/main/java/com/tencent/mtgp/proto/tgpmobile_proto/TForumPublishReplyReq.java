/*
 * Request to publish a reply in a thread: a type, text, the thread id, attachments, a flags int
 * and an extra string, encoded with the protobuf nano runtime. Unlike the other fields, type is
 * always written, so a zero type still appears on the wire, and computeSerializedSize counts it
 * without a condition to match. The remaining fields are written only when non-default. mergeFrom
 * appends attachment entries to any already present and overwrites the scalar fields.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TForumPublishReplyReq extends MessageNano {
    public int type;
    public String content;
    public long threadId;
    public TForumAttachment[] attachments;
    public int flags;
    public String extra;

    public TForumPublishReplyReq() {
        clear();
    }

    /**
     * Strings reset to "" rather than null because writeTo and computeSerializedSize call equals
     * on them. attachments gets the shared zero-length array.
     */
    public TForumPublishReplyReq clear() {
        this.type = 0;
        this.content = "";
        this.threadId = 0L;
        this.attachments = TForumAttachment.emptyArray();
        this.flags = 0;
        this.extra = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Written unconditionally. With type 0 the message still carries tag 8 followed by a 0
        // byte, 2 bytes, and computeSerializedSize adds those same 2 bytes on its first line.
        output.writeInt32(1, this.type);
        if (!this.content.equals("")) {
            output.writeString(2, this.content);
        }
        if (this.threadId != 0L) {
            output.writeInt64(3, this.threadId);
        }
        // Each non-null attachment is a separate field-4 entry. Null slots are skipped in the size
        // calculation too.
        if (this.attachments != null && this.attachments.length > 0) {
            for (TForumAttachment element : this.attachments) {
                if (element != null) {
                    output.writeMessage(4, element);
                }
            }
        }
        if (this.flags != 0) {
            output.writeInt32(5, this.flags);
        }
        if (!this.extra.equals("")) {
            output.writeString(6, this.extra);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from the base size plus field 1's size with no condition, mirroring the
        // unconditional write of type.
        int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        if (!this.content.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.content);
        }
        if (this.threadId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.threadId);
        }
        if (this.attachments != null && this.attachments.length > 0) {
            for (TForumAttachment element : this.attachments) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                }
            }
        }
        if (this.flags != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.flags);
        }
        // Returning early for the last field gives the same result as adding it and falling
        // through.
        if (!this.extra.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(6, this.extra);
        }
        return size;
    }

    public TForumPublishReplyReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    this.threadId = input.readInt64();
                    break;
                case 34:
                    int length;
                    // Counts the run of consecutive field-4 entries from the current one without
                    // moving the read position. The new array keeps the existing attachments
                    // first.
                    int i = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    if (this.attachments == null) {
                        length = 0;
                    } else {
                        length = this.attachments.length;
                    }
                    TForumAttachment[] newArray = new TForumAttachment[(length + i)];
                    if (length != 0) {
                        System.arraycopy(this.attachments, 0, newArray, 0, length);
                    }
                    // Each entry before the last is followed by readTag to consume the next
                    // already-counted field-4 tag, and the last is read without it. Example: 1
                    // existing attachment and 2 new entries give length 3; slot 1 is read in the
                    // loop and slot 2 after it.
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
                case 40:
                    this.flags = input.readInt32();
                    break;
                // Field 6 as a string gives 6*8+2 = 50.
                case 50:
                    this.extra = input.readString();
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
