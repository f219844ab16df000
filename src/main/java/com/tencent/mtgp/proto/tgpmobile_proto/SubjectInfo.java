package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Protobuf nano message. tags is repeated; all other fields are left out when they hold their
 * default.
 */
public final class SubjectInfo extends MessageNano {
    /**
     * Volatile so the lazily built empty array is seen fully by other threads.
     */
    private static volatile SubjectInfo[] emptyArrayCache;

    public static SubjectInfo[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.c) {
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
    public String[] tags;
    public String banner;
    public String link;
    public String creator;
    public String ownerName;
    public String source;
    public String remark;

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return readFrom(input);
    }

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
        // Shared empty String array; a repeated field starts empty, not null.
        tags = WireFormatNano.f;
        banner = "";
        link = "";
        creator = "";
        ownerName = "";
        source = "";
        remark = "";
        // Resets the cached serialized size.
        n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        if (subjectId != 0L) {
            output.b(1, subjectId);
        }
        if (!title.equals("")) {
            output.a(2, title);
        }
        if (!cover.equals("")) {
            output.a(3, cover);
        }
        if (!intro.equals("")) {
            output.a(4, intro);
        }
        if (type != 0) {
            output.a(5, type);
        }
        if (startTime != 0L) {
            output.b(6, startTime);
        }
        if (endTime != 0L) {
            output.b(7, endTime);
        }
        if (status != 0) {
            output.a(8, status);
        }
        if (sortOrder != 0) {
            output.a(9, sortOrder);
        }
        // Null entries are skipped on write and also left out of the size, so the two stay equal.
        if (tags != null && tags.length > 0) {
            for (int i = 0; i < tags.length; i++) {
                String element = tags[i];
                if (element != null) {
                    // Each element is written with its own tag; they are not packed.
                    output.a(10, element);
                }
            }
        }
        if (!banner.equals("")) {
            output.a(11, banner);
        }
        if (!link.equals("")) {
            output.a(12, link);
        }
        if (!creator.equals("")) {
            output.a(13, creator);
        }
        if (!ownerName.equals("")) {
            output.a(14, ownerName);
        }
        if (!source.equals("")) {
            output.a(15, source);
        }
        if (!remark.equals("")) {
            output.a(16, remark);
        }
        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        if (subjectId != 0L) {
            size += CodedOutputByteBufferNano.d(1, subjectId);
        }
        if (!title.equals("")) {
            size += CodedOutputByteBufferNano.b(2, title);
        }
        if (!cover.equals("")) {
            size += CodedOutputByteBufferNano.b(3, cover);
        }
        if (!intro.equals("")) {
            size += CodedOutputByteBufferNano.b(4, intro);
        }
        if (type != 0) {
            size += CodedOutputByteBufferNano.c(5, type);
        }
        if (startTime != 0L) {
            size += CodedOutputByteBufferNano.d(6, startTime);
        }
        if (endTime != 0L) {
            size += CodedOutputByteBufferNano.d(7, endTime);
        }
        if (status != 0) {
            size += CodedOutputByteBufferNano.c(8, status);
        }
        if (sortOrder != 0) {
            size += CodedOutputByteBufferNano.c(9, sortOrder);
        }
        if (tags != null && tags.length > 0) {
            int dataSize = 0;
            int count = 0;
            for (int i = 0; i < tags.length; i++) {
                String element = tags[i];
                if (element != null) {
                    count++;
                    dataSize += CodedOutputByteBufferNano.b(element);
                }
            }
            size += dataSize;
            // Adds one tag byte per written element, since field 10 with wire type 2 gives tag 82,
            // which fits in one varint byte. Two elements with payloads of 4 and 6 bytes (length
            // prefixes included) give 10 + 2 = 12.
            size += 1 * count;
        }
        if (!banner.equals("")) {
            size += CodedOutputByteBufferNano.b(11, banner);
        }
        if (!link.equals("")) {
            size += CodedOutputByteBufferNano.b(12, link);
        }
        if (!creator.equals("")) {
            size += CodedOutputByteBufferNano.b(13, creator);
        }
        if (!ownerName.equals("")) {
            size += CodedOutputByteBufferNano.b(14, ownerName);
        }
        if (!source.equals("")) {
            size += CodedOutputByteBufferNano.b(15, source);
        }
        if (!remark.equals("")) {
            size += CodedOutputByteBufferNano.b(16, remark);
        }
        return size;
    }

    public SubjectInfo readFrom(CodedInputByteBufferNano input) {
        while (true) {
            // Fields 16 and above need a two-byte tag; remark's tag is 130 (16 << 3 | 2).
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    subjectId = input.e();
                    break;
                }
                case 18: {
                    title = input.h();
                    break;
                }
                case 26: {
                    cover = input.h();
                    break;
                }
                case 34: {
                    intro = input.h();
                    break;
                }
                case 40: {
                    type = input.f();
                    break;
                }
                case 48: {
                    startTime = input.e();
                    break;
                }
                case 56: {
                    endTime = input.e();
                    break;
                }
                case 64: {
                    status = input.f();
                    break;
                }
                case 72: {
                    sortOrder = input.f();
                    break;
                }
                case 82: {
                    // Counts how many consecutive tag-82 entries follow, so the array grows once,
                    // not once per element.
                    int arrayLength = WireFormatNano.b(input, 82);
                    // Appends to existing tags, since repeated fields merge across reads.
                    int i = tags == null ? 0 : tags.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(tags, 0, newArray, 0, i);
                    }
                    // Reads all but the last element, consuming the repeated tag after each; the
                    // last is read below so that the tag after the run is left for the main loop.
                    while (i < newArray.length - 1) {
                        newArray[i] = input.h();
                        input.a();
                        i++;
                    }
                    newArray[i] = input.h();
                    tags = newArray;
                    break;
                }
                case 90: {
                    banner = input.h();
                    break;
                }
                case 98: {
                    link = input.h();
                    break;
                }
                case 106: {
                    creator = input.h();
                    break;
                }
                case 114: {
                    ownerName = input.h();
                    break;
                }
                case 122: {
                    source = input.h();
                    break;
                }
                case 130: {
                    remark = input.h();
                    break;
                }
                default: {
                    // Unknown fields are skipped; a false result stops parsing.
                    if (!WireFormatNano.a(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
