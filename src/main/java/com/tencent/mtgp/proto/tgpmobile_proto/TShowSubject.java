/*
 * Describes a subject with a title, an ID, a display time, an optional cover picture and an owner
 * ID, encoded with the nano runtime. Scalar fields at their default and a null cover are left out
 * of both writeTo and computeSerializedSize, which must match. mergeFrom overwrites scalars as
 * they arrive and merges cover data into an existing cover.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * 大家秀的话题（相册）
 */
public final class TShowSubject extends MessageNano {

    /**
     * show subject title
     */
    public String title;

    /**
     * subject id
     */
    public long subjectId;

    /**
     * 显示时间
     */
    public long showTime;

    /**
     * show cover
     */
    public TPicItem cover;

    /**
     * 创建相册的用户
     */
    public long ownerUserId;

    public TShowSubject() {
        clear();
    }

    /**
     * Sets cover to null instead of allocating one; a cachedSize of -1 forces the size to be
     * recomputed on next use.
     */
    public TShowSubject clear() {
        title = "";
        subjectId = 0L;
        showTime = 0L;
        cover = null;
        ownerUserId = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.title.equals("")) {
            output.writeString(1, this.title);
        }
        if (this.subjectId != 0L) {
            output.writeInt64(2, this.subjectId);
        }
        if (this.showTime != 0L) {
            output.writeInt64(3, this.showTime);
        }
        // A non-null cover is written as a tag, a length prefix and its content, even when its own
        // fields are all at their defaults.
        if (this.cover != null) {
            output.writeMessage(4, this.cover);
        }
        if (this.ownerUserId != 0L) {
            output.writeInt64(5, this.ownerUserId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Tracks writeTo condition by condition. A showTime of 0 costs nothing, while a showTime
        // of 1 adds 2 bytes: one for tag 24 and one for the value.
        int protoSize = super.computeSerializedSize();
        if (!this.title.equals("")) {
            protoSize += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if (this.subjectId != 0L) {
            protoSize += CodedOutputByteBufferNano.computeInt64Size(2, this.subjectId);
        }
        if (this.showTime != 0L) {
            protoSize += CodedOutputByteBufferNano.computeInt64Size(3, this.showTime);
        }
        if (this.cover != null) {
            protoSize += CodedOutputByteBufferNano.computeMessageSize(4, this.cover);
        }
        if (this.ownerUserId != 0L) {
            protoSize += CodedOutputByteBufferNano.computeInt64Size(5, this.ownerUserId);
        }
        return protoSize;
    }

    public TShowSubject mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A zero tag ends parsing.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.title = input.readString();
                    break;
                case 16:
                    this.subjectId = input.readInt64();
                    break;
                case 24:
                    this.showTime = input.readInt64();
                    break;
                case 34:
                    // Reuses an existing cover, so repeated tag-34 entries merge into one picture
                    // rather than replacing it.
                    if (this.cover == null) {
                        this.cover = new TPicItem();
                    }
                    input.readMessage(this.cover);
                    break;
                case 40:
                    this.ownerUserId = input.readInt64();
                    break;
                default:
                    // Unknown tags are skipped; an end-group tag stops parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    } else {
                        break;
                    }
            }
        }
    }

}
