/*
 * Protobuf nano envelope for a server response, pairing a TPkgRspHead in field 1 with the response
 * body as raw bytes in field 2. mergeFrom on a reused instance overwrites data but merges into any
 * existing head, so resetFields should be called first to start from a clean state.
 */
package com.tencent.mtgp.proto.access_client_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * 应答包
 */
public final class TPackageRsp extends com.google.protobuf.nano.MessageNano {
    /**
	 * 包头
	 */
    public TPkgRspHead head;
    /**
	 * 应答体
	 */
    public byte[] data;
    public TPackageRsp() {
        this.resetFields();
    }
    public TPackageRsp resetFields() {
        this.head = null;
        this.data = WireFormatNano.EMPTY_BYTES;
        this.cachedSize = -1;
        return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // A null head is left out of the output entirely, and decoding such bytes leaves head
        // null, so readers must check it.
        if (this.head != null) {
            output.writeMessage(1, this.head);
        }
        output.writeBytes(2, this.data);
        super.writeTo(output);
    }
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.head != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(1, this.head);
        }
        // computeBytesSize counts the tag, the length varint and the bytes; a 300-byte body gives
        // 1 + 2 + 300 = 303.
        size += CodedOutputByteBufferNano
                .computeBytesSize(2, this.data);
        return size;
    }
    @Override
    public TPackageRsp mergeFrom(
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
                case 10: {
                    if (this.head == null) {
                        this.head = new TPkgRspHead();
                    }
                    input.readMessage(
                            this.head);
                    break;
                }
                // Tag 18 is field 2, length-delimited (2 << 3 | 2); a later occurrence replaces
                // the earlier bytes rather than appending to them.
                case 18: {
                    this.data = input.readBytes();
                    break;
                }
            }
        }
    }
}
