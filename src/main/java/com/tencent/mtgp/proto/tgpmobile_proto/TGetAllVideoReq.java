/*
 * Carries three int32 request fields, platId, pageNum and pageSize, as fields 1 to 3 and
 * serializes them with protobuf nano. mergeFrom overwrites a field each time its tag appears, so
 * the last value on the wire wins.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetAllVideoReq extends MessageNano {

    public int platId;
    public int pageNum;
    public int pageSize;

    public TGetAllVideoReq() {
        clear();
    }

    public TGetAllVideoReq clear() {
        platId = 0;
        pageNum = 0;
        pageSize = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // All three fields are written even when zero. A default request therefore still costs 6
        // bytes: one tag byte and one varint byte per field.
        output.writeInt32(1, platId);
        output.writeInt32(2, pageNum);
        output.writeInt32(3, pageSize);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // These sums must mirror writeTo exactly. A negative int32 is encoded as a 10-byte varint,
        // so platId = -1 adds 11 bytes here instead of 2.
        size += CodedOutputByteBufferNano.computeInt32Size(1, platId);
        size += CodedOutputByteBufferNano.computeInt32Size(2, pageNum);
        size += CodedOutputByteBufferNano.computeInt32Size(3, pageSize);
        return size;
    }

    @Override
    public TGetAllVideoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        while ((tag = input.readTag()) != 0) {
            switch (tag) {
                // Tags 8, 16 and 24 are fields 1, 2 and 3 with wire type 0 (varint); for example,
                // 2 << 3 | 0 = 16.
                case 8:

                    platId = input.readInt32();
                    break;

                case 16:

                    pageNum = input.readInt32();
                    break;

                case 24:

                    pageSize = input.readInt32();
                    break;

                // Unrecognized tags are skipped and their data discarded; they are not kept on the
                // message.
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    // a field that cannot be skipped ends parsing
                case 0:
                    return this;
            }
        }
        return this;
    }

}
