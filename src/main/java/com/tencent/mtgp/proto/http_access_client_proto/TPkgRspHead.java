/*
 * Encodes and decodes a response header of three integers and an optional byte message in protobuf
 * wire format. The three integers are always written. The byte message is written only when
 * non-empty, and computeSerializedSize checks the same condition so the two stay equal. mergeFrom
 * fills only the fields present in the input and leaves the others unchanged.
 */
package com.tencent.mtgp.proto.http_access_client_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class TPkgRspHead extends
        MessageNano {

    /**
     * Carried as an unsigned 32-bit varint; a negative int costs 5 bytes on the wire.
     */
    public int retCode;

    public int errorCode;

    /**
     * This is a 32-bit int read with readInt32, while TPkgReqHead carries its sequence as a 64-bit
     * long.
     */
    public int sequence;

    /**
     * Starts as the empty constant, not null. The emptiness test below compares contents, so any
     * zero-length array suppresses field 4.
     */
    public byte[] errorMsg;

    public TPkgRspHead() {
        clear();
    }

    public TPkgRspHead clear() {
        retCode = 0;
        errorCode = 0;
        sequence = 0;
        errorMsg = WireFormatNano.EMPTY_BYTES;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        output.writeUInt32(1, retCode);
        // Written even when zero, costing 2 bytes each. A negative value is sign-extended and
        // costs 11 bytes with its tag.
        output.writeInt32(2, errorCode);
        output.writeInt32(3, sequence);
        if (!
                Arrays
                        .equals(errorMsg,
                                WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(4, errorMsg);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano
                .computeUInt32Size(1, retCode);
        size += CodedOutputByteBufferNano
                .computeInt32Size(2, errorCode);
        size += CodedOutputByteBufferNano
                .computeInt32Size(3, sequence);
        // This test has to match the one in writeTo exactly. Otherwise the size reported for a
        // message with an empty errorMsg would be 2 bytes off.
        if (!
                Arrays
                        .equals(errorMsg,
                                WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano
                    .computeBytesSize(4, errorMsg);
        }
        return size;
    }

    @Override
    public TPkgRspHead mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        // Tag 0 ends the input; unknown fields are skipped until one cannot be parsed
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input,
                            tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    // Tag 8 is field 1 as a varint; readUInt32 stores the raw 32 bits, so values
                    // above Integer.MAX_VALUE read back as negative.
                    retCode = input.readUInt32();
                    break;
                }
                case 16: {
                    errorCode = input.readInt32();
                    break;
                }
                case 24: {
                    sequence = input.readInt32();
                    break;
                }
                // Tag 34 is field 4 with wire type 2 (4 << 3 | 2), a length-prefixed byte array.
                case 34: {
                    errorMsg = input.readBytes();
                    break;
                }
            }
        }
    }
}
