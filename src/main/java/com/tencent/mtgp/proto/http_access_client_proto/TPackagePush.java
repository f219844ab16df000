/*
 * Holds a push packet made of an optional TPkgPushHead and an opaque byte body, and converts it to
 * and from the protobuf wire format. writeTo and computeSerializedSize must list the same fields
 * under the same conditions, because the counted size decides how many bytes writeTo is expected
 * to fill. mergeFrom reads the same two field numbers back.
 */
package com.tencent.mtgp.proto.http_access_client_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TPackagePush extends
        MessageNano {

    public TPkgPushHead head = null;

    public byte[] body;

    public TPackagePush() {
        clear();
    }

    public TPackagePush clear() {
        head = null;
        body = WireFormatNano.EMPTY_BYTES;
        // Marks the cached size as stale, so the next size query recounts it after the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (head != null) {
            output.writeMessage(1, head);
        }
        // The body is written even when it is empty. An empty array still costs two bytes: one for
        // tag 18 and one for length 0.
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
    public TPackagePush mergeFrom(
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
                case 10: {
                    // An existing head is reused, so a second field-1 entry in the input merges
                    // into it instead of replacing it.
                    if (head == null) {
                        head = new TPkgPushHead();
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
