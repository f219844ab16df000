/*
 * Holds a batch system-message request and converts it to and from the protobuf wire format with
 * the nano runtime. The constructor runs clear(), which sets every field to its default: an empty
 * string, zero, or a shared empty array. writeTo and computeSerializedSize call equals on the
 * string fields without a null check, so those fields must stay non-null. Both methods skip fields
 * that hold their default and must agree byte for byte, because the computed size is what a length
 * prefix for these bytes would hold. mergeFrom reads tags until the end of input, overwriting
 * singular fields and appending to the two repeated ones.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * sendsysmsg
 */
public final class TSendSystemMsgBatchReq extends MessageNano {

    /**
     * 消息标题
     */
    public String msgTitle;

    /**
     * 消息类型
     */
    public int msgType;

    /**
     * Repeated field 3. Written one element per tag, unpacked, but mergeFrom accepts both the
     * unpacked (tag 24) and packed (tag 26) forms.
     */
    public long[] targetUids;

    /**
     * Field 4, written as a length-delimited string only when non-empty; reading tag 34 replaces
     * any earlier value.
     */
    public String msgContent;

    /**
     * 消息标记
     */
    public int msgFlags;

    /**
     * 跳转
     */
    public String jumpUrl;

    /**
     * 图标地址
     */
    public String iconUrl;

    /**
     * 透传数据
     */
    public String extraData;

    /**
     * 人群标签列表
     */
    public String[] tagList;

    /**
     * 批量推送ID
     */
    public long batchId;

    /**
     * Starts from the defaults set by clear, which the serialization methods rely on because they
     * call equals on the string fields.
     */
    public TSendSystemMsgBatchReq() {
        clear();
    }

