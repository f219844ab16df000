/*
 * Holds one home-page topic as a protobuf nano message with nine fields, and converts it to and
 * from the wire format. clear() resets every field to its default. writeTo and
 * computeSerializedSize then skip any field still at that default: an empty string, zero, or a
 * null cover. The two methods must test the same conditions, or the computed size will not match
 * the bytes actually written. mergeFrom reads tags until end of input, overwriting scalar fields
 * and merging into an existing cover rather than replacing it.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class THomePageTopicItem
        extends MessageNano {
    public TPicItem cover;
    public long createTime;
    public int sortOrder;
    public int topFlag;
    public String topicDesc;
    public String topicId;
    public String topicTitle;
    public String jumpUrl;
    public long updateTime;

    public THomePageTopicItem() {
        clear();
    }

    /**
     * Restores the defaults and sets cachedSize to -1, so the next size query recomputes instead
     * of reusing a stale value. The constructor relies on this method to initialise every field.
     */
    public THomePageTopicItem clear() {
        topicId = "";
        topicTitle = "";
        createTime = 0L;
        topicDesc = "";
        sortOrder = 0;
        jumpUrl = "";
        updateTime = 0L;
        topFlag = 0;
        cover = null;
        cachedSize = -1;
        return this;
    }

    /**
     * Each field is written only when it differs from the default set by clear(), so a freshly
     * cleared item adds no field bytes of its own.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (!topicId.equals("")) {
            output.writeString(1, topicId);
        }
        if (!topicTitle.equals("")) {
            output.writeString(2, topicTitle);
        }
        if (createTime != 0L) {
            output.writeInt64(3, createTime);
        }
        if (!topicDesc.equals("")) {
            output.writeString(4, topicDesc);
        }
        if (sortOrder != 0) {
            output.writeInt32(5, sortOrder);
        }
        if (!jumpUrl.equals("")) {
            output.writeString(6, jumpUrl);
        }
        if (updateTime != 0L) {
            output.writeInt64(7, updateTime);
        }
        if (topFlag != 0) {
            output.writeInt32(8, topFlag);
        }
        if (cover != null) {
            output.writeMessage(9, cover);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from the base-class size and adds each field's tag-plus-value size under exactly
        // the conditions writeTo uses.
        int size = super.computeSerializedSize();
        if (!topicId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, topicId);
        }
        if (!topicTitle.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, topicTitle);
        }
        if (createTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, createTime);
        }
        if (!topicDesc.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, topicDesc);
        }
        if (sortOrder != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, sortOrder);
        }
        if (!jumpUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, jumpUrl);
        }
        if (updateTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(7, updateTime);
        }
        if (topFlag != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, topFlag);
        }
        if (cover != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, cover);
        }
        return size;
    }

    @Override
    public THomePageTopicItem mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        // Each tag is the field number shifted left three bits, ORed with the wire type. For
        // example, 10 = (1 << 3) | 2 is the length-delimited topicId, and 24 = (3 << 3) | 0 is the
        // varint createTime.
        for (; ; ) {
            int tag = input.readTag();
            switch (tag) {
                // An unknown tag is skipped when parseUnknownField returns true. When it returns
                // false, control falls into case 0 and parsing stops, exactly as at end of input
                // (tag 0).
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        continue;
                    }
                case 0:
                    return this;
                case 10:
                    topicId = input.readString();
                    break;
                case 18:
                    topicTitle = input.readString();
                    break;
                case 24:
                    createTime = input.readInt64();
                    break;
                case 34:
                    topicDesc = input.readString();
                    break;
                case 40:
                    sortOrder = input.readInt32();
                    break;
                case 50:
                    jumpUrl = input.readString();
                    break;
                case 56:
                    updateTime = input.readInt64();
                    break;
                case 64:
                    int value = input.readInt32();
                    // only the known values 0 and 1 are taken over
                    switch (value) {
                        // Any other value, for example 2, is consumed from the input but
                        // discarded, leaving topFlag at whatever it held before.
                        default:
                            break;
                        case 0:
                        case 1:
                            topFlag = value;
                            break;
                    }
                    break;
                case 74:
                    // Reusing an existing cover means repeated occurrences of field 9 merge into
                    // one message instead of replacing it.
                    if (cover == null) {
                        cover = new TPicItem();
                    }
                    input.readMessage(cover);
                    break;
            }
        }
    }
}
