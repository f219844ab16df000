/*
 * Holds one message body as a protobuf nano message with nineteen numbered fields: strings, 32-
 * and 64-bit integers, and four repeated TPicItem lists. Values equal to their defaults are left
 * off the wire. clear resets every field and invalidates the cached size. writeTo and
 * computeSerializedSize walk the fields in number order and must skip exactly the same values,
 * because the base class caches the computed size and an enclosing message uses it as the length
 * prefix. mergeFrom reads tags until the input ends, overwriting scalars and appending to the
 * picture arrays.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TMsgBaseInfo extends MessageNano {
    public String content;
    public int status;
    public String url;
    public String thumbUrl;
    public String jumpUrl;
    /**
     * Repeated field 9. Each non-null element is written as its own length-delimited entry, and
     * parsing appends to this array rather than replacing it.
     */
    public TPicItem[] picItems;
    public TPicItem[] extraPicItems;
    public int type;
    public int subType;
    public String title;
    /**
     * Field 3. It is separate from timeStamp below, which is field 18, and the two are read and
     * written independently.
     */
    public long timestamp;
    public int actionType;
    public String originalTextAuthor;
    public int originalTextType;
    public TPicItem[] picList;
    public String schema;
    public String source;
    public long timeStamp;
    public TPicItem[] videoCoverList;

    public TMsgBaseInfo() {
        clear();
    }

    /**
     * Restores each field to the value that writeTo treats as absent (empty string, zero,
     * zero-length array), so a cleared message writes nothing beyond what the base class adds. A
     * cachedSize of -1 forces the next size query to recompute. It returns this, and the
     * constructor relies on it for the initial state.
     */
    public TMsgBaseInfo clear() {
        this.title = "";
        this.content = "";
        this.timestamp = 0L;
        this.url = "";
        this.thumbUrl = "";
        this.jumpUrl = "";
        this.type = 0;
        this.subType = 0;
        // picItems and extraPicItems take the shared array from TPicItem.getEmptyArray, while
        // picList and videoCoverList get new zero-length arrays; in every case the length is 0 and
        // nothing is written.
        this.picItems = TPicItem.getEmptyArray();
        this.status = 0;
        this.extraPicItems = TPicItem.getEmptyArray();
        this.actionType = 0;
        this.originalTextAuthor = "";
        this.originalTextType = 0;
        this.picList = new TPicItem[0];
        this.schema = "";
        this.source = "";
        this.timeStamp = 0L;
        this.videoCoverList = new TPicItem[0];
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.title.equals("")) {
            output.writeString(1, this.title);
        }
        if (!this.content.equals("")) {
            output.writeString(2, this.content);
        }
        if (this.timestamp != 0L) {
            output.writeInt64(3, this.timestamp);
        }
        if (!this.url.equals("")) {
            output.writeString(4, this.url);
        }
        if (!this.thumbUrl.equals("")) {
            output.writeString(5, this.thumbUrl);
        }
        if (!this.jumpUrl.equals("")) {
            output.writeString(6, this.jumpUrl);
        }
        if (this.type != 0) {
            output.writeInt32(7, this.type);
        }
        if (this.subType != 0) {
            output.writeInt32(8, this.subType);
        }
        // Null elements are skipped rather than written, so a parsed copy can hold fewer entries
        // than the array that was sent.
        if ((this.picItems != null) && (this.picItems.length > 0)) {
            for (int i = 0; i < this.picItems.length; ++i) {
                TPicItem element = this.picItems[i];
                if (element != null) {
                    output.writeMessage(9, element);
                }
            }
        }
        if (this.status != 0) {
            output.writeInt32(10, this.status);
        }
        if ((this.extraPicItems != null) && (this.extraPicItems.length > 0)) {
            for (int i = 0; i < this.extraPicItems.length; ++i) {
                TPicItem element = this.extraPicItems[i];
                if (element != null) {
                    output.writeMessage(11, element);
                }
            }
        }
        if (this.actionType != 0) {
            output.writeInt32(12, this.actionType);
        }
        if (!this.originalTextAuthor.equals("")) {
            output.writeString(13, this.originalTextAuthor);
        }
        if (this.originalTextType != 0) {
            output.writeInt32(14, this.originalTextType);
        }
        if (this.picList != null) {
            for (int picListIndex = 0; picListIndex < this.picList.length; picListIndex++) {
                if (this.picList[picListIndex] != null) {
                    output.writeMessage(15, this.picList[picListIndex]);
                }
            }
        }
        if (!this.schema.equals("")) {
            output.writeString(16, this.schema);
        }
        if (!this.source.equals("")) {
            output.writeString(17, this.source);
        }
        if (this.timeStamp != 0L) {
            output.writeInt64(18, this.timeStamp);
        }
        if (this.videoCoverList != null) {
            for (int videoCoverListIndex = 0; videoCoverListIndex < this.videoCoverList.length; videoCoverListIndex++) {
                if (this.videoCoverList[videoCoverListIndex] != null) {
                    output.writeMessage(19, this.videoCoverList[videoCoverListIndex]);
                }
            }
        }
        // Appends whatever the base class contributes after the known fields.
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if (!this.content.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.content);
        }
        if (this.timestamp != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.timestamp);
        }
        if (!this.url.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.url);
        }
        if (!this.thumbUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.thumbUrl);
        }
        if (!this.jumpUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.jumpUrl);
        }
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.type);
        }
        if (this.subType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, this.subType);
        }
        // Each element costs its tag, its length varint and its own serialized size, which the
        // nested message computes and caches.
        if ((this.picItems != null) && (this.picItems.length > 0)) {
            for (int i = 0; i < this.picItems.length; ++i) {
                TPicItem element = this.picItems[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(9, element);
                }
            }
        }
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, this.status);
        }
        if ((this.extraPicItems != null) && (this.extraPicItems.length > 0)) {
            for (int i = 0; i < this.extraPicItems.length; ++i) {
                TPicItem element = this.extraPicItems[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(11, element);
                }
            }
        }
        if (this.actionType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, this.actionType);
        }
        if (!this.originalTextAuthor.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(13, this.originalTextAuthor);
        }
        if (this.originalTextType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(14, this.originalTextType);
        }
        if (this.picList != null) {
            for (int picListIndex = 0; picListIndex < this.picList.length; picListIndex++) {
                if (this.picList[picListIndex] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(15, this.picList[picListIndex]);
                }
            }
        }
        if (!this.schema.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(16, this.schema);
        }
        if (!this.source.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(17, this.source);
        }
        if (this.timeStamp != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(18, this.timeStamp);
        }
        if (this.videoCoverList != null) {
            for (int videoCoverListIndex = 0; videoCoverListIndex < this.videoCoverList.length; videoCoverListIndex++) {
                if (this.videoCoverList[videoCoverListIndex] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(19, this.videoCoverList[videoCoverListIndex]);
                }
            }
        }
        return size;
    }

    @Override
    public TMsgBaseInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag returns 0 at the end of input, which the case 0 branch turns into a normal
            // return.
            int tag = input.readTag();
            switch (tag) {
                case 96: {
                    this.actionType = input.readInt32();
                    break;
                }
                case 106: {
                    this.originalTextAuthor = input.readString();
                    break;
                }
                case 112: {
                    this.originalTextType = input.readInt32();
                    break;
                }
                case 122: {
                    // getRepeatedFieldArrayLength counts how many consecutive entries with tag 122
                    // follow and then returns to the current position, so the array can be sized
                    // once.
                    int picListCount = WireFormatNano.getRepeatedFieldArrayLength(input, 122);
                    int picListOld = this.picList == null ? 0 : this.picList.length;
                    // Appends to any existing entries. With 2 old items and 3 new ones the array
                    // has length 5; indices 2 and 3 are filled in the loop and index 4 after it.
                    TPicItem[] picListArray = new TPicItem[picListOld + picListCount];
                    if (picListOld != 0) {
                        System.arraycopy(this.picList, 0, picListArray, 0, picListOld);
                    }
                    // Each element except the last reads its message and then consumes the tag 122
                    // that is known to follow. The last element leaves the next tag for the outer
                    // readTag, which keeps the outer loop in step.
                    for (int picListIndex = picListOld; picListIndex < picListArray.length - 1; picListIndex++) {
                        picListArray[picListIndex] = new TPicItem();
                        input.readMessage(picListArray[picListIndex]);
                        input.readTag();
                    }
                    picListArray[picListArray.length - 1] = new TPicItem();
                    input.readMessage(picListArray[picListArray.length - 1]);
                    this.picList = picListArray;
                    break;
                }
                case 130: {
                    this.schema = input.readString();
                    break;
                }
                case 138: {
                    this.source = input.readString();
                    break;
                }
                case 144: {
                    this.timeStamp = input.readInt64();
                    break;
                }
                case 154: {
                    // Same counting and append pattern as picList, here for tag 154 (field 19).
                    int videoCoverListCount = WireFormatNano.getRepeatedFieldArrayLength(input, 154);
                    int videoCoverListOld = this.videoCoverList == null ? 0 : this.videoCoverList.length;
                    TPicItem[] videoCoverListArray = new TPicItem[videoCoverListOld + videoCoverListCount];
                    if (videoCoverListOld != 0) {
                        System.arraycopy(this.videoCoverList, 0, videoCoverListArray, 0, videoCoverListOld);
                    }
                    for (int videoCoverListIndex = videoCoverListOld; videoCoverListIndex < videoCoverListArray.length - 1; videoCoverListIndex++) {
                        videoCoverListArray[videoCoverListIndex] = new TPicItem();
                        input.readMessage(videoCoverListArray[videoCoverListIndex]);
                        input.readTag();
                    }
                    videoCoverListArray[videoCoverListArray.length - 1] = new TPicItem();
                    input.readMessage(videoCoverListArray[videoCoverListArray.length - 1]);
                    this.videoCoverList = videoCoverListArray;
                    break;
                }
                case 0:
                    return this;
                case 10:
                    this.title = input.readString();
                    break;
                case 18:
                    this.content = input.readString();
                    break;
                case 24:
                    this.timestamp = input.readInt64();
                    break;
                case 34:
                    this.url = input.readString();
                    break;
                case 42:
                    this.thumbUrl = input.readString();
                    break;
                case 50:
                    this.jumpUrl = input.readString();
                    break;
                case 56:
                    this.type = input.readInt32();
                    break;
                case 64:
                    this.subType = input.readInt32();
                    break;
                case 74:
                    // Same counting and append pattern for picItems, tag 74 (field 9). A null
                    // existing array counts as zero old items.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                    TPicItem[] items = new TPicItem[arrayLength + (this.picItems == null ? 0 : this.picItems.length)];
                    if (this.picItems != null) {
                        System.arraycopy(this.picItems, 0, items, 0, this.picItems.length);
                    }
                    int idx = this.picItems == null ? 0 : this.picItems.length;
                    for (; idx < items.length - 1; ++idx) {
                        items[idx] = new TPicItem();
                        input.readMessage(items[idx]);
                        // skip the tag that precedes the next repeated element
                        input.readTag();
                    }
                    items[idx] = new TPicItem();
                    input.readMessage(items[idx]);
                    this.picItems = items;
                    break;
                case 80:
                    this.status = input.readInt32();
                    break;
                case 90:
                    // Same pattern again for extraPicItems, tag 90 (field 11).
                    int arrayLength1 = WireFormatNano.getRepeatedFieldArrayLength(input, 90);
                    TPicItem[] items1 = new TPicItem[arrayLength1 + (this.extraPicItems == null ? 0 : this.extraPicItems.length)];
                    if (this.extraPicItems != null) {
                        System.arraycopy(this.extraPicItems, 0, items1, 0, this.extraPicItems.length);
                    }
                    int idx1 = this.extraPicItems == null ? 0 : this.extraPicItems.length;
                    for (; idx1 < items1.length - 1; ++idx1) {
                        items1[idx1] = new TPicItem();
                        input.readMessage(items1[idx1]);
                        // skip the tag that precedes the next repeated element
                        input.readTag();
                    }
                    items1[idx1] = new TPicItem();
                    input.readMessage(items1[idx1]);
                    this.extraPicItems = items1;
                    break;
                default:
                    // Unknown tags are skipped and not kept, so they are not written back out. A
                    // false return, which the library gives for an end-group tag, ends parsing of
                    // this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
