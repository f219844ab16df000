/*
 * Carries a command id and a sequence number for one request. cmdId is always sized and written,
 * even at zero, while seq is written only when it is non-zero. mergeFrom reads both as signed
 * varints and overwrites only the fields present in the input.
 */
package com.tencent.mtgp.proto.access_logic_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TCmdReqHead extends MessageNano {
    /**
     * Field 1, signed int32. A negative cmdId is encoded as a 10-byte varint, so with its tag it
     * costs 11 bytes.
     */
    public int cmdId;
    /**
     * Field 2, signed int64. When it is 0 it is left off the wire, and a reader keeps its own
     * default.
     */
    public long seq;

    public TCmdReqHead() {
        reset();
    }

    public TCmdReqHead reset() {
        this.cmdId = 0;
        this.seq = 0L;
        this.cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // There is no zero check here, unlike seq. computeSerializedSize() and writeTo(output) must both keep cmdId
        // unconditional, or the size and the written bytes will differ.
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.cmdId);
        if(this.seq != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.seq);
        }

        return size;
    }

    public TCmdReqHead mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            switch(tag) {
            case 0:
                return this;
            case 8:
                this.cmdId = input.readInt32();
                break;
            case 16:
                // 16 is field 2 with wire type 0 (2 * 8 + 0).
                this.seq = input.readInt64();
                break;
            default:
                if(!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Example: with cmdId = 0 and seq = 0, only these 2 bytes (tag and a zero varint) are
        // written, so the head is never empty on the wire.
        output.writeInt32(1, this.cmdId);
        if(this.seq != 0L) {
            output.writeInt64(2, this.seq);
        }

        super.writeTo(output);
    }
}
