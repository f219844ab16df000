/*
 * Carries two int32 status values in fields 1 and 2 of a protobuf nano message; zero values are
 * left off the wire on both the write and size paths, so a decoder sees a missing field as 0.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TCancelPraiseTopicRsp extends MessageNano {
    public int result;
    public int retCode;

    public TCancelPraiseTopicRsp() {
        clear();
    }

    public TCancelPraiseTopicRsp clear() {
        result = 0;
        this.retCode = 0;
        cachedSize = -1;
        return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Skipping zero keeps writeTo in step with computeSerializedSize, which skips the same
        // values; if one checked and the other did not, the cached size would not match the bytes
        // written.
        if (this.result != 0) {
            output.writeInt32(1, this.result);
        }
        if (this.retCode != 0) {
            output.writeInt32(2, this.retCode);
        }
        super.writeTo(output);
    }
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.result != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.result);
        }
        if (this.retCode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.retCode);
        }
        return size;
    }

    public TCancelPraiseTopicRsp mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 16 is field 2 as a varint, (2 << 3) | 0; the order of cases in the switch
                // does not matter.
                case 16: {
                    this.retCode = input.readInt32();
                    break;
                }
                case 0:
                    return this;
                case 8:
                    this.result = input.readInt32();
                    break;
                default:
                    // parseUnknownField skips a field this class does not know; it returns false
                    // on an end-group tag, which ends the merge.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
