/*
 * Carries one group id as int32 field 1, written only when nonzero and read back by mergeFrom; any
 * other tag is skipped.
 */
package com.tencent.mtgp.proto.card_monster;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class GetCardGroupDetailReq extends MessageNano {
    public int groupId;

    public GetCardGroupDetailReq() {
        reset();
    }

    public GetCardGroupDetailReq reset() {
        this.groupId = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A group id of 0 writes nothing, so a reader cannot tell it from an unset id; both decode
        // as 0.
        if (this.groupId != 0) {
            output.writeInt32(1, this.groupId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: group id 300 needs a two-byte varint, so the size is 1 tag byte plus 2, giving
        // 3.
        if (this.groupId != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(1, this.groupId);
        }
        return size;
    }

    public GetCardGroupDetailReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.groupId = input.readInt32();
                    break;
                // A false return from parseUnknownField signals an end-group tag and stops parsing
                // here.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
