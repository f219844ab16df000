/*
 * Wraps one optional nested TGameHeadInfo as field 1 and moves it to and from the protobuf wire
 * format through the nano runtime. writeTo and computeSerializedSize skip the field while it is
 * null. mergeFrom reads tags until the input ends and creates the nested object the first time it
 * appears.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TGameHeadInfoRsp extends MessageNano {
    public TGameHeadInfo headInfo;

    public TGameHeadInfoRsp() {
        clear();
    }

    public TGameHeadInfoRsp clear() {
        this.headInfo = null;
        // -1 marks the cached size as not yet computed, so the next size query recomputes it after
        // a reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.headInfo != null) {
            output.writeMessage(1, this.headInfo);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.headInfo != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(1, this.headInfo);
        }
        return size;
    }

    public TGameHeadInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 10 is field 1 shifted left three bits, plus wire type 2 (length-delimited).
                case 10:
                    // A repeated field 1 merges into the existing object instead of replacing it.
                    if (this.headInfo == null) {
                        this.headInfo = new TGameHeadInfo();
                    }
                    input.readMessage(this.headInfo);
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
