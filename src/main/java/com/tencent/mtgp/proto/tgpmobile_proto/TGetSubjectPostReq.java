/*
 * Holds a request with a 64-bit subject id, an offset, a page size and a sort type, sent as varint
 * fields 1 to 4, and encodes or decodes it through the nano MessageNano base. Both writeTo and
 * computeSerializedSize omit any field left at zero. An omitted field decodes back to zero because
 * the constructor calls clear() before any merge.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class TGetSubjectPostReq extends MessageNano {

    public long subjectId;

    public int offset;

    public int pageSize;

    public int sortType;

    public TGetSubjectPostReq() {
        clear();
    }

    public TGetSubjectPostReq clear() {
        subjectId = 0L;
        offset = 0;
        pageSize = 0;
        sortType = 0;
        // Invalidates the cached size so getSerializedSize recomputes it after the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (subjectId != 0L) {
            // writeInt64 emits a plain varint, so a negative id takes ten bytes while small
            // positive ids take one or two.
            output.writeInt64(1, subjectId);
        }
        if (offset != 0) {
            output.writeInt32(2, offset);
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
        // Follows the same zero checks as writeTo, so an all-zero request measures only what the
        // base class adds.
        int size = super.computeSerializedSize();
        if (subjectId != 0L) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt64Size(1, subjectId);
        }
        if (offset != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(2, offset);
        }
        if (pageSize != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(3, pageSize);
        }
        if (sortType != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(4, sortType);
        }
        return size;
    }

    /**
     * Tags 8, 16, 24 and 32 are fields 1 to 4 as varints; a repeated occurrence of a field
     * overwrites the earlier value.
     */
    public TGetSubjectPostReq mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 marks end of input and finishes the merge.
                case 0:
                    // Done.
                    return this;
                case 8: {
                    subjectId = input.readInt64();
                    break;
                }
                case 16: {
                    offset = input.readInt32();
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
                // Fields with any other tag are skipped; a false result from parseUnknownField
                // ends parsing early.
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano
                            .parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
