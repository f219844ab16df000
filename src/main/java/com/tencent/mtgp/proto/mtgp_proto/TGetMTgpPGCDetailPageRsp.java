/*
 * Carries a detail record of three numbers, seven strings and one nested TPgcAuthorInfo, and
 * converts it to and from the protobuf wire format. writeTo and computeSerializedSize apply the
 * same tests field by field, so a field holding its default (0, empty string or null author) is
 * neither written nor counted, and a reader then sees the default. mergeFrom reads tags until the
 * input ends, overwriting numbers and strings and merging into the nested author.
 */
package com.tencent.mtgp.proto.mtgp_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetMTgpPGCDetailPageRsp extends
        MessageNano {

    public TGetMTgpPGCDetailPageRsp() {
        reset();
    }

    /**
     * Strings become empty rather than null because writeTo and computeSerializedSize call equals
     * on each one, and a null there would throw NullPointerException.
     */
    public TGetMTgpPGCDetailPageRsp reset() {
        pgcId = 0L;
        title = "";
        type = 0;
        summary = "";
        author = null;
        score = 0;
        imageUrl = "";
        videoUrl = "";
        shareUrl = "";
        content = "";
        tags = "";
        cachedSize = -1;
        return this;
    }

    public long pgcId;

    public String title;

    public int type;

    public String summary;

    /**
     * Null means absent: it is skipped on write and created lazily by mergeFrom when field 5
     * arrives.
     */
    public TPgcAuthorInfo author;

    public int score;

    public String imageUrl;

    public String videoUrl;

    public String shareUrl;

    public String content;

    public String tags;


    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.pgcId != 0L) {
            output.writeInt64(1, this.pgcId);
        }
        if (!this.title.equals("")) {
            output.writeString(2, this.title);
        }
        if (this.type != 0) {
            output.writeInt32(3, this.type);
        }
        if (!this.summary.equals("")) {
            output.writeString(4, this.summary);
        }
        // Written as a length-prefixed nested message, so the author's own fields are encoded by
        // its writeTo inside field 5.
        if (this.author != null) {
            output.writeMessage(5, this.author);
        }
        if (this.score != 0) {
            output.writeInt32(6, this.score);
        }
        if (!this.imageUrl.equals("")) {
            output.writeString(7, this.imageUrl);
        }
        if (!this.videoUrl.equals("")) {
            output.writeString(8, this.videoUrl);
        }
        if (!this.shareUrl.equals("")) {
            output.writeString(9, this.shareUrl);
        }
        if (!this.content.equals("")) {
            output.writeString(10, this.content);
        }
        if (!this.tags.equals("")) {
            output.writeString(11, this.tags);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Any condition changed in writeTo must be mirrored here, or the cached length will
        // disagree with the bytes actually written.
        int size = super.computeSerializedSize();
        if (this.pgcId != 0L) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt64Size(1, this.pgcId);
        }
        if (!this.title.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(2, this.title);
        }
        if (this.type != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(3, this.type);
        }
        if (!this.summary.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(4, this.summary);
        }
        // For the nested author this adds the tag, a varint length and the author's own serialized
        // size, e.g. an author with only userId 1 costs 1 + 1 + 2 = 4 bytes.
        if (this.author != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeMessageSize(5, this.author);
        }
        if (this.score != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(6, this.score);
        }
        if (!this.imageUrl.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(7, this.imageUrl);
        }
        if (!this.videoUrl.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(8, this.videoUrl);
        }
        if (!this.shareUrl.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(9, this.shareUrl);
        }
        if (!this.content.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(10, this.content);
        }
        if (!this.tags.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(11, this.tags);
        }
        return size;
    }

    /**
     * Does not call reset, so fields absent from the input keep their current values.
     */
    public TGetMTgpPGCDetailPageRsp mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each tag packs field number and wire type as number * 8 + type, e.g. 18 is field 2
            // with type 2 (length-delimited) and 24 is field 3 with type 0 (varint); a tag of 0
            // means the input is exhausted.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unrecognised fields are skipped, not kept; parsing stops early only when the
                    // skip reports an end-group tag.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    this.pgcId = input.readInt64();
                    break;
                }
                // Strings are replaced, not appended, when a field occurs more than once, so the
                // last occurrence wins.
                case 18: {
                    this.title = input.readString();
                    break;
                }
                case 24: {
                    this.type = input.readInt32();
                    break;
                }
                case 34: {
                    this.summary = input.readString();
                    break;
                }
                case 42: {
                    // Reuses an existing author so repeated field 5 entries merge into one object
                    // instead of replacing it.
                    if (this.author == null) {
                        this.author = new TPgcAuthorInfo();
                    }
                    input.readMessage(this.author);
                    break;
                }
                case 48: {
                    this.score = input.readInt32();
                    break;
                }
                case 58: {
                    this.imageUrl = input.readString();
                    break;
                }
                case 66: {
                    this.videoUrl = input.readString();
                    break;
                }
                case 74: {
                    this.shareUrl = input.readString();
                    break;
                }
                case 82: {
                    this.content = input.readString();
                    break;
                }
                case 90: {
                    this.tags = input.readString();
                    break;
                }
            }
        }
    }
}
