/*
 * Holds extra game details as a protobuf-nano message. It combines text fields, one nested video
 * message and two repeated lists of TPicItem: pics (field 4) and screenShots (field 10). clear(),
 * run by the constructor, leaves both lists as zero-length arrays, so the write and size loops do
 * nothing until they are filled. writeTo() emits one tagged entry per non-null list element, and
 * computeSerializedSize() skips the same nulls. mergeFrom() appends each run of repeated entries
 * to whatever the list already holds.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGameExtroInfo extends MessageNano {
    public long timestamp;
    public String title;
    public String description;
    /**
     * A repeated field: each non-null element becomes its own field-4 entry on the wire. Parsing
     * appends to this array rather than replacing it.
     */
    public TPicItem[] pics;
    public TGameVideoInfo video;
    public String extra;
    public String desc;
    public String gameCp;
    public String gameType;
    public TPicItem[] screenShots;
    public String summary;
    public String videoTime;

    public TGameExtroInfo() {
        this.clear();
    }

    public TGameExtroInfo clear() {
        this.timestamp = 0L;
        this.title = "";
        this.description = "";
        // Both lists start non-null and empty. pics takes the shared array from
        // TPicItem.getEmptyArray(), and screenShots gets a new zero-length array.
        this.pics = TPicItem.getEmptyArray();
        this.video = null;
        this.extra = "";
        this.desc = "";
        this.gameCp = "";
        this.gameType = "";
        this.screenShots = new TPicItem[0];
        this.summary = "";
        this.videoTime = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.timestamp != 0L) {
            output.writeInt64(1, this.timestamp);
        }

        if (!this.title.equals("")) {
            output.writeString(2, this.title);
        }

        if (!this.description.equals("")) {
            output.writeString(3, this.description);
        }

        MessageNano element;
        int i;
        // Null elements are skipped without writing anything, so an array like {a, null, b}
        // arrives at a reader as two entries.
        if (this.pics != null && this.pics.length > 0) {
            for(i = 0; i < this.pics.length; i++) {
                element = this.pics[i];
                if (element != null) {
                    output.writeMessage(4, element);
                }
            }
        }

        if (this.video != null) {
            output.writeMessage(5, this.video);
        }

        if (!this.extra.equals("")) {
            output.writeString(6, this.extra);
        }

        if (!this.desc.equals("")) {
            output.writeString(7, this.desc);
        }
        if (!this.gameCp.equals("")) {
            output.writeString(8, this.gameCp);
        }
        if (!this.gameType.equals("")) {
            output.writeString(9, this.gameType);
        }
        // Writes each non-null screenshot as a separate field-10 entry; this must skip the same
        // elements as the sizing loop below.
        if (this.screenShots != null) {
            for (int screenShotsIndex = 0; screenShotsIndex < this.screenShots.length; screenShotsIndex++) {
                if (this.screenShots[screenShotsIndex] != null) {
                    output.writeMessage(10, this.screenShots[screenShotsIndex]);
                }
            }
        }
        if (!this.summary.equals("")) {
            output.writeString(11, this.summary);
        }
        if (!this.videoTime.equals("")) {
            output.writeString(12, this.videoTime);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.timestamp != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.timestamp);
        }

        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
        }

        if (!this.description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.description);
        }

        MessageNano element;
        int i;
        // Adds one tagged, length-prefixed entry per non-null element, which matches the elements
        // writeTo() writes.
        if (this.pics != null && this.pics.length > 0) {
            for(i = 0; i < this.pics.length; i++) {
                element = this.pics[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                }
            }
        }

        if (this.video != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.video);
        }

        if (!this.extra.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.extra);
        }

        if (!this.desc.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.desc);
        }
        if (!this.gameCp.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.gameCp);
        }
        if (!this.gameType.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.gameType);
        }
        if (this.screenShots != null) {
            for (int screenShotsIndex = 0; screenShotsIndex < this.screenShots.length; screenShotsIndex++) {
                if (this.screenShots[screenShotsIndex] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(10, this.screenShots[screenShotsIndex]);
                }
            }
        }
        if (!this.summary.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(11, this.summary);
        }
        if (!this.videoTime.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(12, this.videoTime);
        }
        return size;
    }

    /**
     * Reads tags until 0. For the two lists, a run of consecutive identical tags is read in one
     * pass and appended to the existing array. Single-value fields are overwritten, and video is
     * merged into its existing object.
     */
    public TGameExtroInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            int numValues;
            int i;
            switch (tag) {
                case 58: {
                    this.desc = input.readString();
                    break;
                }
                case 66: {
                    this.gameCp = input.readString();
                    break;
                }
                case 74: {
                    this.gameType = input.readString();
                    break;
                }
                case 82: {
                    // getRepeatedFieldArrayLength() counts the consecutive entries with tag 82,
                    // including the one whose tag was just read, and leaves the input where it
                    // was. For example, with 2 screenshots already held and 3 incoming entries,
                    // the new array has length 5.
                    int screenShotsCount = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                    int screenShotsOld = this.screenShots == null ? 0 : this.screenShots.length;
                    TPicItem[] screenShotsArray = new TPicItem[screenShotsOld + screenShotsCount];
                    if (screenShotsOld != 0) {
                        System.arraycopy(this.screenShots, 0, screenShotsArray, 0, screenShotsOld);
                    }
                    // Continuing the example, the loop fills indices 2 and 3, reading and
                    // discarding the tag that follows each entry. Index 4 is filled after the loop
                    // with no tag read, so the outer readTag() gets the next field.
                    for (int screenShotsIndex = screenShotsOld; screenShotsIndex < screenShotsArray.length - 1; screenShotsIndex++) {
                        screenShotsArray[screenShotsIndex] = new TPicItem();
                        input.readMessage(screenShotsArray[screenShotsIndex]);
                        input.readTag();
                    }
                    // The last slot is always filled outside the loop, which relies on the count
                    // being at least 1; the current tag itself guarantees that.
                    screenShotsArray[screenShotsArray.length - 1] = new TPicItem();
                    input.readMessage(screenShotsArray[screenShotsArray.length - 1]);
                    this.screenShots = screenShotsArray;
                    break;
                }
                case 90: {
                    this.summary = input.readString();
                    break;
                }
                case 98: {
                    this.videoTime = input.readString();
                    break;
                }
                case 0:
                    return this;
                case 8:
                    this.timestamp = input.readInt64();
                    break;
                case 18:
                    this.title = input.readString();
                    break;
                case 26:
                    this.description = input.readString();
                    break;
                case 34:
                    // numValues counts this entry and the consecutive field-4 entries after it, so
                    // new pics are appended after the i existing ones.
                    numValues = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    i = this.pics == null ? 0 : this.pics.length;
                    TPicItem[] newArray = new TPicItem[i + numValues];
                    if (i != 0) {
                        System.arraycopy(this.pics, 0, newArray, 0, i);
                    }

                    // Between elements the next tag is read and discarded, since it is known to be
                    // 34. After the last element no tag is read, so the outer loop's input.readTag()
                    // picks up the following tag.
                    while(i < newArray.length - 1) {
                        newArray[i] = new TPicItem();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        ++i;
                    }

                    newArray[i] = new TPicItem();
                    input.readMessage(newArray[i]);
                    this.pics = newArray;
                    break;
                case 42:
                    // The video object is created only when absent, so a second field-5 entry
                    // merges into the first rather than replacing it.
                    if (this.video == null) {
                        this.video = new TGameVideoInfo();
                    }

                    input.readMessage(this.video);
                    break;
                case 50:
                    this.extra = input.readString();
                    break;
                // Unlisted tags are skipped and parsing continues; a false result from
                // parseUnknownField() stops it.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
