/*
 * Carries a response as an optional TPkgRspHead and a byte body, and serialises it in protobuf
 * wire format. computeSerializedSize mirrors writeTo field for field. mergeFrom overwrites only
 * the fields it finds in the input, so a caller wanting a fresh result starts from a new or
 * cleared instance.
 */
package com.tencent.mtgp.proto.http_access_client_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TPackageRsp extends
        MessageNano {

    /**
     * When this is null, writeTo and computeSerializedSize skip field 1 entirely; they do not
     * write an empty message.
     */
    public TPkgRspHead head = null;

    public byte[] body;

    public TPackageRsp() {
        clear();
    }

    public TPackageRsp clear() {
        head = null;
        body = WireFormatNano.EMPTY_BYTES;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (head != null) {
            output.writeMessage(1, head);
        }
        output.writeBytes(2, body);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (head != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(1, head);
        }
        // Example: a 200-byte body counts 1 tag byte, 2 bytes for the length varint and 200 data
        // bytes, 203 in all.
        size += CodedOutputByteBufferNano
                .computeBytesSize(2, body);
        return size;
    }

    @Override
    public TPackageRsp mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        // Tag 0 ends the input; unknown fields are skipped until one cannot be parsed
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    // Returns without clearing first, so fields absent from the input keep
                    // whatever values this object already held.
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input,
                            tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    if (head == null) {
                        head = new TPkgRspHead();
                    }
                    input.readMessage(head);
                    break;
                }
                case 18: {
                    body = input.readBytes();
                    break;
                }
            }
        }
    }
}
