/*
 * Encodes and decodes four int32 fields, pageNo, pageSize, count and startIndex, as protobuf nano
 * fields 1 to 4. Each is written only when nonzero, so on the reading side an absent field and a
 * zero value look the same. mergeFrom overwrites only the fields present in the input and leaves
 * the rest as they were.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetQuestionListReq extends MessageNano {
    public int pageNo;
    public int pageSize;
    public int count;
    public int startIndex;

    public TGetQuestionListReq() {
        reset();
    }

    public TGetQuestionListReq reset() {
        this.pageNo = 0;
        this.pageSize = 0;
        this.count = 0;
        this.startIndex = 0;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Fields go out in number order. The order is not needed for parsing, since mergeFrom
     * dispatches on each tag.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.pageNo != 0) {
            output.writeInt32(1, this.pageNo);
        }
        if (this.pageSize != 0) {
            output.writeInt32(2, this.pageSize);
        }
        if (this.count != 0) {
            output.writeInt32(3, this.count);
        }
        if (this.startIndex != 0) {
            output.writeInt32(4, this.startIndex);
        }
        super.writeTo(output);
    }

    /**
     * Example: pageNo 1 and pageSize 20, with the others 0, cost 2 bytes each (tag plus a one-byte
     * varint), for a size of 4.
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
        if (this.count != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.count);
        }
        if (this.startIndex != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.startIndex);
        }
        return size;
    }

    /**
     * A tag is the field number times 8 plus wire type 0 for varints, so 8, 16, 24 and 32 map to
     * fields 1 to 4. The order of the cases in the switch has no effect.
     */
    public TGetQuestionListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 24: {
                    this.count = input.readInt32();
                    break;
                }
                case 32: {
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
