/*
 * Holds a page number and a page size as int32 fields 1 and 2. Both are always written, zeros
 * included, and mergeFrom reads them back while skipping any other field.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetHomePageTopicListReq extends MessageNano {
    public int pageNo;
    public int pageSize;

    public TGetHomePageTopicListReq() {
        clear();
    }

    public TGetHomePageTopicListReq clear() {
        this.pageNo = 0;
        this.pageSize = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A negative int32 is sign-extended to ten bytes on the wire, so pageNo = -1 costs 11
        // bytes with its tag, while pageNo = 0 costs 2.
        output.writeInt32(1, this.pageNo);
        output.writeInt32(2, this.pageSize);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Kept in step with writeTo: both fields are counted unconditionally, so the size is never
        // below 4 bytes.
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.pageNo);
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.pageSize);
        return size;
    }

    @Override
    public TGetHomePageTopicListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        readLoop: while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break readLoop;
                case 8:
                    this.pageNo = input.readInt32();
                    break;
                case 16:
                    this.pageSize = input.readInt32();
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
