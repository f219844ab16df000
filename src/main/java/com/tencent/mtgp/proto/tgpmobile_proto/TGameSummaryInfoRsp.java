/*
 * Wraps one optional TGameSummaryInfo as field 1 and converts it to and from the protobuf wire
 * format. Nothing is written while it is null, and mergeFrom builds it on first sight and merges
 * later occurrences into it.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TGameSummaryInfoRsp extends MessageNano {
    public TGameSummaryInfo summaryInfo;

    public TGameSummaryInfoRsp() {
        clear();
    }

    public TGameSummaryInfoRsp clear() {
        this.summaryInfo = null;
        // -1 marks the serialized size as not cached, so a size query after clear() recomputes it.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.summaryInfo != null) {
            output.writeMessage(1, this.summaryInfo);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.summaryInfo != null) {
            // computeMessageSize covers the tag byte, the length varint and the nested message's
            // own size.
            return size + CodedOutputByteBufferNano.computeMessageSize(1, this.summaryInfo);
        }
        return size;
    }

    public TGameSummaryInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (this.summaryInfo == null) {
                        this.summaryInfo = new TGameSummaryInfo();
                    }
                    input.readMessage(this.summaryInfo);
                    break;
                default:
                    // An unknown field is skipped; false means an end-group tag, which stops
                    // parsing.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }
}
