/*
 * Describes a forwarded forum item: the user it came from, the forwarding text, a list of
 * mentioned users and an optional topic, serialized through the protobuf nano runtime. The nested
 * messages are null when absent and are created only when mergeFrom meets their tag. The
 * mentioned-user list starts as the shared empty array from TForumFeedUser.emptyArray and grows as
 * repeated entries arrive. writeTo and computeSerializedSize apply the same presence tests, so the
 * computed length matches the written bytes.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TForumForwardInfo extends MessageNano {
    public TForumFeedUser sourceUser;
    public String content;
    public int forwardType;
    public TForumFeedUser[] mentionedUsers;
    public String source;
    public TForumTopicDetailInfo topicInfo;

    public TForumForwardInfo() {
        clear();
    }

    /**
     * The nested messages go back to null, meaning absent. The list gets the shared zero-length
     * array, so the length checks below need no special case.
     */
    public TForumForwardInfo clear() {
        this.sourceUser = null;
        this.content = "";
        this.forwardType = 0;
        this.mentionedUsers = TForumFeedUser.emptyArray();
        this.source = "";
        this.topicInfo = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.sourceUser != null) {
            output.writeMessage(1, this.sourceUser);
        }
        if (!this.content.equals("")) {
            output.writeString(2, this.content);
        }
        if (this.forwardType != 0) {
            output.writeInt32(3, this.forwardType);
        }
        // Each non-null element is written as its own field-4 entry. Null slots are skipped here
        // and in computeSerializedSize alike, so an array like {a, null, b} sends two users.
        if (this.mentionedUsers != null && this.mentionedUsers.length > 0) {
            for (TForumFeedUser element : this.mentionedUsers) {
                if (element != null) {
                    output.writeMessage(4, element);
                }
            }
        }
        if (!this.source.equals("")) {
            output.writeString(5, this.source);
        }
        if (this.topicInfo != null) {
            output.writeMessage(6, this.topicInfo);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.sourceUser != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.sourceUser);
        }
        if (!this.content.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.content);
        }
        if (this.forwardType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.forwardType);
        }
        if (this.mentionedUsers != null && this.mentionedUsers.length > 0) {
            for (TForumFeedUser element : this.mentionedUsers) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                }
            }
        }
        if (!this.source.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.source);
        }
        if (this.topicInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, this.topicInfo);
        }
        return size;
    }

    public TForumForwardInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        while (true) {
            tag = input.readTag();
            switch (tag) {
                // Field 6 as a length-delimited message gives 6*8+2 = 50. An existing topicInfo is
                // merged into rather than replaced, so fields it already had survive unless the
                // stream overwrites them.
                case 50: {
                    if (this.topicInfo == null) {
                        this.topicInfo = new TForumTopicDetailInfo();
                    }
                    input.readMessage(this.topicInfo);
                    break;
                }
                case 0:
                    return this;
                case 10:
                    if (this.sourceUser == null) {
                        this.sourceUser = new TForumFeedUser();
                    }
                    input.readMessage(this.sourceUser);
                    break;
                case 18:
                    this.content = input.readString();
                    break;
                case 24:
                    this.forwardType = input.readInt32();
                    break;
                case 34:
                    int length;
                    // getRepeatedFieldArrayLength counts how many field-4 entries follow back to
                    // back, starting with the one whose tag was just read, and leaves the read
                    // position where it was. The new array places them after any users already
                    // present.
                    int i = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    if (this.mentionedUsers == null) {
                        length = 0;
                    } else {
                        length = this.mentionedUsers.length;
                    }
                    TForumFeedUser[] newArray = new TForumFeedUser[(length + i)];
                    if (length != 0) {
                        System.arraycopy(this.mentionedUsers, 0, newArray, 0, length);
                    }
                    // Every entry but the last is read and then followed by readTag, which
                    // consumes the next field-4 tag already counted above. The last entry is read
                    // without it, so the outer loop reads whatever tag follows. Example: 2
                    // existing users and 3 consecutive entries give an array of 5; slots 2 and 3
                    // are read in this loop and slot 4 after it.
                    while (length < newArray.length - 1) {
                        newArray[length] = new TForumFeedUser();
                        input.readMessage(newArray[length]);
                        input.readTag();
                        length++;
                    }
                    newArray[length] = new TForumFeedUser();
                    input.readMessage(newArray[length]);
                    this.mentionedUsers = newArray;
                    break;
                case 42:
                    this.source = input.readString();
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
