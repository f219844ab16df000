/*
 * Encodes and decodes a response made of repeated TTopicItem fields topics (field 1) and
 * topicItems (field 7), int32 total (field 2) and nextIndex (field 6), strings attachInfo (field
 * 4) and message (field 5), and a repeated int64 topicIds (field 3). writeTo and
 * computeSerializedSize agree field by field, skipping zero ints, strings equal to their reset
 * value and null slots in the message arrays. mergeFrom accepts topicIds either one value per tag
 * or packed into one length-delimited block. It appends to every repeated field rather than
 * replacing it, so reset is needed before reusing an instance.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetRecommandFeedsRsp extends MessageNano {
    public String attachInfo;
    /**
     * Serialized as field 3. Parsing appends unpacked and packed entries alike to this one array,
     * in arrival order.
     */
    public long[] topicIds;
    public TTopicItem[] topics;
    public int total;
    public String message;
    public int nextIndex;
    /**
     * Serialized as field 7, with the same element type as topics (field 1); the two stay separate
     * on the wire.
     */
    public TTopicItem[] topicItems;

    public TGetRecommandFeedsRsp() {
        reset();
    }

    /**
     * The strings get empty values rather than null. attachInfo and message must be non-null when
     * writing or sizing, because both methods call equals on them directly.
     */
    public TGetRecommandFeedsRsp reset() {
        this.topics = TTopicItem.emptyArray();
        this.total = 0;
        this.topicIds = WireFormatNano.EMPTY_LONG_ARRAY;
        this.attachInfo = "";
        this.message = "";
        this.nextIndex = 0;
        this.topicItems = new TTopicItem[0];
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int i;
        if (this.topics != null && this.topics.length > 0) {
            for (i = 0; i < this.topics.length; i++) {
                TTopicItem element = this.topics[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (this.total != 0) {
            output.writeInt32(2, this.total);
        }
        // Unlike the message arrays, topicIds has no null-slot check, since a long array cannot
        // hold nulls.
        if (this.topicIds != null && this.topicIds.length > 0) {
            for (i = 0; i < this.topicIds.length; i++) {
                // topicIds are written unpacked, one tag-24 entry each, but mergeFrom also accepts the
                // packed tag-26 form.
                output.writeInt64(3, this.topicIds[i]);
            }
        }
        // A string equal to its reset value is treated as unset and not written.
        if (!this.attachInfo.equals("")) {
            output.writeString(4, this.attachInfo);
        }
        if (!this.message.equals("")) {
            output.writeString(5, this.message);
        }
        if (this.nextIndex != 0) {
            output.writeInt32(6, this.nextIndex);
        }
        if (this.topicItems != null) {
            for (int topicItemsIndex = 0; topicItemsIndex < this.topicItems.length; topicItemsIndex++) {
                if (this.topicItems[topicItemsIndex] != null) {
                    output.writeMessage(7, this.topicItems[topicItemsIndex]);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int i = 0;
        int size = super.computeSerializedSize();
        if (this.topics != null && this.topics.length > 0) {
            for (int i2 = 0; i2 < this.topics.length; i2++) {
                TTopicItem element = this.topics[i2];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (this.total != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.total);
        }
        if (this.topicIds != null && this.topicIds.length > 0) {
            int dataSize = 0;
            while (i < this.topicIds.length) {
                dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(this.topicIds[i]);
                i++;
            }
            // Each value costs its varint size plus one tag byte, since tag 24 fits in a single
            // byte. Example: topicIds {5, 300} give dataSize 1 + 2 = 3, plus 2 tag bytes, adding
            // 5.
            size = (size + dataSize) + (this.topicIds.length * 1);
        }
        if (!this.attachInfo.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.attachInfo);
        }
        if (!this.message.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.message);
        }
        if (this.nextIndex != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.nextIndex);
        }
        if (this.topicItems != null) {
            for (int topicItemsIndex = 0; topicItemsIndex < this.topicItems.length; topicItemsIndex++) {
                if (this.topicItems[topicItemsIndex] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(7, this.topicItems[topicItemsIndex]);
                }
            }
        }
        return size;
    }

    public TGetRecommandFeedsRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 42 is field 5 and tag 34 below is field 4, both length-delimited strings;
                // tag 48 is field 6 as a varint.
                case 42: {
                    this.message = input.readString();
                    break;
                }
                case 48: {
                    this.nextIndex = input.readInt32();
                    break;
                }
                case 58: {
                    // Counts the consecutive run of tag-58 entries. The for loop reads all but the
                    // last, dropping each following tag with readTag, and the last slot is filled
                    // afterwards so the outer loop reads the next tag. With 0 old and 1 new, the
                    // loop body never runs and index 0 is read directly.
                    int topicItemsCount = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                    int topicItemsOld = this.topicItems == null ? 0 : this.topicItems.length;
                    TTopicItem[] topicItemsArray = new TTopicItem[topicItemsOld + topicItemsCount];
                    if (topicItemsOld != 0) {
                        System.arraycopy(this.topicItems, 0, topicItemsArray, 0, topicItemsOld);
                    }
                    for (int topicItemsIndex = topicItemsOld; topicItemsIndex < topicItemsArray.length - 1; topicItemsIndex++) {
                        topicItemsArray[topicItemsIndex] = new TTopicItem();
                        input.readMessage(topicItemsArray[topicItemsIndex]);
                        input.readTag();
                    }
                    topicItemsArray[topicItemsArray.length - 1] = new TTopicItem();
                    input.readMessage(topicItemsArray[topicItemsArray.length - 1]);
                    this.topicItems = topicItemsArray;
                    break;
                }
                case 0:
                    return this;
                case 10:
                    int i = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int length = this.topics == null ? 0 : this.topics.length;
                    TTopicItem[] newArray = new TTopicItem[(length + i)];
                    if (length != 0) {
                        System.arraycopy(this.topics, 0, newArray, 0, length);
                    }
                    while (length < newArray.length - 1) {
                        newArray[length] = new TTopicItem();
                        input.readMessage(newArray[length]);
                        input.readTag();
                        length++;
                    }
                    newArray[length] = new TTopicItem();
                    input.readMessage(newArray[length]);
                    this.topics = newArray;
                    break;
                case 24:
                    // Unpacked topicIds, where each value has its own tag 24 (field 3 as a
                    // varint). Example: 2 ids already held and a run of 3 tags give an array of 5;
                    // indexes 2 and 3 are read in the loop and index 4 is read last.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                    int i2 = this.topicIds == null ? 0 : this.topicIds.length;
                    long[] newArray2 = new long[(i2 + arrayLength)];
                    if (i2 != 0) {
                        System.arraycopy(this.topicIds, 0, newArray2, 0, i2);
                    }
                    while (i2 < newArray2.length - 1) {
                        newArray2[i2] = input.readInt64();
                        input.readTag();
                        i2++;
                    }
                    newArray2[i2] = input.readInt64();
                    this.topicIds = newArray2;
                    break;
                case 16:
                    this.total = input.readInt32();
                    break;
                case 26:
                    // packed encoding: count the values first, then rewind and read them
                    int length2 = input.pushLimit(input.readRawVarint32());
                    int pos = input.getPosition();
                    int arrayLength2 = 0;
                    // Example: a 3-byte block holding 5 (one byte) and 300 (two bytes) takes two
                    // readInt64 calls to reach the limit, so arrayLength2 is 2. An empty block
                    // leaves the count at 0, and the array keeps its old length.
                    while (input.getBytesUntilLimit() > 0) {
                        input.readInt64();
                        arrayLength2++;
                    }
                    input.rewindToPosition(pos);
                    int i3 = this.topicIds == null ? 0 : this.topicIds.length;
                    long[] newArray3 = new long[(i3 + arrayLength2)];
                    if (i3 != 0) {
                        System.arraycopy(this.topicIds, 0, newArray3, 0, i3);
                    }
                    // Unlike the unpacked case, every new slot is read in this loop, the last one
                    // included, because the block has no tags between values.
                    while (i3 < newArray3.length) {
                        newArray3[i3] = input.readInt64();
                        i3++;
                    }
                    this.topicIds = newArray3;
                    input.popLimit(length2);
                    break;
                case 34:
                    this.attachInfo = input.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
