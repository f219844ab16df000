/*
 * Holds a reposted video item and converts it to and from protobuf nano wire format. The item has
 * an id, text fields, cover and link strings, a duration, an optional nested TTopicVideoInfo and
 * sender details. Every field is optional on the wire: writeTo skips zero numbers, empty strings
 * and a null videoInfo. computeSerializedSize applies the same tests, so its result equals the
 * written byte count. mergeFrom overwrites scalars and strings but merges into an existing
 * videoInfo.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TVideoSubjectRepost extends MessageNano {
    public long id;
    public String title;
    public String summary;
    public String cover;
    public long duration;
    public String videoUrl;
    public String shareUrl;
    public TTopicVideoInfo videoInfo;
    public String extra;
    public String nickName;
    public String schema;
    public long senderId;

    public TVideoSubjectRepost() {
        this.clear();
    }

    public TVideoSubjectRepost clear() {
        this.id = 0L;
        this.title = "";
        this.summary = "";
        this.cover = "";
        this.duration = 0L;
        this.videoUrl = "";
        this.shareUrl = "";
        // videoInfo starts as null rather than as an empty message, so it is left out of the
        // encoding until a caller sets it.
        this.videoInfo = null;
        this.extra = "";
        this.nickName = "";
        this.schema = "";
        this.senderId = 0L;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.id != 0L) {
            output.writeInt64(1, this.id);
        }

        // The string fields are tested with equals, so they must stay non-null; clear's
        // empty-string defaults satisfy this, and setting one to null would throw here.
        if (!this.title.equals("")) {
            output.writeString(2, this.title);
        }

        if (!this.summary.equals("")) {
            output.writeString(3, this.summary);
        }

        if (!this.cover.equals("")) {
            output.writeString(4, this.cover);
        }

        if (this.duration != 0L) {
            output.writeInt64(5, this.duration);
        }

        if (!this.videoUrl.equals("")) {
            output.writeString(6, this.videoUrl);
        }

        if (!this.shareUrl.equals("")) {
            output.writeString(7, this.shareUrl);
        }

        // A non-null videoInfo is written as a length-delimited nested message under field 8, even
        // when all of its own fields are default.
        if (this.videoInfo != null) {
            output.writeMessage(8, this.videoInfo);
        }

        if (!this.extra.equals("")) {
            output.writeString(9, this.extra);
        }

        if (!this.nickName.equals("")) {
            output.writeString(10, this.nickName);
        }
        if (!this.schema.equals("")) {
            output.writeString(11, this.schema);
        }
        if (this.senderId != 0L) {
            output.writeInt64(12, this.senderId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.id != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.id);
        }

        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
        }

        if (!this.summary.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.summary);
        }

        if (!this.cover.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.cover);
        }

        if (this.duration != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, this.duration);
        }

        if (!this.videoUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.videoUrl);
        }

        if (!this.shareUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.shareUrl);
        }

        if (this.videoInfo != null) {
            // computeMessageSize counts the tag, the length prefix and the nested message's own
            // size, and must track the null test in writeTo.
            size += CodedOutputByteBufferNano.computeMessageSize(8, this.videoInfo);
        }

        if (!this.extra.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.extra);
        }

        if (!this.nickName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.nickName);
        }
        if (!this.schema.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(11, this.schema);
        }
        if (this.senderId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(12, this.senderId);
        }
        return size;
    }

    public TVideoSubjectRepost mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            switch(tag) {
                // Tags 82 and 90 are fields 10 and 11 as length-delimited strings (n*8+2), and 96
                // is field 12 as a varint (12*8+0); placing them first does not change matching.
                case 82: {
                    this.nickName = input.readString();
                    break;
                }
                case 90: {
                    this.schema = input.readString();
                    break;
                }
                case 96: {
                    this.senderId = input.readInt64();
                    break;
                }
                case 0:
                    return this;
                case 8:
                    this.id = input.readInt64();
                    break;
                case 18:
                    this.title = input.readString();
                    break;
                case 26:
                    this.summary = input.readString();
                    break;
                case 34:
                    this.cover = input.readString();
                    break;
                case 40:
                    this.duration = input.readInt64();
                    break;
                case 50:
                    this.videoUrl = input.readString();
                    break;
                case 58:
                    this.shareUrl = input.readString();
                    break;
                case 66:
                    // An existing videoInfo is reused, so a second field-8 entry in the input
                    // merges into the first instead of replacing it; a fresh one is created only
                    // when it is null.
                    if(this.videoInfo == null) {
                        this.videoInfo = new TTopicVideoInfo();
                    }

                    input.readMessage(this.videoInfo);
                    break;
                case 74:
                    this.extra = input.readString();
                    break;
                default:
                    if(!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
