/*
 * Carries a sixteen-field protobuf nano message made of an id, several strings, int32 and int64
 * numbers, and one repeated string field holding tags. clear() resets every field, writeTo emits
 * the fields in number order while skipping defaults, computeSerializedSize mirrors that, and
 * mergeFrom decodes the tags back into fields. For the repeated field, mergeFrom appends to the
 * existing array instead of replacing it. A shared empty array is available through emptyArray().
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class SubjectInfo extends MessageNano {
    /**
     * Volatile so that double-checked locking publishes the fully built array to other threads.
     */
    private static volatile SubjectInfo[] emptyArrayCache;

    /**
     * Returns one lazily created zero-length array shared by all callers; the second null check
     * inside the lock stops two racing threads from each allocating one.
     */
    public static SubjectInfo[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new SubjectInfo[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public long subjectId;
    public String title;
    public String cover;
    public String intro;
    public int type;
    public long startTime;
    public long endTime;
    public int status;
    public int sortOrder;
    /**
     * May contain null entries; writeTo and computeSerializedSize skip them, so the number of
     * entries on the wire can be lower than the array length.
     */
    public String[] tags;
    public String banner;
    public String link;
    public String creator;
    public String ownerName;
    public String source;
    public String remark;

    public SubjectInfo() {
        clear();
    }

    public SubjectInfo clear() {
        subjectId = 0L;
        title = "";
        cover = "";
        intro = "";
        type = 0;
        startTime = 0L;
        endTime = 0L;
        status = 0;
        sortOrder = 0;
        // The library's empty array rather than null, so the length checks and the copy in
        // mergeFrom start from zero elements.
        tags = WireFormatNano.EMPTY_STRING_ARRAY;
        banner = "";
        link = "";
        creator = "";
        ownerName = "";
        source = "";
        remark = "";
        // -1 marks the cached size as stale after the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (subjectId != 0L) {
            output.writeInt64(1, subjectId);
        }
        if (!title.equals("")) {
            output.writeString(2, title);
        }
        if (!cover.equals("")) {
            output.writeString(3, cover);
        }
        if (!intro.equals("")) {
            output.writeString(4, intro);
        }
        if (type != 0) {
            output.writeInt32(5, type);
        }
        if (startTime != 0L) {
            output.writeInt64(6, startTime);
        }
        if (endTime != 0L) {
            output.writeInt64(7, endTime);
        }
        if (status != 0) {
            output.writeInt32(8, status);
        }
        if (sortOrder != 0) {
            output.writeInt32(9, sortOrder);
        }
        // Each non-null element is written as its own field-10 entry rather than packed; an
        // empty-string element is still written, unlike the single string fields, which skip "".
        if (tags != null && tags.length > 0) {
            for (int i = 0; i < tags.length; i++) {
                String element = tags[i];
                if (element != null) {
                    output.writeString(10, element);
                }
            }
        }
        if (!banner.equals("")) {
            output.writeString(11, banner);
        }
        if (!link.equals("")) {
            output.writeString(12, link);
        }
        if (!creator.equals("")) {
            output.writeString(13, creator);
        }
        if (!ownerName.equals("")) {
            output.writeString(14, ownerName);
        }
        if (!source.equals("")) {
            output.writeString(15, source);
        }
        if (!remark.equals("")) {
            output.writeString(16, remark);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must stay in step with writeTo, using the same default checks and the same null-skipping
        // for tags.
        int size = super.computeSerializedSize();
        if (subjectId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, subjectId);
        }
        if (!title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, title);
        }
        if (!cover.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, cover);
        }
        if (!intro.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, intro);
        }
        if (type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, type);
        }
        if (startTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(6, startTime);
        }
        if (endTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(7, endTime);
        }
        if (status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, status);
        }
        if (sortOrder != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, sortOrder);
        }
        // Example: tags {"a", null, "bc"} gives count 2 and dataSize (1+1)+(1+2)=5, so the field
        // adds 5+2=7 bytes.
        if (tags != null && tags.length > 0) {
            int dataSize = 0;
            int count = 0;
            for (int i = 0; i < tags.length; i++) {
                String element = tags[i];
                if (element != null) {
                    count++;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
            }
            size += dataSize;
            // Tag 82 fits in one varint byte, which is why each written element adds exactly one
            // byte for its tag.
            size += 1 * count;
        }
        if (!banner.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(11, banner);
        }
        if (!link.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(12, link);
        }
        if (!creator.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(13, creator);
        }
        if (!ownerName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(14, ownerName);
        }
        if (!source.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(15, source);
        }
        if (!remark.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(16, remark);
        }
        return size;
    }

    public SubjectInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Single fields take the last value seen; for fields 1 to 9 the tag is the field
            // number times 8, plus 2 for the string fields, e.g. 40 is field 5 varint.
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    subjectId = input.readInt64();
                    break;
                }
                case 18: {
                    title = input.readString();
                    break;
                }
                case 26: {
                    cover = input.readString();
                    break;
                }
                case 34: {
                    intro = input.readString();
                    break;
                }
                case 40: {
                    type = input.readInt32();
                    break;
                }
                case 48: {
                    startTime = input.readInt64();
                    break;
                }
                case 56: {
                    endTime = input.readInt64();
                    break;
                }
                case 64: {
                    status = input.readInt32();
                    break;
                }
                case 72: {
                    sortOrder = input.readInt32();
                    break;
                }
                case 82: {
                    // Counts the consecutive field-10 entries ahead, including the one whose tag
                    // was just read, so the array is grown only once; the library restores the
                    // read position afterwards.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                    // New entries go after any tags already present, so merging two inputs
                    // accumulates both lists.
                    int i = tags == null ? 0 : tags.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(tags, 0, newArray, 0, i);
                    }
                    // Every entry except the last is followed by reading its next tag, which is
                    // known to be 82. Example: with 1 existing tag and 3 incoming, the length is
                    // 4, index 0 is copied, the loop fills 1 and 2, and the line below fills 3.
                    while (i < newArray.length - 1) {
                        newArray[i] = input.readString();
                        input.readTag();
                        i++;
                    }
                    // The last string is read without consuming the following tag, so the outer
                    // loop's readTag gets whatever field comes next.
                    newArray[i] = input.readString();
                    tags = newArray;
                    break;
                }
                case 90: {
                    banner = input.readString();
                    break;
                }
                case 98: {
                    link = input.readString();
                    break;
                }
                case 106: {
                    creator = input.readString();
                    break;
                }
                case 114: {
                    ownerName = input.readString();
                    break;
                }
                case 122: {
                    source = input.readString();
                    break;
                }
                // Field 16 pushes the tag above 127, so 130 travels as a two-byte varint; the
                // switch compares the decoded value, not the raw bytes.
                case 130: {
                    remark = input.readString();
                    break;
                }
                default: {
                    // Unknown tags are skipped; a false return, as for an end-group tag, stops
                    // parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
