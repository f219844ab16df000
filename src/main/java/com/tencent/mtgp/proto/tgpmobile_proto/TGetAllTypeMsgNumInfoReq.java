/*
 * Carries three int64 values as protobuf nano fields 1 to 3, each written only when nonzero and
 * sized by the same rule. mergeFrom reads the varint tags 8, 16 and 24 into them. A later
 * occurrence of a field overwrites an earlier one, and unknown fields are skipped until the input
 * ends.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

//@Role:获取全部消息数量
public final class TGetAllTypeMsgNumInfoReq extends MessageNano {
    public long typeOne;
    public long typeTwo;
    public long typeThree;

    public TGetAllTypeMsgNumInfoReq() {
        clear();
    }

    public TGetAllTypeMsgNumInfoReq clear() {
        typeOne = 0L;
        typeTwo = 0L;
        typeThree = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // int64 is written as a plain varint. Small positive values take one to a few bytes, and
        // any negative value takes 10.
        if (this.typeOne != 0L) {
            output.writeInt64(1, this.typeOne);
        }
        if (this.typeTwo != 0L) {
            output.writeInt64(2, this.typeTwo);
        }
        if (this.typeThree != 0L) {
            output.writeInt64(3, this.typeThree);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: typeOne = 1 adds 2 bytes, the tag 8 and the value 1. A value of 0 adds nothing.
        if (this.typeOne != 0L) {
            size += CodedOutputByteBufferNano
                    .computeInt64Size(1, this.typeOne);
        }
        if (this.typeTwo != 0L) {
            size += CodedOutputByteBufferNano
                    .computeInt64Size(2, this.typeTwo);
        }
        if (this.typeThree != 0L) {
            size += CodedOutputByteBufferNano
                    .computeInt64Size(3, this.typeThree);
        }
        return size;
    }

    public TGetAllTypeMsgNumInfoReq mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag returns 0 at the end of the buffer, which ends the loop through case 0.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    this.typeOne = input.readInt64();
                    break;
                }
                case 16: {
                    this.typeTwo = input.readInt64();
                    break;
                }
                // Tag 24 is field 3 (3 << 3 | 0) with the varint wire type.
                case 24: {
                    this.typeThree = input.readInt64();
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
