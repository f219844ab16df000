/*
 * Holds one integer result code and converts it to and from the protobuf nano wire format. writeTo
 * emits the code as field 1, computeSerializedSize predicts those bytes, and mergeFrom reads them
 * back.
 */
package com.tencent.mtgp.proto.access_logic_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TPkgRspHead extends MessageNano {
    public int resultCode;

    public TPkgRspHead() {
        reset();
    }

    public TPkgRspHead reset() {
        this.resultCode = 0;
        // Marks the cached serialized size as not yet computed, so the next size query after a
        // reset recomputes it.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A zero code is the default and is left off the wire; a reader that sees no field 1 keeps
        // 0, so a round trip still matches.
        if (this.resultCode != 0) {
            output.writeInt32(1, this.resultCode);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.resultCode != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode);
        }
        return size;
    }

    public TPkgRspHead mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 shifted left three bits with wire type 0 (varint).
                case 8:
                    this.resultCode = input.readInt32();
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
