/*
 * Request carrying a list of OssReportInfo records as repeated field 1. writeTo and
 * computeSerializedSize go over the array and emit each non-null element as a length-delimited
 * message. mergeFrom appends parsed elements to the existing array, so parsing into a message that
 * already holds reports adds to them.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TOssReportLogicReq extends MessageNano {
    public OssReportInfo[] reports;

    public TOssReportLogicReq() {
        clear();
    }

    public TOssReportLogicReq clear() {
        // The starting value comes from OssReportInfo.getInstances. writeTo, computeSerializedSize
        // and mergeFrom all handle a null array.
        this.reports = OssReportInfo.getInstances();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Null elements are skipped, so they take no bytes and do not reappear after parsing.
        if ((this.reports != null) && (this.reports.length > 0)) {
            for (int i = 0; i < this.reports.length; ++i) {
                OssReportInfo element = this.reports[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.reports != null) && (this.reports.length > 0)) {
            for (int i = 0; i < this.reports.length; ++i) {
                OssReportInfo element = this.reports[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public TOssReportLogicReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Counts the consecutive tag-10 entries ahead without consuming them, so the
                    // array grows once. With 1 existing report and 2 incoming, items has length 3;
                    // index 1 is read in the loop and index 2 after it.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    OssReportInfo[] items = new OssReportInfo[arrayLength + (this.reports == null ? 0 : this.reports.length)];
                    if (this.reports != null) {
                        System.arraycopy(this.reports, 0, items, 0, this.reports.length);
                    }
                    int idx = this.reports == null ? 0 : this.reports.length;
                    // Each element except the last also consumes the tag 10 that follows it. The
                    // last element leaves the next tag for the outer readTag.
                    for (; idx < items.length - 1; ++idx) {
                        items[idx] = new OssReportInfo();
                        input.readMessage(items[idx]);
                        // skip the tag that precedes the next repeated element
                        input.readTag();
                    }
                    items[idx] = new OssReportInfo();
                    input.readMessage(items[idx]);
                    this.reports = items;
                    break;
                default:
                    // Unknown fields are skipped and dropped; a false return (end-group tag) ends
                    // parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
