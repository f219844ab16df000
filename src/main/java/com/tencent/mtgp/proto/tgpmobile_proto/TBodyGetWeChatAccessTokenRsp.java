/*
 * Protobuf nano response holding five byte fields and one int32, converted to and from the wire
 * format. Fields 1 to 5 are emitted even when empty or zero, while field 6 is emitted only when it
 * has content. writeTo and computeSerializedSize apply this same rule, so the precomputed size
 * matches the output.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class TBodyGetWeChatAccessTokenRsp extends MessageNano {
    public byte[] accessTokenData;
    public int expiresIn;
    public byte[] openIdData;
    public byte[] unionIdData;
    public byte[] refreshData;
    public byte[] extraData;

    public TBodyGetWeChatAccessTokenRsp() {
        clear();
    }

    public TBodyGetWeChatAccessTokenRsp clear() {
        // Byte fields start as the library's shared empty array, so a new or cleared message
        // writes zero-length entries for fields 1, 3, 4 and 5 rather than omitting them.
        accessTokenData = WireFormatNano.EMPTY_BYTES;
        expiresIn = 0;
        openIdData = WireFormatNano.EMPTY_BYTES;
        unionIdData = WireFormatNano.EMPTY_BYTES;
        refreshData = WireFormatNano.EMPTY_BYTES;
        extraData = WireFormatNano.EMPTY_BYTES;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        output.writeBytes(1, accessTokenData);
        output.writeInt32(2, expiresIn);
        output.writeBytes(3, openIdData);
        output.writeBytes(4, unionIdData);
        output.writeBytes(5, refreshData);
        // Arrays.equals compares contents, so any zero-length array is skipped here, not only the
        // shared empty instance.
        if (!Arrays.equals(extraData, WireFormatNano.EMPTY_BYTES))
            output.writeBytes(6, extraData);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeBytesSize(1, accessTokenData);
        size += CodedOutputByteBufferNano.computeInt32Size(2, expiresIn);
        size += CodedOutputByteBufferNano.computeBytesSize(3, openIdData);
        size += CodedOutputByteBufferNano.computeBytesSize(4, unionIdData);
        size += CodedOutputByteBufferNano.computeBytesSize(5, refreshData);
        if (!Arrays.equals(extraData, WireFormatNano.EMPTY_BYTES))
            size += CodedOutputByteBufferNano.computeBytesSize(6, extraData);
        return size;
    }

    @Override
    public TBodyGetWeChatAccessTokenRsp mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            // Tags follow field * 8 + wire type: the byte fields use type 2 (10, 26, 34, 42, 50)
            // and expiresIn, field 2, uses type 0, giving 16.
            int tag = input.readTag();
            switch (tag) {
                default:
                    // Unknown fields are skipped; a false return falls into case 0, which returns
                    // the message.
                    if (WireFormatNano.parseUnknownField(input, tag))
                        continue;
                case 0:
                    return this;
                case 10:
                    accessTokenData = input.readBytes();
                    break;
                case 16:
                    expiresIn = input.readInt32();
                    break;
                case 26:
                    openIdData = input.readBytes();
                    break;
                case 34:
                    unionIdData = input.readBytes();
                    break;
                case 42:
                    refreshData = input.readBytes();
                    break;
                case 50:
                    // As the last case it needs no break; control leaves the switch and the next
                    // tag is read.
                    extraData = input.readBytes();
            }
        }
    }
}
