package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Brief information for an outer link. Field 6 is never used: status is field 7.
 */
public final class TTopicOuterLinkBriefInfo extends MessageNano {
    public String url;
    public int linkType;
    public String title;
    public com.tencent.mtgp.proto.tgpmobile_proto.TPicItem picture;
    public int sortOrder;
    public int status;
    public String description;
    public String source;
    public String siteName;

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return mergeFrom(input);
    }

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
        this.n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        if (!this.url.equals("")) {
            output.a(1, this.url);
        }
        if (this.linkType != 0) {
            output.a(2, this.linkType);
        }
        if (!this.title.equals("")) {
            output.a(3, this.title);
        }
        if (this.picture != null) {
            output.a(4, this.picture);
        }
        // sortOrder is written with the b/d variants, but the other ints use a/c, and it is read
        // back with j() instead of f(). The writer, the sizer and the reader for field 5 have to
        // stay on the same encoding.
        if (this.sortOrder != 0) {
            output.b(5, this.sortOrder);
        }
        // status is field 7, which gives tag 56 in mergeFrom.
        if (this.status != 0) {
            output.a(7, this.status);
        }
        if (!this.description.equals("")) {
            output.a(8, this.description);
        }
        if (!this.source.equals("")) {
            output.a(9, this.source);
        }
        if (!this.siteName.equals("")) {
            output.a(10, this.siteName);
        }
        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        if (!this.url.equals("")) {
            size += CodedOutputByteBufferNano.b(1, this.url);
        }
        if (this.linkType != 0) {
            size += CodedOutputByteBufferNano.c(2, this.linkType);
        }
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.b(3, this.title);
        }
        if (this.picture != null) {
            size += CodedOutputByteBufferNano.c(4, this.picture);
        }
        if (this.sortOrder != 0) {
            size += CodedOutputByteBufferNano.d(5, this.sortOrder);
        }
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.c(7, this.status);
        }
        if (!this.description.equals("")) {
            size += CodedOutputByteBufferNano.b(8, this.description);
        }
        if (!this.source.equals("")) {
            size += CodedOutputByteBufferNano.b(9, this.source);
        }
        if (!this.siteName.equals("")) {
            size += CodedOutputByteBufferNano.b(10, this.siteName);
        }
        return size;
    }

    /**
     * Fields are read in whatever order they arrive, and later duplicates win. The picture
     * sub-message is merged into the existing object if one is already there.
     */
    public TTopicOuterLinkBriefInfo mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.url = input.h();
                    break;
                case 16:
                    this.linkType = input.f();
                    break;
                case 26:
                    this.title = input.h();
                    break;
                case 34:
                    if (this.picture == null) {
                        this.picture = new com.tencent.mtgp.proto.tgpmobile_proto.TPicItem();
                    }
                    input.a(this.picture);
                    break;
                case 40:
                    this.sortOrder = input.j();
                    break;
                case 56:
                    this.status = input.f();
                    break;
                case 66:
                    this.description = input.h();
                    break;
                case 74:
                    this.source = input.h();
                    break;
                case 82:
                    this.siteName = input.h();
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
