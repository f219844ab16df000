/*
 * Holds a response with one string field, html, as protobuf field 1 through the nano runtime.
 * writeTo() and computeSerializedSize() both omit an empty string. mergeFrom() reads tag 10 into
 * html, and a later occurrence of tag 10 replaces an earlier one.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetOuterLinkReadViewHtmlRsp extends MessageNano {
    public String html;

    public TGetOuterLinkReadViewHtmlRsp() {
        clear();
    }

    /**
     * Sets html to a non-null value. writeTo() and computeSerializedSize() call html.equals, so
     * html must not be null when they run.
     */
    public TGetOuterLinkReadViewHtmlRsp clear() {
        html = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An empty html is skipped. writeTo and computeSerializedSize() must keep the same test.
        if (!html.equals("")) {
            output.writeString(1, html);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!html.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, html);
        }
        return size;
    }

    public TGetOuterLinkReadViewHtmlRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 10 is field 1, length-delimited. Each occurrence overwrites html rather than
                // appending to it.
                case 10: {
                    html = input.readString();
                    break;
                }
            }
        }
    }
}
