/*
 * Returns three int32 counts as protobuf nano fields 1 to 3. Zero counts are left out of the
 * output and out of the size. They read back as 0 because clear sets that default before parsing.
 * mergeFrom assigns each count from its varint tag, overwriting any earlier value, and skips other
 * fields.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

//@Role:获取全部消息数量
public final class TGetAllTypeMsgNumInfoRsp extends MessageNano {
    public int typeOneNum;
    public int typeTwoNum;
    public int typeThreeNum;

    public TGetAllTypeMsgNumInfoRsp() {
        clear();
    }

    public TGetAllTypeMsgNumInfoRsp clear() {
        typeOneNum = 0;
        typeTwoNum = 0;
        typeThreeNum = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // A count of 0 is omitted. Any negative count costs 10 bytes because of int32 sign
        // extension.
        if (this.typeOneNum != 0) {
            output.writeInt32(1, this.typeOneNum);
        }
        if (this.typeTwoNum != 0) {
            output.writeInt32(2, this.typeTwoNum);
        }
        if (this.typeThreeNum != 0) {
            output.writeInt32(3, this.typeThreeNum);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each branch must match the same test in writeTo. With all three counts at 5, the size is
        // 3 × (1 tag byte + 1 value byte) = 6.
        if (this.typeOneNum != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.typeOneNum);
        }
        if (this.typeTwoNum != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, this.typeTwoNum);
        }
        if (this.typeThreeNum != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(3, this.typeThreeNum);
        }
        return size;
    }

    public TGetAllTypeMsgNumInfoRsp mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    // readInt32 reads a varint and keeps its low 32 bits, so a wider value on the
                    // wire is truncated.
                    this.typeOneNum = input.readInt32();
                    break;
                }
                case 16: {
                    this.typeTwoNum = input.readInt32();
                    break;
                }
                case 24: {
                    this.typeThreeNum = input.readInt32();
                    break;
                }
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
