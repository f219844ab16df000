package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Nano message for forwarded content. It holds the original author, the text, the forward type, a
 * list of mentioned users, and a source string.
 */
public final class TForumForwardInfo extends MessageNano {
    public TForumFeedUser sourceUser;
    public String content;
    public int forwardType;
    public TForumFeedUser[] mentionedUsers;
    public String source;

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return mergeFrom(input);
    }

    public TForumForwardInfo() {
        clear();
    }

    /**
     * sourceUser stays null until it is set or parsed, so null rather than an empty message means
     * "absent".
     */
    public TForumForwardInfo clear() {
        this.sourceUser = null;
        this.content = "";
        this.forwardType = 0;
        this.mentionedUsers = TForumFeedUser.emptyArray();
        this.source = "";
        this.n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        if (this.sourceUser != null) {
            output.a(1, this.sourceUser);
        }
        if (!this.content.equals("")) {
            output.a(2, this.content);
        }
        if (this.forwardType != 0) {
            output.a(3, this.forwardType);
        }
        // Each mentioned user is written as its own field-4 entry. Null slots in the array are
        // silently skipped.
        if (this.mentionedUsers != null && this.mentionedUsers.length > 0) {
            for (TForumFeedUser element : this.mentionedUsers) {
                if (element != null) {
                    output.a(4, element);
                }
            }
        }
        if (!this.source.equals("")) {
            output.a(5, this.source);
        }
        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        if (this.sourceUser != null) {
            size += CodedOutputByteBufferNano.c(1, this.sourceUser);
        }
        if (!this.content.equals("")) {
            size += CodedOutputByteBufferNano.b(2, this.content);
        }
        if (this.forwardType != 0) {
            size += CodedOutputByteBufferNano.c(3, this.forwardType);
        }
        if (this.mentionedUsers != null && this.mentionedUsers.length > 0) {
            for (TForumFeedUser element : this.mentionedUsers) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.c(4, element);
                }
            }
        }
        if (!this.source.equals("")) {
            size += CodedOutputByteBufferNano.b(5, this.source);
        }
        return size;
    }

    public TForumForwardInfo mergeFrom(CodedInputByteBufferNano input) {
        int tag;
        while (true) {
            tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                // A repeated sourceUser field is merged into the existing object instead of
                // replacing it, following protobuf merge semantics.
                case 10:
                    if (this.sourceUser == null) {
                        this.sourceUser = new TForumFeedUser();
                    }
                    input.a(this.sourceUser);
                    break;
                case 18:
                    this.content = input.h();
                    break;
                case 24:
                    this.forwardType = input.f();
                    break;
                // Counts how many consecutive field-4 entries follow, then grows the array once.
                // Users parsed earlier are kept and the new ones are appended.
                case 34:
                    int length;
                    int i = WireFormatNano.b(input, 34);
                    if (this.mentionedUsers == null) {
                        length = 0;
                    } else {
                        length = this.mentionedUsers.length;
                    }
                    TForumFeedUser[] newArray = new TForumFeedUser[(length + i)];
                    if (length != 0) {
                        System.arraycopy(this.mentionedUsers, 0, newArray, 0, length);
                    }
                    // Every entry except the last is followed by reading the next tag. The last
                    // entry's tag is read by the outer loop, so that loop can dispatch whatever
                    // field comes next.
                    while (length < newArray.length - 1) {
                        newArray[length] = new TForumFeedUser();
                        input.a(newArray[length]);
                        input.a();
                        length++;
                    }
                    newArray[length] = new TForumFeedUser();
                    input.a(newArray[length]);
                    this.mentionedUsers = newArray;
                    break;
                case 42:
                    this.source = input.h();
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
