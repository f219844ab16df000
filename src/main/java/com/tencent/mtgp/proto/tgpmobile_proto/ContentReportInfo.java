/*
 * Holds one content report as a protobuf nano message of nine int64 fields and three string
 * fields. The constructor runs clear(), so a new instance starts with every field at zero or "".
 * writeTo emits only fields that differ from those defaults, and computeSerializedSize adds up the
 * same fields under the same tests. If those tests ever differ, the cached size will not match the
 * bytes written. mergeFrom reads tags until the input ends and overwrites each known field it
 * meets.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Report record with twelve fields numbered 1 to 12; the field numbers in writeTo, computeSerializedSize and mergeFrom must
 * stay in step.
 */
public final class ContentReportInfo extends MessageNano {
    /**
     * Zero-length array shared by every emptyArray caller; volatile so a thread that sees it
     * non-null also sees the finished array.
     */
    private static volatile ContentReportInfo[] emptyCache;
    public long contentId;
    public long forumId;
    public long replyId;
    public String reportContent;
    public long reportId;
    public String reportReason;
    public long reportTime;
    public long reportType;
    public long reporterUin;
    public String remark;
    public long targetUin;
    public long topicId;

    /**
     * Double-checked lazy creation under InternalNano.LAZY_INIT_LOCK; the inner null test stops
     * two racing threads from each making an array, so all callers get one instance.
     */
    public static ContentReportInfo[] emptyArray() {
        if (emptyCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyCache == null) {
                    emptyCache = new ContentReportInfo[0];
                }
            }
        }
        return emptyCache;
    }

    public ContentReportInfo() {
        clear();
    }

    /**
     * Resets in place and returns this so calls chain, e.g. msg.clear().mergeFrom(input) to reuse
     * one instance for a fresh decode.
     */
    public ContentReportInfo clear() {
        this.reportId = 0;
        this.reportReason = "";
        this.reporterUin = 0;
        this.targetUin = 0;
        this.reportTime = 0;
        this.reportContent = "";
        this.contentId = 0;
        this.forumId = 0;
        this.topicId = 0;
        this.replyId = 0;
        this.reportType = 0;
        this.remark = "";
        // -1 marks the cached serialized size as unknown, so MessageNano recomputes it through
        // computeSerializedSize after the reset.
        this.cachedSize = -1;
        return this;
    }

    /**
     * Writes non-default fields in field-number order, then defers to super.writeTo; a reader
     * starting from clear() rebuilds the omitted zeros and "". String fields must be non-null,
     * because equals on a null field throws NullPointerException.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.reportId != 0) {
            // Negative values are still written; int64 encodes them as ten-byte varints, so
            // reportId -1 costs 1 tag byte plus 10.
            output.writeInt64(1, this.reportId);
        }
        if (!this.reportReason.equals("")) {
            output.writeString(2, this.reportReason);
        }
        if (this.reporterUin != 0) {
            output.writeInt64(3, this.reporterUin);
        }
        if (this.targetUin != 0) {
            output.writeInt64(4, this.targetUin);
        }
        if (this.reportTime != 0) {
            output.writeInt64(5, this.reportTime);
        }
        if (!this.reportContent.equals("")) {
            output.writeString(6, this.reportContent);
        }
        if (this.contentId != 0) {
            output.writeInt64(7, this.contentId);
        }
        if (this.forumId != 0) {
            output.writeInt64(8, this.forumId);
        }
        if (this.topicId != 0) {
            output.writeInt64(9, this.topicId);
        }
        if (this.replyId != 0) {
            output.writeInt64(10, this.replyId);
        }
        if (this.reportType != 0) {
            output.writeInt64(11, this.reportType);
        }
        if (!this.remark.equals("")) {
            output.writeString(12, this.remark);
        }
        super.writeTo(output);
    }

    /**
     * Starts from the base size and adds tag plus varint length per written field, e.g. reportId
     * 300 gives 1 + 2 = 3 bytes.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.reportId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.reportId);
        }
        if (!this.reportReason.equals("")) {
            // computeStringSize counts the tag, a length varint and the UTF-8 bytes, so "spam" in
            // field 2 costs 1 + 1 + 4 = 6.
            size += CodedOutputByteBufferNano.computeStringSize(2, this.reportReason);
        }
        if (this.reporterUin != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.reporterUin);
        }
        if (this.targetUin != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.targetUin);
        }
        if (this.reportTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, this.reportTime);
        }
        if (!this.reportContent.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.reportContent);
        }
        if (this.contentId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(7, this.contentId);
        }
        if (this.forumId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(8, this.forumId);
        }
        if (this.topicId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(9, this.topicId);
        }
        if (this.replyId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(10, this.replyId);
        }
        if (this.reportType != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(11, this.reportType);
        }
        if (!this.remark.equals("")) {
            // Returning early on the last field gives the same total as adding to size and falling
            // through.
            return size + CodedOutputByteBufferNano.computeStringSize(12, this.remark);
        }
        return size;
    }

    /**
     * Decodes into this instance without clearing it first. Fields absent from the input keep
     * their current values, and for a repeated tag the last value read wins.
     */
    public ContentReportInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each tag is (field number << 3) | wire type: 8 is field 1 as varint (1<<3|0), 18 is
            // field 2 length-delimited (2<<3|2), 98 is field 12 (12<<3|2).
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 at end of input; this break leaves the switch and reaches
                // return this.
                case 0:
                    break;
                case 8:
                    this.reportId = input.readInt64();
                    continue;
                case 18:
                    this.reportReason = input.readString();
                    continue;
                case 24:
                    this.reporterUin = input.readInt64();
                    continue;
                case 32:
                    this.targetUin = input.readInt64();
                    continue;
                case 40:
                    this.reportTime = input.readInt64();
                    continue;
                case 50:
                    this.reportContent = input.readString();
                    continue;
                case 56:
                    this.contentId = input.readInt64();
                    continue;
                case 64:
                    this.forumId = input.readInt64();
                    continue;
                case 72:
                    this.topicId = input.readInt64();
                    continue;
                case 80:
                    this.replyId = input.readInt64();
                    continue;
                case 88:
                    this.reportType = input.readInt64();
                    continue;
                case 98:
                    this.remark = input.readString();
                    continue;
                // A known field sent with another wire type also lands here, e.g. tag 10 (field 1
                // length-delimited), and is skipped rather than stored.
                default:
                    // Skip unknown fields; stop when they can no longer be skipped.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    continue;
            }
            // Reached only after a break: end of input, or an unknown tag that parseUnknownField
            // declined.
            return this;
        }
    }
}
