package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Report record with twelve fields numbered 1 to 12; the field numbers in a, b and readFrom must
 * stay in step.
 */
public final class ContentReportInfo extends MessageNano {
    /**
     * Shared zero-length array, created at most once under the lock and reused by every caller.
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
     * Double-checked creation; the volatile field makes the first-created array visible to other
     * threads.
     */
    public static ContentReportInfo[] emptyArray() {
        if (emptyCache == null) {
            synchronized (InternalNano.c) {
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
     * Resets every field to its zero value and sets n to -1 before reuse.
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
        this.n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        // Zero numbers and empty strings are never written, so a reader cannot tell them apart
        // from absent fields.
        if (this.reportId != 0) {
            output.b(1, this.reportId);
        }
        if (!this.reportReason.equals("")) {
            output.a(2, this.reportReason);
        }
        if (this.reporterUin != 0) {
            output.b(3, this.reporterUin);
        }
        if (this.targetUin != 0) {
            output.b(4, this.targetUin);
        }
        if (this.reportTime != 0) {
            output.b(5, this.reportTime);
        }
        if (!this.reportContent.equals("")) {
            output.a(6, this.reportContent);
        }
        if (this.contentId != 0) {
            output.b(7, this.contentId);
        }
        if (this.forumId != 0) {
            output.b(8, this.forumId);
        }
        if (this.topicId != 0) {
            output.b(9, this.topicId);
        }
        if (this.replyId != 0) {
            output.b(10, this.replyId);
        }
        if (this.reportType != 0) {
            output.b(11, this.reportType);
        }
        if (!this.remark.equals("")) {
            output.a(12, this.remark);
        }
        // Runs after the known fields, so whatever the base class writes comes last.
        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        if (this.reportId != 0) {
            size += CodedOutputByteBufferNano.d(1, this.reportId);
        }
        if (!this.reportReason.equals("")) {
            size += CodedOutputByteBufferNano.b(2, this.reportReason);
        }
        if (this.reporterUin != 0) {
            size += CodedOutputByteBufferNano.d(3, this.reporterUin);
        }
        if (this.targetUin != 0) {
            size += CodedOutputByteBufferNano.d(4, this.targetUin);
        }
        if (this.reportTime != 0) {
            size += CodedOutputByteBufferNano.d(5, this.reportTime);
        }
        if (!this.reportContent.equals("")) {
            size += CodedOutputByteBufferNano.b(6, this.reportContent);
        }
        if (this.contentId != 0) {
            size += CodedOutputByteBufferNano.d(7, this.contentId);
        }
        if (this.forumId != 0) {
            size += CodedOutputByteBufferNano.d(8, this.forumId);
        }
        if (this.topicId != 0) {
            size += CodedOutputByteBufferNano.d(9, this.topicId);
        }
        if (this.replyId != 0) {
            size += CodedOutputByteBufferNano.d(10, this.replyId);
        }
        if (this.reportType != 0) {
            size += CodedOutputByteBufferNano.d(11, this.reportType);
        }
        if (!this.remark.equals("")) {
            // Returns early for the last field; the sum is the same as falling through.
            return size + CodedOutputByteBufferNano.b(12, this.remark);
        }
        return size;
    }

    /**
     * Reads tags until 0 or an unskippable tag; a repeated tag overwrites the earlier value.
     */
    public ContentReportInfo readFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    break;
                // Each tag is field number times 8 plus wire type: 8 is field 1 type 0, 18 is
                // field 2 type 2, 98 is field 12 type 2.
                case 8:
                    this.reportId = input.e();
                    continue;
                case 18:
                    this.reportReason = input.h();
                    continue;
                case 24:
                    this.reporterUin = input.e();
                    continue;
                case 32:
                    this.targetUin = input.e();
                    continue;
                case 40:
                    this.reportTime = input.e();
                    continue;
                case 50:
                    this.reportContent = input.h();
                    continue;
                case 56:
                    this.contentId = input.e();
                    continue;
                case 64:
                    this.forumId = input.e();
                    continue;
                case 72:
                    this.topicId = input.e();
                    continue;
                case 80:
                    this.replyId = input.e();
                    continue;
                case 88:
                    this.reportType = input.e();
                    continue;
                case 98:
                    this.remark = input.h();
                    continue;
                default:
                    // Skip unknown fields; stop when they can no longer be skipped.
                    if (!WireFormatNano.a(input, tag)) {
                        break;
                    }
                    continue;
            }
            return this;
        }
    }

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return readFrom(input);
    }
}
