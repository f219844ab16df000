package com.tencent.mtgp.proto.mtgp_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Detail-page response; every scalar field is omitted on the wire when it holds its default.
 */
public final class TGetMTgpPGCDetailPageRsp extends
        MessageNano {

    @Override
    public MessageNano b(
            CodedInputByteBufferNano input) {
        return readFrom(input);
    }

    public TGetMTgpPGCDetailPageRsp() {
        reset();
    }

    public TGetMTgpPGCDetailPageRsp reset() {
        pgcId = 0L;
        title = "";
        type = 0;
        summary = "";
        // Author stays null until a field 5 arrives, so readers must check for null.
        author = null;
        score = 0;
        imageUrl = "";
        videoUrl = "";
        shareUrl = "";
        content = "";
        tags = "";
        // Clears the cached serialized size so it is recomputed after a reset.
        n = -1;
        return this;
    }

    public long pgcId;

    public String title;

    public int type;

    public String summary;

    public TPgcAuthorInfo author;

    public int score;

    public String imageUrl;

    public String videoUrl;

    public String shareUrl;

    public String content;

    public String tags;


    @Override
    public void a(CodedOutputByteBufferNano output)
            throws CodedOutputByteBufferNano.OutOfSpaceException {
        if (this.pgcId != 0L) {
            output.b(1, this.pgcId);
        }
        // Empty strings are skipped, so a reader cannot tell an absent title from an empty one.
        if (!this.title.equals("")) {
            output.a(2, this.title);
        }
        if (this.type != 0) {
            output.a(3, this.type);
        }
        if (!this.summary.equals("")) {
            output.a(4, this.summary);
        }
        // The nested author is written only when set; an empty but non-null author still emits a
        // length-delimited field.
        if (this.author != null) {
            output.a(5, this.author);
        }
        if (this.score != 0) {
            output.a(6, this.score);
        }
        if (!this.imageUrl.equals("")) {
            output.a(7, this.imageUrl);
        }
        if (!this.videoUrl.equals("")) {
            output.a(8, this.videoUrl);
        }
        if (!this.shareUrl.equals("")) {
            output.a(9, this.shareUrl);
        }
        if (!this.content.equals("")) {
            output.a(10, this.content);
        }
        if (!this.tags.equals("")) {
            output.a(11, this.tags);
        }
        super.a(output);
    }

    @Override
    protected int b() {
        // Each condition here must mirror the write method exactly, or the precomputed size
        // disagrees with the bytes written.
        int size = super.b();
        if (this.pgcId != 0L) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .d(1, this.pgcId);
        }
        if (!this.title.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .b(2, this.title);
        }
        if (this.type != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .c(3, this.type);
        }
        if (!this.summary.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .b(4, this.summary);
        }
        if (this.author != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .c(5, this.author);
        }
        if (this.score != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .c(6, this.score);
        }
        if (!this.imageUrl.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .b(7, this.imageUrl);
        }
        if (!this.videoUrl.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .b(8, this.videoUrl);
        }
        if (!this.shareUrl.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .b(9, this.shareUrl);
        }
        if (!this.content.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .b(10, this.content);
        }
        if (!this.tags.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .b(11, this.tags);
        }
        return size;
    }

    public TGetMTgpPGCDetailPageRsp readFrom(
            CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                // Tag 0 means end of input, so parsing stops and returns the partly filled
                // message.
                case 0:
                    return this;
                default: {
                    // Unknown tags are skipped; a false result ends parsing early and keeps fields
                    // read so far.
                    if (!WireFormatNano.a(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    this.pgcId = input.e();
                    break;
                }
                // Tag 18 is field 2 with length-delimited wire type: (2 << 3) | 2 = 18.
                case 18: {
                    this.title = input.h();
                    break;
                }
                case 24: {
                    this.type = input.f();
                    break;
                }
                case 34: {
                    this.summary = input.h();
                    break;
                }
                // An existing author is reused, so a repeated field 5 merges into it rather than
                // replacing it.
                case 42: {
                    if (this.author == null) {
                        this.author = new TPgcAuthorInfo();
                    }
                    input.a(this.author);
                    break;
                }
                case 48: {
                    this.score = input.f();
                    break;
                }
                case 58: {
                    this.imageUrl = input.h();
                    break;
                }
                case 66: {
                    this.videoUrl = input.h();
                    break;
                }
                case 74: {
                    this.shareUrl = input.h();
                    break;
                }
                case 82: {
                    this.content = input.h();
                    break;
                }
                case 90: {
                    this.tags = input.h();
                    break;
                }
            }
        }
    }
}
