/*
 * Holds one gift offer as a protobuf-nano message: ids, names, time range, link, code and
 * counters, plus a repeated list of TGiftItemInfo entries. The field numbers are not contiguous:
 * 7, 14 and 16 to 19 are unused, and price is 20. clear(), called by the constructor, puts each
 * field at the default that writeTo() skips. computeSerializedSize() counts exactly what writeTo()
 * emits. mergeFrom() parses fields back, appending runs of items to the existing list.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGameGiftInfo extends MessageNano {
    public int giftType;
    public long giftId;
    public String name;
    public String icon;
    public long startTime;
    public long endTime;
    public String summary;
    public String link;
    public int count;
    /**
     * A repeated field written as one field-11 entry per non-null element; parsing appends to it.
     */
    public TGiftItemInfo[] items;
    public String code;
    public String remark;
    public int stock;
    public int price;

    public TGameGiftInfo() {
        this.clear();
    }

    public TGameGiftInfo clear() {
        this.giftType = 0;
        this.giftId = 0L;
        this.name = "";
        this.icon = "";
        this.startTime = 0L;
        this.endTime = 0L;
        this.summary = "";
        this.link = "";
        this.count = 0;
        // The list starts as the zero-length array from TGiftItemInfo.emptyArray(), so it is never
        // null after clear().
        this.items = TGiftItemInfo.emptyArray();
        this.code = "";
        this.remark = "";
        this.stock = 0;
        this.price = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.giftType != 0) {
            output.writeInt32(1, this.giftType);
        }

        if (this.giftId != 0L) {
            output.writeInt64(2, this.giftId);
        }

        if (!this.name.equals("")) {
            output.writeString(3, this.name);
        }

        if (!this.icon.equals("")) {
            output.writeString(4, this.icon);
        }

        if (this.startTime != 0L) {
            output.writeInt64(5, this.startTime);
        }

        if (this.endTime != 0L) {
            output.writeInt64(6, this.endTime);
        }

        // summary is field 8, which gives tag 66 in mergeFrom(); no field 7 is written.
        if (!this.summary.equals("")) {
            output.writeString(8, this.summary);
        }

        if (!this.link.equals("")) {
            output.writeString(9, this.link);
        }

        if (this.count != 0) {
            output.writeInt32(10, this.count);
        }

        // Each non-null item becomes a separate length-delimited field-11 entry, and null items
        // are left out entirely.
        MessageNano message;
        int i;
        if (this.items != null && this.items.length > 0) {
            for(i = 0; i < this.items.length; i++) {
                message = this.items[i];
                if (message != null) {
                    output.writeMessage(11, message);
                }
            }
        }

        if (!this.code.equals("")) {
            output.writeString(12, this.code);
        }

        if (!this.remark.equals("")) {
            output.writeString(13, this.remark);
        }

        // stock is field 15, which gives tag 120 (15 << 3 | 0); that still fits in a single tag
        // byte.
        if (this.stock != 0) {
            output.writeInt32(15, this.stock);
        }

        if (this.price != 0) {
            // Field 20 gives tag 160 (20 << 3 | 0), which is above 127 and so takes two bytes as a
            // varint; computeSerializedSize() counts this through computeInt32Size(20, ...).
            output.writeInt32(20, this.price);
        }

        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.giftType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.giftType);
        }

        if (this.giftId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.giftId);
        }

        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.name);
        }

        if (!this.icon.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.icon);
        }

        if (this.startTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, this.startTime);
        }

        if (this.endTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(6, this.endTime);
        }

        if (!this.summary.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.summary);
        }

        if (!this.link.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.link);
        }

        if (this.count != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, this.count);
        }

        MessageNano message;
        int i;
        // Must skip the same null items as writeTo(), or the size would count entries that are
        // never written.
        if (this.items != null && this.items.length > 0) {
            for(i = 0; i < this.items.length; i++) {
                message = this.items[i];
                if (message != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(11, message);
                }
            }
        }

        if (!this.code.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(12, this.code);
        }

        if (!this.remark.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(13, this.remark);
        }

        if (this.stock != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(15, this.stock);
        }

        if (this.price != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(20, this.price);
        }

        return size;
    }

    /**
     * Reads tags until 0. Single-value fields keep their last value, and runs of tag 90 are
     * appended to items. The tags for fields 7, 14 and 16 to 19 fall through to the default
     * branch.
     */
    public TGameGiftInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            int numValues;
            int i;
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.giftType = input.readInt32();
                    break;
                case 16:
                    this.giftId = input.readInt64();
                    break;
                case 26:
                    this.name = input.readString();
                    break;
                case 34:
                    this.icon = input.readString();
                    break;
                case 40:
                    this.startTime = input.readInt64();
                    break;
                case 48:
                    this.endTime = input.readInt64();
                    break;
                case 66:
                    this.summary = input.readString();
                    break;
                case 74:
                    this.link = input.readString();
                    break;
                case 80:
                    this.count = input.readInt32();
                    break;
                case 90:
                    // Counts the current field-11 entry plus the identical tags right after it.
                    // For example, with 1 item held and 2 incoming, the new array has length 3,
                    // and index 0 is copied over.
                    numValues = WireFormatNano.getRepeatedFieldArrayLength(input, 90);
                    i = this.items == null ? 0 : this.items.length;
                    TGiftItemInfo[] newArray = new TGiftItemInfo[i + numValues];
                    if (i != 0) {
                        System.arraycopy(this.items, 0, newArray, 0, i);
                    }

                    // Continuing the example, the loop fills index 1 and consumes the tag that
                    // follows it. Index 2 is filled after the loop, which leaves the next tag for
                    // the outer readTag().
                    while(i < newArray.length - 1) {
                        newArray[i] = new TGiftItemInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        ++i;
                    }

                    newArray[i] = new TGiftItemInfo();
                    input.readMessage(newArray[i]);
                    this.items = newArray;
                    break;
                case 98:
                    this.code = input.readString();
                    break;
                case 106:
                    this.remark = input.readString();
                    break;
                case 120:
                    this.stock = input.readInt32();
                    break;
                // readTag() returns the whole decoded varint, so the two-byte tag for field 20
                // arrives here as the single value 160.
                case 160:
                    this.price = input.readInt32();
                    break;
                // Tags the switch does not list are skipped through parseUnknownField(); a false
                // result ends parsing and returns what has been read so far.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
