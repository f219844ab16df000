/*
 * Wraps a request as an optional TPkgReqHead followed by an opaque byte body, and converts it to
 * and from the protobuf wire format. Writing emits field 1 (the head, only when set) and then
 * field 2 (the body, always). Parsing accepts these fields in any order and skips other fields.
 */
package com.tencent.mtgp.proto.http_access_client_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TPackageReq extends
        MessageNano {

    public TPkgReqHead head = null;

    /**
     * clear() sets this to the empty-bytes constant rather than null, because writeTo and the size
     * count read its length unconditionally.
     */
    public byte[] body;

    public TPackageReq() {
        clear();
    }

    public TPackageReq clear() {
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
        size += CodedOutputByteBufferNano
                .computeBytesSize(2, body);
        return size;
    }

    @Override
    public TPackageReq mergeFrom(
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
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), which marks a length-delimited
                // nested message.
                case 10: {
                    if (head == null) {
                        head = new TPkgReqHead();
                    }
                    input.readMessage(head);
                    break;
                }
                // Tag 18 is field 2, wire type 2. A later occurrence of this tag replaces any body
                // read earlier.
                case 18: {
                    body = input.readBytes();
                    break;
                }
            }
        }
    }
}
