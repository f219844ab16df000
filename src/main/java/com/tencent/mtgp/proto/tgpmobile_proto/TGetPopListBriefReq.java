/*
 * Holds a request with one 64-bit field, listId, as protobuf field 1 through the nano runtime. A
 * zero listId is skipped in both writeTo() and computeSerializedSize(), and mergeFrom() reads tag
 * 8 into it until end of input.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetPopListBriefReq extends MessageNano {
    public long listId;

    public TGetPopListBriefReq() {
        clear();
    }

    /**
     * Sets cachedSize to -1 so the next size request recomputes it from the reset field.
     */
    public TGetPopListBriefReq clear() {
        listId = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A zero id is omitted. A reader that sees no tag 8 keeps 0, so the value round-trips.
        if (listId != 0L) {
            output.writeInt64(1, listId);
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
        return size;
    }

    /**
     * Tag 8 is field 1 as a varint. The loop returns on tag 0 or when parseUnknownField cannot
     * skip a tag.
     */
    public TGetPopListBriefReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            }
        }
    }
}
