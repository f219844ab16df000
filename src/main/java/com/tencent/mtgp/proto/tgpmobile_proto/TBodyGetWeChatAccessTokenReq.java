/*
 * Protobuf nano request with a byte field 1 and a string field 2; clear resets both, so a new
 * message writes an empty field 1 and no field 2.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TBodyGetWeChatAccessTokenReq extends MessageNano {
    public byte[] requestData;
    public String code;

    public TBodyGetWeChatAccessTokenReq() {
        clear();
    }

    public TBodyGetWeChatAccessTokenReq clear() {
        requestData = WireFormatNano.EMPTY_BYTES;
        code = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Field 1 is always written, even as a zero-length byte string, while field 2 is left out
        // when empty; computeSerializedSize applies the same two rules.
        output.writeBytes(1, requestData);
        if (!code.equals(""))
            output.writeString(2, code);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeBytesSize(1, requestData);
        if (!code.equals(""))
            size += CodedOutputByteBufferNano.computeStringSize(2, code);
        return size;
    }

    @Override
    public TBodyGetWeChatAccessTokenReq mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            // Tags are field * 8 + wire type: 10 for the bytes in field 1 and 18 for the string in
            // field 2; a field seen twice keeps its last value.
            int tag = input.readTag();
            switch (tag) {
                default:
                    // Unknown fields are skipped; a false return from parseUnknownField falls into
                    // case 0, which ends parsing.
                    if (WireFormatNano.parseUnknownField(input, tag))
                        continue;
                case 0:
                    return this;
                case 10:
                    requestData = input.readBytes();
                    break;
                case 18:
                    code = input.readString();
            }
        }
    }
}
