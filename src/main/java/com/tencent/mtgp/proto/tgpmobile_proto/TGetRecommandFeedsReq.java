/*
 * Encodes and decodes three int32 fields, pageNo, pageSize and startIndex, as fields 1 to 3 in the
 * protobuf nano format. Each is written only when nonzero, and computeSerializedSize counts the
 * same fields.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetRecommandFeedsReq extends MessageNano {
    public int pageNo;
    public int pageSize;
    public int startIndex;

    public TGetRecommandFeedsReq() {
        reset();
    }

    public TGetRecommandFeedsReq reset() {
        this.pageNo = 0;
        this.pageSize = 0;
        this.startIndex = 0;
        this.cachedSize = -1;
        return this;
    }

    /**
     * A negative value is still nonzero, so it is written, as a 10-byte sign-extended varint plus
     * the tag.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.pageNo != 0) {
            output.writeInt32(1, this.pageNo);
        }
        if (this.pageSize != 0) {
            output.writeInt32(2, this.pageSize);
        }
        if (this.startIndex != 0) {
            output.writeInt32(3, this.startIndex);
        }
        super.writeTo(output);
    }

    /**
     * Example: pageNo 2, pageSize 0 and startIndex 300 give 2 bytes for pageNo and 1 + 2 for
     * startIndex (300 needs two varint bytes), so 5.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.pageNo != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.pageNo);
        }
        if (this.pageSize != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.pageSize);
        }
        if (this.startIndex != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.startIndex);
        }
        return size;
    }

    /**
     * Tags 8, 16 and 24 are fields 1 to 3 as varints. Fields absent from the input keep their
     * current values, and unknown tags are skipped unless parseUnknownField returns false.
     */
    public TGetRecommandFeedsReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 24: {
                    this.startIndex = input.readInt32();
                    break;
                }
                case 0:
                    return this;
                case 8:
                    this.pageNo = input.readInt32();
                    break;
                case 16:
                    this.pageSize = input.readInt32();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
