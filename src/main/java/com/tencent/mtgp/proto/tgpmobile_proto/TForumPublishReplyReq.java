package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Request to publish a reply to a thread. It carries content, attachments, flags and an extra
 * string.
 */
public final class TForumPublishReplyReq extends MessageNano {
    public int type;
    public String content;
    public long threadId;
    public TForumAttachment[] attachments;
    public int flags;
    public String extra;

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return mergeFrom(input);
    }

    public TForumPublishReplyReq() {
        clear();
    }

    public TForumPublishReplyReq clear() {
        this.type = 0;
        this.content = "";
        this.threadId = 0L;
        this.attachments = TForumAttachment.emptyArray();
        this.flags = 0;
        this.extra = "";
        this.n = -1;
        return this;
    }

    /**
     * type is always written, even when it is 0, unlike every other field. This makes field 1
     * present in every encoded request.
     */
    @Override
    public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        output.a(1, this.type);
        if (!this.content.equals("")) {
            output.a(2, this.content);
        }
        if (this.threadId != 0L) {
            output.b(3, this.threadId);
        }
        if (this.attachments != null && this.attachments.length > 0) {
            for (TForumAttachment element : this.attachments) {
                if (element != null) {
                    output.a(4, element);
                }
            }
        }
        if (this.flags != 0) {
            output.a(5, this.flags);
        }
        if (!this.extra.equals("")) {
            output.a(6, this.extra);
        }
        super.a(output);
    }

    @Override
    protected int b() {
        // The size always includes field 1 to match the unconditional write of type.
        int size = super.b() + CodedOutputByteBufferNano.c(1, this.type);
        if (!this.content.equals("")) {
            size += CodedOutputByteBufferNano.b(2, this.content);
        }
        if (this.threadId != 0L) {
            size += CodedOutputByteBufferNano.d(3, this.threadId);
        }
        if (this.attachments != null && this.attachments.length > 0) {
            for (TForumAttachment element : this.attachments) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.c(4, element);
                }
            }
        }
        if (this.flags != 0) {
            size += CodedOutputByteBufferNano.c(5, this.flags);
        }
        if (!this.extra.equals("")) {
            return size + CodedOutputByteBufferNano.b(6, this.extra);
        }
        return size;
    }

    public TForumPublishReplyReq mergeFrom(CodedInputByteBufferNano input) {
        int tag;
        while (true) {
            tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.type = input.f();
                    break;
                case 18:
                    this.content = input.h();
                    break;
                case 24:
                    this.threadId = input.e();
                    break;
                // Parsed attachments are appended to any existing ones. Parsing a second message
                // into the same instance extends the list rather than replacing it.
                case 34:
                    int length;
                    int i = WireFormatNano.b(input, 34);
                    if (this.attachments == null) {
                        length = 0;
                    } else {
                        length = this.attachments.length;
                    }
                    TForumAttachment[] newArray = new TForumAttachment[(length + i)];
                    if (length != 0) {
                        System.arraycopy(this.attachments, 0, newArray, 0, length);
                    }
                    // Reads the attachments one by one, eating the repeated field-4 tag between
                    // entries. The final entry leaves its trailing tag for the outer switch.
                    while (length < newArray.length - 1) {
                        newArray[length] = new TForumAttachment();
                        input.a(newArray[length]);
                        input.a();
                        length++;
                    }
                    newArray[length] = new TForumAttachment();
                    input.a(newArray[length]);
                    this.attachments = newArray;
                    break;
                case 40:
                    this.flags = input.f();
                    break;
                case 50:
                    this.extra = input.h();
                    break;
                default:
                    if (!WireFormatNano.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
