/*
 * Holds a single 64-bit result value as a protobuf-nano response; writeTo and
 * computeSerializedSize both omit it when it is zero, so a zero result produces an empty message
 * body, and mergeFrom leaves the field at its existing value when it is absent.
 */
package com.tencent.mtgp.proto.mtgp_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TSetHomeFeedsTopRsp extends
        MessageNano {

    public TSetHomeFeedsTopRsp() {
        reset();
    }

    public TSetHomeFeedsTopRsp reset() {
        resultCode = 0L;
        cachedSize = -1;
        return this;
    }

    public long resultCode;


    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.resultCode != 0L) {
            output.writeInt64(1, this.resultCode);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must use the same test as writeTo; e.g. a value of 1 adds 2 bytes and a negative value
        // adds 11.
        if (this.resultCode != 0L) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt64Size(1, this.resultCode);
        }
        return size;
    }

    public TSetHomeFeedsTopRsp mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Unknown tags are skipped without being stored; only tag 8, field 1 as a varint,
                // is read.
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    this.resultCode = input.readInt64();
                    break;
                }
            }
        }
    }
}
