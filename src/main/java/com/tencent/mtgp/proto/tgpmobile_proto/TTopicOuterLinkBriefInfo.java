/*
 * Describes an outer link in protocol buffer form: url, type, title, optional picture, ordering,
 * status and text labels. writeTo() and computeSerializedSize() skip default values field by
 * field. mergeFrom() overwrites scalars and strings and merges into an existing picture. Field
 * numbers jump from 5 to 7, so a field-6 entry from a peer is skipped as unknown.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TTopicOuterLinkBriefInfo extends MessageNano {
    public String url;
    public int linkType;
    public String title;
    /**
     * Field 4; null means absent. mergeFrom() creates it on the first tag 34 and merges later ones
     * into it.
     */
    public com.tencent.mtgp.proto.tgpmobile_proto.TPicItem picture;
    /**
     * Field 5, carried as an unsigned 32-bit varint.
     */
    public int sortOrder;
    public int status;
    public String description;
    public String source;
    public String siteName;

    public TTopicOuterLinkBriefInfo() {
        reset();
    }

    public TTopicOuterLinkBriefInfo reset() {
        this.url = "";
        this.linkType = 0;
        this.title = "";
        this.picture = null;
        this.sortOrder = 0;
        this.status = 0;
        this.description = "";
        this.source = "";
        this.siteName = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.url.equals("")) {
            output.writeString(1, this.url);
        }
        if (this.linkType != 0) {
            output.writeInt32(2, this.linkType);
        }
        if (!this.title.equals("")) {
            output.writeString(3, this.title);
        }
        if (this.picture != null) {
            output.writeMessage(4, this.picture);
        }
        // sortOrder is written with the UInt32 variants, but the other ints use the Int32 ones, and it is read
        // back with readUInt32() instead of readInt32(). The writer, the sizer and the reader for field 5 have to
        // stay on the same encoding.
        if (this.sortOrder != 0) {
            // A negative sortOrder is sent as its unsigned 32-bit pattern: 5 varint bytes for -1,
            // where writeInt32 would spend 10. readUInt32() returns the same int bit pattern, so
            // -1 comes back as -1.
            output.writeUInt32(5, this.sortOrder);
        }
        // status is field 7, tag 56.
        if (this.status != 0) {
            output.writeInt32(7, this.status);
        }
        if (!this.description.equals("")) {
            output.writeString(8, this.description);
        }
        if (!this.source.equals("")) {
            output.writeString(9, this.source);
        }
        if (!this.siteName.equals("")) {
            output.writeString(10, this.siteName);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.url.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.url);
        }
        if (this.linkType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.linkType);
        }
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.title);
        }
        if (this.picture != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.picture);
        }
        if (this.sortOrder != 0) {
            // sortOrder = 300 adds 1 tag byte plus 2 varint bytes, 3 in total, while -1 adds 1 + 5
            // = 6.
            size += CodedOutputByteBufferNano.computeUInt32Size(5, this.sortOrder);
        }
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.status);
        }
        if (!this.description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.description);
        }
        if (!this.source.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.source);
        }
        if (!this.siteName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.siteName);
        }
        return size;
    }

    /**
     * Reads tags until readTag() returns 0. Case values are field << 3 | wire type, for example 40
     * for field 5 as a varint and 82 for field 10 as a string.
     */
    public TTopicOuterLinkBriefInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.url = input.readString();
                    break;
                case 16:
                    this.linkType = input.readInt32();
                    break;
                case 26:
                    this.title = input.readString();
                    break;
                case 34:
                    if (this.picture == null) {
                        this.picture = new com.tencent.mtgp.proto.tgpmobile_proto.TPicItem();
                    }
                    input.readMessage(this.picture);
                    break;
                case 40:
                    this.sortOrder = input.readUInt32();
                    break;
                case 56:
                    this.status = input.readInt32();
                    break;
                case 66:
                    this.description = input.readString();
                    break;
                case 74:
                    this.source = input.readString();
                    break;
                case 82:
                    this.siteName = input.readString();
                    break;
                // Unknown tags, including any field 6, are skipped and not kept. A false result
                // from parseUnknownField() means an end-group tag and stops this message.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
