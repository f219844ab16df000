/*
 * Carries a reposted forum topic in protocol buffer form: its ids, text fields, and repeated
 * picture and user entries. writeTo() and computeSerializedSize() walk the same fields in
 * field-number order, skipping default values and null array slots. mergeFrom() appends each run
 * of repeated entries onto the arrays already present rather than replacing them, creating a new
 * object for every entry it reads.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TTopicForumRepost extends MessageNano {
    public long topicId;
    public String title;
    public String summary;
    public String author;
    public long forumId;
    public String url;
    /**
     * Field 7 is repeated. mergeFrom() grows this array by placing new entries after the existing
     * ones.
     */
    public com.tencent.mtgp.proto.tgpmobile_proto.TForumTopicPicture[] pictures;
    public String body;
    public String jumpUrl;
    /**
     * Field 10 is repeated and grows the same way as pictures.
     */
    public TForumFeedUser[] users;

    public TTopicForumRepost() {
        reset();
    }

    public TTopicForumRepost reset() {
        this.topicId = 0L;
        this.title = "";
        this.summary = "";
        this.author = "";
        this.forumId = 0L;
        this.url = "";
        this.pictures = com.tencent.mtgp.proto.tgpmobile_proto.TForumTopicPicture.getEmptyArray();
        this.body = "";
        this.jumpUrl = "";
        // A fresh zero-length array on each reset, so users.length can be read straight after
        // construction.
        this.users = new TForumFeedUser[0];
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Ids are 64-bit, and 0 counts as unset and is not written.
        if (this.topicId != 0L) {
            output.writeInt64(1, this.topicId);
        }
        if (!this.title.equals("")) {
            output.writeString(2, this.title);
        }
        if (!this.summary.equals("")) {
            output.writeString(3, this.summary);
        }
        if (!this.author.equals("")) {
            output.writeString(4, this.author);
        }
        if (this.forumId != 0L) {
            output.writeInt64(5, this.forumId);
        }
        if (!this.url.equals("")) {
            output.writeString(6, this.url);
        }
        // Each non-null picture is written as its own field-7 entry. Null slots are skipped
        // silently, and computeSerializedSize() skips them the same way.
        if (this.pictures != null && this.pictures.length > 0) {
            for (int i = 0; i < this.pictures.length; i++) {
                com.tencent.mtgp.proto.tgpmobile_proto.TForumTopicPicture element = this.pictures[ i ];
                if (element != null) {
                    output.writeMessage(7, element);
                }
            }
        }
        if (!this.body.equals("")) {
            output.writeString(8, this.body);
        }
        if (!this.jumpUrl.equals("")) {
            output.writeString(9, this.jumpUrl);
        }
        // users is written as one field-10 entry per non-null element. For a zero-length array the
        // loop simply does nothing, with the same result as the length check used for pictures.
        if (this.users != null) {
            for (int usersIndex = 0; usersIndex < this.users.length; usersIndex++) {
                if (this.users[usersIndex] != null) {
                    output.writeMessage(10, this.users[usersIndex]);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.topicId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.topicId);
        }
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
        }
        if (!this.summary.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.summary);
        }
        if (!this.author.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.author);
        }
        if (this.forumId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, this.forumId);
        }
        if (!this.url.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.url);
        }
        // Each picture contributes its own tag, length prefix and body, so three pictures add
        // three separate message terms.
        if (this.pictures != null && this.pictures.length > 0) {
            for (int i = 0; i < this.pictures.length; i++) {
                com.tencent.mtgp.proto.tgpmobile_proto.TForumTopicPicture element = this.pictures[ i ];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(7, element);
                }
            }
        }
        if (!this.body.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.body);
        }
        if (!this.jumpUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.jumpUrl);
        }
        if (this.users != null) {
            for (int usersIndex = 0; usersIndex < this.users.length; usersIndex++) {
                if (this.users[usersIndex] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(10, this.users[usersIndex]);
                }
            }
        }
        return size;
    }

    /**
     * Reads until end of input. Scalars and strings overwrite earlier values, while repeated
     * fields keep their existing entries and add new ones after them.
     */
    public TTopicForumRepost mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 74: {
                    this.jumpUrl = input.readString();
                    break;
                }
                // 82 is field 10, length-delimited. The block first counts the run of consecutive
                // field-10 entries, so the array is reallocated once per run. For example, 1
                // existing user plus a run of 2 makes an array of 3.
                case 82: {
                    int usersCount = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                    int usersOld = this.users == null ? 0 : this.users.length;
                    TForumFeedUser[] usersArray = new TForumFeedUser[usersOld + usersCount];
                    if (usersOld != 0) {
                        System.arraycopy(this.users, 0, usersArray, 0, usersOld);
                    }
                    // Every entry but the last is read here. After each one, readTag() consumes
                    // the next tag, which the count guarantees is another 82.
                    for (int usersIndex = usersOld; usersIndex < usersArray.length - 1; usersIndex++) {
                        usersArray[usersIndex] = new TForumFeedUser();
                        input.readMessage(usersArray[usersIndex]);
                        input.readTag();
                    }
                    // The last entry is read without consuming a tag, so the loop's own readTag()
                    // sees whatever follows the run.
                    usersArray[usersArray.length - 1] = new TForumFeedUser();
                    input.readMessage(usersArray[usersArray.length - 1]);
                    this.users = usersArray;
                    break;
                }
                case 0:
                    return this;
                case 8:
                    this.topicId = input.readInt64();
                    break;
                case 18:
                    this.title = input.readString();
                    break;
                case 26:
                    this.summary = input.readString();
                    break;
                case 34:
                    this.author = input.readString();
                    break;
                case 40:
                    this.forumId = input.readInt64();
                    break;
                case 50:
                    this.url = input.readString();
                    break;
                // WireFormatNano.getRepeatedFieldArrayLength counts how many field-58 entries follow one another, starting
                // at the current one, so the array grows only once for the whole run. For example,
                // 2 existing pictures plus a run of 3 gives an array of 5.
                case 58:
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                    int i = this.pictures == null ? 0 : this.pictures.length;
                    com.tencent.mtgp.proto.tgpmobile_proto.TForumTopicPicture[] newArray = new com.tencent.mtgp.proto.tgpmobile_proto.TForumTopicPicture[ i + arrayLength ];
                    if (i != 0) {
                        System.arraycopy(this.pictures, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[ i ] = new com.tencent.mtgp.proto.tgpmobile_proto.TForumTopicPicture();
                        input.readMessage(newArray[ i ]);
                        // Consumes the tag of the following picture, so the next readMessage()
                        // starts at its length prefix.
                        input.readTag();
                        i++;
                    }
                    // When the loop ends, i is newArray.length - 1, the slot for the final picture
                    // of the run.
                    newArray[ i ] = new com.tencent.mtgp.proto.tgpmobile_proto.TForumTopicPicture();
                    input.readMessage(newArray[ i ]);
                    this.pictures = newArray;
                    break;
                case 66:
                    this.body = input.readString();
                    break;
                default:
                    // Unknown fields are skipped and not stored. An end-group tag makes
                    // parseUnknownField() return false and ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
