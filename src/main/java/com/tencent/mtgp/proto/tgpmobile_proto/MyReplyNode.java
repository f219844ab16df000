/*
 * Describes one reply entry as protobuf nano fields 1 to 12: an author and a second MeUserInfo,
 * text, time, like count, node id and five boolean flags. writeTo and computeSerializedSize test
 * each field against its default in the same order and skip it, so the two methods must change
 * together. mergeFrom maps each tag back to its field and merges nested MeUserInfo data into an
 * existing object when there is one.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class MyReplyNode extends MessageNano {
    public MeUserInfo author;
    public String content;
    public long time;
    public boolean liked;
    public boolean anonymous;
    public boolean pinned;
    public long likeCount;
    public boolean hasImage;
    public boolean hasLink;
    public boolean hasVideo;
    public long nodeId;
    public MeUserInfo userInfo;

    public MyReplyNode() {
        this.clear();
    }

    public MyReplyNode clear() {
        // The nested users start as null, meaning not present; content starts empty rather than
        // null because writeTo calls equals on it.
        this.author = null;
        this.content = "";
        this.time = 0L;
        this.liked = false;
        this.anonymous = false;
        this.pinned = false;
        this.likeCount = 0L;
        this.hasImage = false;
        this.hasLink = false;
        this.hasVideo = false;
        this.nodeId = 0L;
        this.userInfo = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.author != null) {
            output.writeMessage(1, this.author);
        }

        if (!this.content.equals("")) {
            output.writeString(2, this.content);
        }

        if (this.time != 0L) {
            output.writeInt64(3, this.time);
        }

        // A boolean is written only when it is true. False is the default a reader assumes, so
        // nothing is lost.
        if (this.liked) {
            output.writeBool(4, this.liked);
        }

        if (this.anonymous) {
            output.writeBool(5, this.anonymous);
        }

        if (this.pinned) {
            output.writeBool(6, this.pinned);
        }

        // likeCount and nodeId are int64, so a negative value takes ten varint bytes.
        if (this.likeCount != 0L) {
            output.writeInt64(7, this.likeCount);
        }

        if (this.hasImage) {
            output.writeBool(8, this.hasImage);
        }
        if (this.hasLink) {
            output.writeBool(9, this.hasLink);
        }
        if (this.hasVideo) {
            output.writeBool(10, this.hasVideo);
        }
        if (this.nodeId != 0L) {
            output.writeInt64(11, this.nodeId);
        }
        // userInfo uses field 12, tag 98 (12 × 8 + 2); field numbers up to 15 keep the tag to one
        // byte.
        if (this.userInfo != null) {
            output.writeMessage(12, this.userInfo);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.author != null) {
            // Counts the tag, the length prefix and the nested size; the nested MeUserInfo
            // computes its own size through the same chain of calls.
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.author);
        }

        if (!this.content.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.content);
        }

        if (this.time != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.time);
        }

        // Each true flag adds computeBoolSize, which is 2 here: one tag byte and one value byte,
        // since every flag's tag fits in one byte.
        if (this.liked) {
            size += CodedOutputByteBufferNano.computeBoolSize(4, this.liked);
        }

        if (this.anonymous) {
            size += CodedOutputByteBufferNano.computeBoolSize(5, this.anonymous);
        }

        if (this.pinned) {
            size += CodedOutputByteBufferNano.computeBoolSize(6, this.pinned);
        }

        if (this.likeCount != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(7, this.likeCount);
        }

        if (this.hasImage) {
            size += CodedOutputByteBufferNano.computeBoolSize(8, this.hasImage);
        }
        if (this.hasLink) {
            size += CodedOutputByteBufferNano.computeBoolSize(9, this.hasLink);
        }
        if (this.hasVideo) {
            size += CodedOutputByteBufferNano.computeBoolSize(10, this.hasVideo);
        }
        if (this.nodeId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(11, this.nodeId);
        }
        if (this.userInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(12, this.userInfo);
        }
        return size;
    }

    // Reads fields until tag 0 or an unskippable tag.
    public MyReplyNode mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // The cases appear out of field order, which is fine because the switch only
                // matches values. 88 is field 11 as a varint.
                case 88: {
                    this.nodeId = input.readInt64();
                    break;
                }
                case 98: {
                    // An existing userInfo is reused, so repeated field 12 data merges into the
                    // same MeUserInfo instead of replacing it.
                    if (this.userInfo == null) {
                        this.userInfo = new MeUserInfo();
                    }
                    input.readMessage(this.userInfo);
                    break;
                }
                // readBool treats any non-zero varint as true.
                case 64: {
                    this.hasImage = input.readBool();
                    break;
                }
                case 72: {
                    this.hasLink = input.readBool();
                    break;
                }
                case 80: {
                    this.hasVideo = input.readBool();
                    break;
                }
                case 0:
                    return this;
                case 10:
                    if (this.author == null) {
                        this.author = new MeUserInfo();
                    }

                    input.readMessage(this.author);
                    break;
                case 18:
                    this.content = input.readString();
                    break;
                case 24:
                    this.time = input.readInt64();
                    break;
                case 32:
                    this.liked = input.readBool();
                    break;
                case 40:
                    this.anonymous = input.readBool();
                    break;
                case 48:
                    this.pinned = input.readBool();
                    break;
                case 56:
                    this.likeCount = input.readInt64();
                    break;
                default:
                    // Unknown fields are skipped without being kept in this object, so writeTo
                    // does not emit them again.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
