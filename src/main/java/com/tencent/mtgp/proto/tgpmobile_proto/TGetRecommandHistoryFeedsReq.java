/*
 * Encodes and decodes two int32 fields, pageNo and pageSize, as protobuf nano fields 1 and 2,
 * writing each only when nonzero.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetRecommandHistoryFeedsReq extends MessageNano {
    public int pageNo;
    public int pageSize;

    public TGetRecommandHistoryFeedsReq() {
        reset();
    }

    /**
     * Zeroes both fields, the state in which writeTo emits nothing, and marks the cached size
     * unknown with -1.
     */
    public TGetRecommandHistoryFeedsReq reset() {
        this.pageNo = 0;
        this.pageSize = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.pageNo != 0) {
            output.writeInt32(1, this.pageNo);
        }
        if (this.pageSize != 0) {
            output.writeInt32(2, this.pageSize);
        }
        super.writeTo(output);
    }

    /**
     * Returns early after adding pageSize, which gives the same total as adding and falling
     * through. Example: pageNo 3 and pageSize 50 give 2 + 2 = 4 bytes.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.pageNo != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.pageNo);
        }
        if (this.pageSize != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(2, this.pageSize);
        }
        return size;
    }

    /**
     * Tag 8 sets pageNo and tag 16 sets pageSize. Tag 0 ends input, other tags are skipped, and a
     * false result from parseUnknownField ends the parse early.
     */
    public TGetRecommandHistoryFeedsReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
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
