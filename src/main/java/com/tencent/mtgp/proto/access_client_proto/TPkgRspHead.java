/*
 * Protobuf nano header of a server response with four fields: type, sequence number, result code
 * and an optional payload. The three int fields are always encoded, even when zero, while payload
 * is encoded only when non-empty; writeTo and computeSerializedSize apply the same test. Decoding
 * accepts the fields in any order and skips unknown tags.
 */
package com.tencent.mtgp.proto.access_client_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * 应答包头
 */
public final class TPkgRspHead extends com.google.protobuf.nano.MessageNano {
    /**
	 * 应答包类型
	 */
    public int type;
    /**
	 * 序列号
	 */
    public int seqNo;
    /**
	 * 错误码
	 */
    public int result;
    /**
     * Field 4; it is left out of the output when empty, so decoding gives back an empty array
     * either way.
     */
    public byte[] payload;
    public TPkgRspHead() {
        this.resetFields();
    }
    public TPkgRspHead resetFields() {
        this.type = 0;
        this.seqNo = 0;
        this.result = 0;
        this.payload = WireFormatNano.EMPTY_BYTES;
        this.cachedSize = -1;
        return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        output.writeUInt32(1, this.type);
        output.writeInt32(2, this.seqNo);
        // result is int32, so a negative code is sign-extended; for example, -1 costs 1 + 10 = 11
        // bytes.
        output.writeInt32(3, this.result);
        // Arrays.equals compares contents, so a payload of any zero-length array is skipped.
        if(!Arrays.equals(this.payload, WireFormatNano.EMPTY_BYTES)){
        	output.writeBytes(4, this.payload);
        }
        super.writeTo(output);
    }
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Worked size: type 1, seqNo 7, result 0 and an empty payload give three fields of 2 bytes
        // each, 6 in total.
        size += CodedOutputByteBufferNano
                .computeUInt32Size(1, this.type);
        size += CodedOutputByteBufferNano
                .computeInt32Size(2, this.seqNo);
        size += CodedOutputByteBufferNano
                .computeInt32Size(3, this.result);
        if (!Arrays.equals(this.payload, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano
                    .computeBytesSize(4, this.payload);
        }
        return size;
    }
    @Override
    public TPkgRspHead mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
                    this.type = input.readUInt32();
                    break;
                }
                case 16: {
                    this.seqNo = input.readInt32();
                    break;
                }
                // Tag 24 is field 3 with the varint wire type (3 << 3 | 0).
                case 24: {
                    this.result = input.readInt32();
                    break;
                }
                case 34: {
                    this.payload = input.readBytes();
                    break;
                }
            }
        }
    }
}