    /**
     * Resets to defaults and returns this for chaining. Setting cachedSize to -1 makes the base
     * class recompute the size on its next request instead of reusing one from before the reset.
     * Arrays are replaced by the shared empty arrays, not emptied in place.
     */
    public TSendSystemMsgBatchReq clear() {
        msgTitle = "";
        msgType = 0;
        targetUids = WireFormatNano.EMPTY_LONG_ARRAY;
        msgContent = "";
        msgFlags = 0;
        jumpUrl = "";
        iconUrl = "";
        extraData = "";
        tagList = WireFormatNano.EMPTY_STRING_ARRAY;
        batchId = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A field equal to its default is left out, and a reader sees it as the default anyway;
        // for example, msgType 0 produces no bytes for field 2.
        if (!this.msgTitle.equals("")) {
            output.writeString(1, this.msgTitle);
        }
        if (this.msgType != 0) {
            output.writeInt32(2, this.msgType);
        }
        // Each UID gets its own tag 24 (field 3, varint) rather than one packed block.
        if (this.targetUids != null && this.targetUids.length > 0) {
            for (int i = 0; i < this.targetUids.length; i++) {
                output.writeInt64(3, this.targetUids[i]);
            }
        }
        if (!this.msgContent.equals("")) {
            output.writeString(4, this.msgContent);
        }
        if (this.msgFlags != 0) {
            output.writeInt32(5, this.msgFlags);
        }
        if (!this.jumpUrl.equals("")) {
            output.writeString(6, this.jumpUrl);
        }
        if (!this.iconUrl.equals("")) {
            output.writeString(7, this.iconUrl);
        }
        if (!this.extraData.equals("")) {
            output.writeString(8, this.extraData);
        }
        // Null entries in tagList are skipped, so fewer strings than the array length may be
        // written; computeSerializedSize skips the same entries.
        if (this.tagList != null && this.tagList.length > 0) {
            for (int i = 0; i < this.tagList.length; i++) {
                String value = this.tagList[i];
                if (value != null) {
                    output.writeString(9, value);
                }
            }
        }
        if (this.batchId != 0L) {
            output.writeInt64(10, this.batchId);
        }
        // Delegates to the base class last, matching computeSerializedSize, which starts from the
        // base size.
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from the base class size so the total mirrors writeTo, which calls the base
        // writeTo last.
        int protoSize = super.computeSerializedSize();
        if (!this.msgTitle.equals("")) {
            protoSize += CodedOutputByteBufferNano.computeStringSize(1, this.msgTitle);
        }
        if (this.msgType != 0) {
            protoSize += CodedOutputByteBufferNano.computeInt32Size(2, this.msgType);
        }
        if (this.targetUids != null && this.targetUids.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < this.targetUids.length; i++) {
                dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(this.targetUids[i]);
            }
            protoSize += dataSize;
            // Each element carries a one-byte tag, since field 3 with the varint type encodes as
            // 24, which is below 128. For example, UIDs 5 and 300 give 1 + 2 data bytes plus 2 tag
            // bytes, 5 bytes in all. A negative UID takes 10 data bytes as an int64 varint.
            protoSize += 1 * this.targetUids.length;
        }
        if (!this.msgContent.equals("")) {
            protoSize += CodedOutputByteBufferNano.computeStringSize(4, this.msgContent);
        }
        if (this.msgFlags != 0) {
            protoSize += CodedOutputByteBufferNano.computeInt32Size(5, this.msgFlags);
        }
        if (!this.jumpUrl.equals("")) {
            protoSize += CodedOutputByteBufferNano.computeStringSize(6, this.jumpUrl);
        }
        if (!this.iconUrl.equals("")) {
            protoSize += CodedOutputByteBufferNano.computeStringSize(7, this.iconUrl);
        }
        if (!this.extraData.equals("")) {
            protoSize += CodedOutputByteBufferNano.computeStringSize(8, this.extraData);
        }
        if (this.tagList != null && this.tagList.length > 0) {
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < this.tagList.length; i++) {
                String value = this.tagList[i];
                if (value != null) {
                    dataCount++;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(value);
                }
            }
            protoSize += dataSize;
            // Tag bytes are counted only for non-null entries, one byte each because tag 74 fits
            // in one byte; computeStringSizeNoTag already includes each string's length prefix.
            protoSize += 1 * dataCount;
        }
        if (this.batchId != 0L) {
            protoSize += CodedOutputByteBufferNano.computeInt64Size(10, this.batchId);
        }
        return protoSize;
    }

    public TSendSystemMsgBatchReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag returns 0 at the end of input, which ends the loop and returns this message.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.msgTitle = input.readString();
                    break;
                case 16:
                    this.msgType = input.readInt32();
                    break;
                case 24: {
                    // getRepeatedFieldArrayLength counts how many consecutive tag-24 entries start
                    // here without consuming them, so the array is sized once. For example, three
                    // in a row with two existing UIDs gives an array of five.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                    long[] array = new long[arrayLength + (this.targetUids == null ? 0 : this.targetUids.length)];
                    if (this.targetUids != null) {
                        System.arraycopy(this.targetUids, 0, array, 0, this.targetUids.length);
                    }
                    // Reads every counted value but the last, consuming the tag that follows each
                    // one. The last value is read alone so the next tag is left for the outer
                    // readTag.
                    for (int i = this.targetUids == null ? 0 : this.targetUids.length; i < array.length - 1; i++) {
                        array[i] = input.readInt64();
                        input.readTag();
                    }
                    array[array.length - 1] = input.readInt64();
                    this.targetUids = array;
                    break;
                }
                case 26: {
                    // Packed form: pushLimit bounds reading to the declared byte length. A first
                    // pass only counts the varints, then the input is rewound and a second pass
                    // reads them into the grown array.
                    int length = input.pushLimit(input.readRawVarint32());
                    int connt = 0;
                    int pointerPosition = input.getPosition();
                    while (input.getBytesUntilLimit() > 0) {
                        input.readInt64();
                        connt++;
                    }
                    input.rewindToPosition(pointerPosition);
                    long[] array = new long[connt + (this.targetUids == null ? 0 : this.targetUids.length)];
                    if (this.targetUids != null) {
                        System.arraycopy(this.targetUids, 0, array, 0, this.targetUids.length);
                    }
                    for (int i = this.targetUids == null ? 0 : this.targetUids.length; i < array.length; i++) {
                        array[i] = input.readInt64();
                    }
                    this.targetUids = array;
                    // Restores the enclosing limit returned by pushLimit so later fields are read
                    // from the rest of the input.
                    input.popLimit(length);
                    break;
                }
                case 34:
                    this.msgContent = input.readString();
                    break;
                case 40:
                    this.msgFlags = input.readInt32();
                    break;
                case 50:
                    this.jumpUrl = input.readString();
                    break;
                case 58:
                    this.iconUrl = input.readString();
                    break;
                case 66:
                    this.extraData = input.readString();
                    break;
                case 74: {
                    // Uses the same consecutive-run scheme as field 3, for strings under tag 74
                    // (field 9, length-delimited); parsed strings are appended after any existing
                    // entries.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                    String[] array = new String[arrayLength + (this.tagList == null ? 0 : this.tagList.length)];
                    if (this.tagList != null) {
                        System.arraycopy(this.tagList, 0, array, 0, this.tagList.length);
                    }
                    for (int i = this.tagList == null ? 0 : this.tagList.length; i < array.length - 1; i++) {
                        array[i] = input.readString();
                        input.readTag();
                    }
                    array[array.length - 1] = input.readString();
                    this.tagList = array;
                    break;
                }
                case 80:
                    this.batchId = input.readInt64();
                    break;
                default:
                    // Unrecognized tags are skipped according to their wire type;
                    // parseUnknownField returns false for an end-group tag, which also ends
                    // parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    } else {
                        break;
                    }
            }
        }
    }

}
