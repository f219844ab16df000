/*
 * Holds a message as protobuf nano fields 1 to 10: title, summary, url, several int fields, an id
 * and two repeated lists of TPicItem. clear sets both lists to TPicItem.getEmptyArray(). writeTo
 * and computeSerializedSize walk the fields in the same order and write each non-null list entry
 * as its own field 6 or field 10 record. mergeFrom reads scalars by tag and grows the two arrays
 * in batches of consecutive same-tag records, keeping items already present.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class PlainMsg extends MessageNano {
    public String title;
    public String summary;
    public String url;
    public int msgType;
    public long msgId;
    /**
     * Repeated field 6. It may hold null entries, which writeTo and computeSerializedSize skip.
     */
    public TPicItem[] pictures;
    public int flags;
    public int state;
    public int priority;
    public TPicItem[] attachments;

    public PlainMsg() {
        this.clear();
    }

    public PlainMsg clear() {
        this.title = "";
        this.summary = "";
        this.url = "";
        this.msgType = 0;
        this.msgId = 0L;
        // Both lists start as arrays rather than null, though writeTo and computeSerializedSize
        // also accept null arrays.
        this.pictures = TPicItem.getEmptyArray();
        this.flags = 0;
        this.state = 0;
        this.priority = 0;
        this.attachments = TPicItem.getEmptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.title.equals("")) {
            output.writeString(1, this.title);
        }

        if (!this.summary.equals("")) {
            output.writeString(2, this.summary);
        }

        if (!this.url.equals("")) {
            output.writeString(3, this.url);
        }

        if (this.msgType != 0) {
            output.writeInt32(4, this.msgType);
        }

        if (this.msgId != 0L) {
            output.writeInt64(5, this.msgId);
        }

        int index;
        TPicItem item;
        // A null or empty list writes nothing. Each non-null entry becomes one tag-6 record, so
        // three entries produce three records and a reader rebuilds a three-item array.
        if (this.pictures != null && this.pictures.length > 0) {
            for (index = 0; index < this.pictures.length; ++index) {
                item = this.pictures[index];
                if (item != null) {
                    // Null entries are skipped, so the reader's array can be shorter than this
                    // one.
                    output.writeMessage(6, item);
                }
            }
        }

        if (this.flags != 0) {
            output.writeInt32(7, this.flags);
        }

        if (this.state != 0) {
            output.writeInt32(8, this.state);
        }

        if (this.priority != 0) {
            output.writeInt32(9, this.priority);
        }

        // Attachments follow the same rule under field 10.
        if (this.attachments != null && this.attachments.length > 0) {
            for (index = 0; index < this.attachments.length; ++index) {
                item = this.attachments[index];
                if (item != null) {
                    output.writeMessage(10, item);
                }
            }
        }

        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }

        if (!this.summary.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.summary);
        }

        if (!this.url.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.url);
        }

        if (this.msgType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.msgType);
        }

        if (this.msgId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, this.msgId);
        }

        // index and item serve both loops, as in writeTo; this method must skip the same null
        // entries that writeTo skips.
        int index;
        TPicItem item;
        if (this.pictures != null && this.pictures.length > 0) {
            for (index = 0; index < this.pictures.length; ++index) {
                item = this.pictures[index];
                if (item != null) {
                    // Each entry costs its tag byte, a length prefix and its own serialized size.
                    size += CodedOutputByteBufferNano.computeMessageSize(6, item);
                }
            }
        }

        if (this.flags != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.flags);
        }

        if (this.state != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, this.state);
        }

        if (this.priority != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, this.priority);
        }

        if (this.attachments != null && this.attachments.length > 0) {
            for (index = 0; index < this.attachments.length; ++index) {
                item = this.attachments[index];
                if (item != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(10, item);
                }
            }
        }

        return size;
    }

    // Reads fields until tag 0 or an unskippable tag; repeated items are appended to the existing arrays.
    public PlainMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.title = input.readString();
                    break;
                case 18:
                    this.summary = input.readString();
                    break;
                case 26:
                    this.url = input.readString();
                    break;
                case 32:
                    this.msgType = input.readInt32();
                    break;
                case 40:
                    this.msgId = input.readInt64();
                    break;
                case 50:
                    // Counts how many consecutive records carry tag 50, starting with the one just
                    // read, without consuming them; the result is at least 1.
                    int pictureCount = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                    // Existing pictures are kept and the new ones appended after them. With 2
                    // already stored and 3 records in the run, the new array has 5 slots and fills
                    // slots 2, 3 and 4.
                    int pictureIndex = this.pictures == null ? 0 : this.pictures.length;
                    TPicItem[] newPictures = new TPicItem[pictureIndex + pictureCount];
                    if (pictureIndex != 0) {
                        System.arraycopy(this.pictures, 0, newPictures, 0, pictureIndex);
                    }

                    // Reads every item but the last, then consumes the next tag, which the count
                    // guarantees is another 50.
                    while (pictureIndex < newPictures.length - 1) {
                        newPictures[pictureIndex] = new TPicItem();
                        input.readMessage(newPictures[pictureIndex]);
                        input.readTag();
                        ++pictureIndex;
                    }

                    // The last item is read without consuming a tag, so the outer loop's readTag
                    // gets the next field's tag.
                    newPictures[pictureIndex] = new TPicItem();
                    input.readMessage(newPictures[pictureIndex]);
                    // The field is replaced only after all items are read, so an IOException
                    // partway through a batch leaves the old array in place.
                    this.pictures = newPictures;
                    break;
                case 56:
                    this.flags = input.readInt32();
                    break;
                case 64:
                    this.state = input.readInt32();
                    break;
                case 72:
                    this.priority = input.readInt32();
                    break;
                case 82:
                    // 82 is field 10 with wire type 2 (10 × 8 + 2); this batch works exactly like
                    // the pictures case, appending after any existing attachments.
                    int attachmentCount = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                    int attachmentIndex = this.attachments == null ? 0 : this.attachments.length;
                    TPicItem[] newAttachments = new TPicItem[attachmentIndex + attachmentCount];
                    if (attachmentIndex != 0) {
                        System.arraycopy(this.attachments, 0, newAttachments, 0, attachmentIndex);
                    }

                    while (attachmentIndex < newAttachments.length - 1) {
                        newAttachments[attachmentIndex] = new TPicItem();
                        input.readMessage(newAttachments[attachmentIndex]);
                        input.readTag();
                        ++attachmentIndex;
                    }

                    newAttachments[attachmentIndex] = new TPicItem();
                    input.readMessage(newAttachments[attachmentIndex]);
                    this.attachments = newAttachments;
                    break;
                default:
                    // Unknown fields are skipped and not kept. A false result, which ends the read
                    // early, is returned only for a tag that cannot be skipped.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
