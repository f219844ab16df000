package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 *外链浏览html
 */
public final class TGetOuterLinkReadViewHtmlReq extends MessageNano {
    public long linkId;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) {
        return readFrom(input);
    }

    public TGetOuterLinkReadViewHtmlReq() {
        clear();
    }

    public TGetOuterLinkReadViewHtmlReq clear() {
        linkId = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        // A zero linkId is not written. The receiver then sees the field as absent and reads it as
        // 0.
        if (linkId != 0L) {
            output.b(1, linkId);
        }
        super.writeTo(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        // This condition must stay in step with writeTo so the cached size matches the output.
        if (linkId != 0L) {
            size += CodedOutputByteBufferNano
                    .d(1, linkId);
        }
        return size;
    }

    public TGetOuterLinkReadViewHtmlReq readFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.a(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 8 is field 1 as a varint. Unknown tags go to the default branch.
                case 8: {
                    linkId = input.e();
                    break;
                }
            }
        }
    }
}
