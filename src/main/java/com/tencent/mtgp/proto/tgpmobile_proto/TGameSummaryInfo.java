/*
 * Bundles a summary id, title, description, game id, one optional video message and two repeated
 * message lists for the nano protobuf runtime: pictures as field 3 and tags as field 5. writeTo
 * emits each list element as its own length-delimited entry under the list's field number,
 * skipping null elements, and computeSerializedSize counts the same entries. mergeFrom appends
 * incoming list entries to whatever the arrays already hold rather than replacing them.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TGameSummaryInfo extends MessageNano {
    public TGamePicInfo[] pics;
    public long summaryId;
    public TGameTagInfo[] tags;
    public String title;
    public TGameVideoInfo video;
    public String description;
    public long gameId;

    public TGameSummaryInfo() {
        clear();
    }

    public TGameSummaryInfo clear() {
        this.summaryId = 0;
        this.title = "";
        // The lists start as the shared zero-length arrays of their element types, so after
        // clear() they are empty and non-null.
        this.pics = TGamePicInfo.getEmptyArrayCache();
        this.video = null;
        this.tags = TGameTagInfo.getEmptyArrayCache();
        this.description = "";
        this.gameId = 0L;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int j;
        if (this.summaryId != 0) {
            output.writeInt64(1, this.summaryId);
        }
        if (!this.title.equals("")) {
            output.writeString(2, this.title);
        }
        // The null check covers a caller assigning null to the public array. Null elements are
        // skipped, so an array of three with one null writes two entries.
        if (this.pics != null && this.pics.length > 0) {
            for (j = 0; j < this.pics.length; j++) {
                TGamePicInfo element = this.pics[j];
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        if (this.video != null) {
            output.writeMessage(4, this.video);
        }
        // Tags follow the video in field order. Each element is tagged 5 on its own rather than
        // written as a packed block.
        if (this.tags != null && this.tags.length > 0) {
            for (j = 0; j < this.tags.length; j++) {
                TGameTagInfo element2 = this.tags[j];
                if (element2 != null) {
                    output.writeMessage(5, element2);
                }
            }
        }
        if (!this.description.equals("")) {
            output.writeString(6, this.description);
        }
        if (this.gameId != 0L) {
            output.writeInt64(7, this.gameId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.summaryId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.summaryId);
        }
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
        }
        if (this.pics != null && this.pics.length > 0) {
            // Each non-null element adds its tag byte, its length varint and its own size,
            // matching the loop in writeTo.
            for (int i2 = 0; i2 < this.pics.length; i2++) {
                TGamePicInfo element = this.pics[i2];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
        }
        if (this.video != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.video);
        }
        if (this.tags != null && this.tags.length > 0) {
            for (int i3 = 0; i3 < this.tags.length; i3++) {
                TGameTagInfo element2 = this.tags[i3];
                if (element2 != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, element2);
                }
            }
        }
        if (!this.description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.description);
        }
        if (this.gameId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(7, this.gameId);
        }
        return size;
    }

    public TGameSummaryInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // 50 and 56 are fields 6 and 7, as length-delimited and varint. Placing them first
                // in the switch has no effect on matching.
                case 50: {
                    this.description = input.readString();
                    break;
                }
                case 56: {
                    this.gameId = input.readInt64();
                    break;
                }
                case 0:
                    return this;
                case 8:
                    this.summaryId = input.readInt64();
                    break;
                case 18:
                    this.title = input.readString();
                    break;
                case 26:
                    // Counts how many entries with tag 26 stand in a row, starting with the one
                    // just read, then rewinds the input so they can be read below.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = this.pics == null ? 0 : this.pics.length;
                    // The new array holds the old elements followed by the new ones. With two
                    // pictures held and three incoming, it has five slots, and reading starts at
                    // index 2.
                    TGamePicInfo[] newArray = new TGamePicInfo[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.pics, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new TGamePicInfo();
                        input.readMessage(newArray[i]);
                        // Between consecutive entries, the tag of the next one is consumed so that
                        // readMessage sees its payload. The last entry is read without this step,
                        // leaving the following tag for the outer loop's readTag.
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new TGamePicInfo();
                    input.readMessage(newArray[i]);
                    this.pics = newArray;
                    break;
                case 34:
                    // A later video field merges into the existing video object.
                    if (this.video == null) {
                        this.video = new TGameVideoInfo();
                    }
                    input.readMessage(this.video);
                    break;
                case 42:
                    // Applies the same counting and growth as for pictures to tag 42, field 5.
                    int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    int i2 = this.tags == null ? 0 : this.tags.length;
                    TGameTagInfo[] newArray2 = new TGameTagInfo[(arrayLength2 + i2)];
                    if (i2 != 0) {
                        System.arraycopy(this.tags, 0, newArray2, 0, i2);
                    }
                    while (i2 < newArray2.length - 1) {
                        newArray2[i2] = new TGameTagInfo();
                        input.readMessage(newArray2[i2]);
                        input.readTag();
                        i2++;
                    }
                    newArray2[i2] = new TGameTagInfo();
                    input.readMessage(newArray2[i2]);
                    this.tags = newArray2;
                    break;
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }
}
