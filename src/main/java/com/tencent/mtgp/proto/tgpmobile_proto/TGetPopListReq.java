/*
 * Holds a paging request for a list: a 64-bit listId plus three int fields, pageNum, pageSize and
 * sortType, as protobuf fields 1 to 4. writeTo() and computeSerializedSize() skip every field that
 * equals zero, using the same tests in the same order, so the reported size matches the output.
 * mergeFrom() reads tags 8, 16, 24 and 32 back into those fields until end of input.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetPopListReq extends MessageNano {
    public long listId;
    public int pageNum;
    public int pageSize;
    public int sortType;

    public TGetPopListReq() {
        clear();
    }

    /**
     * Resets all four fields to zero and sets cachedSize to -1 so the next size request recomputes
     * it.
     */
    public TGetPopListReq clear() {
        listId = 0L;
        pageNum = 0;
        pageSize = 0;
        sortType = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Zero values are omitted. A reader that sees no tag for a field keeps its default of 0,
        // so zero round-trips while costing no bytes.
        if (listId != 0L) {
            output.writeInt64(1, listId);
        }
        if (pageNum != 0) {
            output.writeInt32(2, pageNum);
        }
        if (pageSize != 0) {
            output.writeInt32(3, pageSize);
        }
        if (sortType != 0) {
            output.writeInt32(4, sortType);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (listId != 0L) {
            size += CodedOutputByteBufferNano
                    .computeInt64Size(1, listId);
        }
        if (pageNum != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, pageNum);
        }
        if (pageSize != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, pageSize);
        }
        if (sortType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, sortType);
        }
        return size;
    }

    /**
     * Each tag is the field number times eight, since all four fields are varints (wire type 0).
     * So 8, 16, 24 and 32 map to fields 1 to 4, and a repeated tag leaves the last value read.
     */
    public TGetPopListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    listId = input.readInt64();
                    break;
                }
                case 16: {
                    pageNum = input.readInt32();
                    break;
                }
                case 24: {
                    pageSize = input.readInt32();
                    break;
                }
                case 32: {
                    sortType = input.readInt32();
                    break;
                }
            }
        }
    }
}
