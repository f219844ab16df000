package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Request for a cdkey by type and id; both fields are always written, zeros included.
 */
public final class TGetGotCdkeyReq extends MessageNano {
    public int type;
    public long cdkeyId;

    public TGetGotCdkeyReq() {
        clear();
    }

    public TGetGotCdkeyReq clear() {
        this.type = 0;
        this.cdkeyId = 0L;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        // Always writes both fields, so the size method counts them unconditionally to match.
        output.b(1, this.type);
        output.b(2, this.cdkeyId);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.d(1, this.type);
        size += CodedOutputByteBufferNano.d(2, this.cdkeyId);
        return size;
    }

    @Override
    public TGetGotCdkeyReq mergeFrom(CodedInputByteBufferNano input) {
        readLoop: while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    break readLoop;
                case 8:
                    // Type is read with a different reader call from the one used for the long id;
                    // both are kept as stored values.
                    this.type = input.j();
                    break;
                case 16:
                    this.cdkeyId = input.e();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break readLoop;
                    }
                    break;
            }

        }

        return this;
    }
}
