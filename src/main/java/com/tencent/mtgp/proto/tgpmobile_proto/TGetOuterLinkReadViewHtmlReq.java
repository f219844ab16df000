/*
 * Holds a request with one 64-bit field, linkId, as protobuf field 1 through the nano runtime. A
 * zero linkId is left out of the output and the size, and mergeFrom() reads tag 8 into it until
 * end of input.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 *外链浏览html
 */
public final class TGetOuterLinkReadViewHtmlReq extends MessageNano {
    public long linkId;

    public TGetOuterLinkReadViewHtmlReq() {
        clear();
    }

    /**
     * Sets cachedSize to -1 so the next size request recomputes it.
     */
    public TGetOuterLinkReadViewHtmlReq clear() {
        linkId = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A zero id is omitted. A reader that sees no tag 8 keeps 0, so the value round-trips.
        if (linkId != 0L) {
            output.writeInt64(1, linkId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (linkId != 0L) {
            size += CodedOutputByteBufferNano
                    .computeInt64Size(1, linkId);
        }
        return size;
    }

    /**
     * Tag 8 is field 1 as a varint. Unknown tags are skipped through parseUnknownField, and the
     * loop returns on tag 0 or when that skip fails.
     */
    public TGetOuterLinkReadViewHtmlReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                case 8: {
                    linkId = input.readInt64();
                    break;
                }
            }
        }
    }
}
