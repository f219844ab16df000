/*
 * Protobuf nano message with one bytes field, token, as field 1. writeTo and computeSerializedSize
 * both leave the field out when token has zero length, so the counted size matches the bytes
 * written. mergeFrom reads tags until the input ends, keeps the last token it sees and skips
 * unknown fields.
 */
package almevel;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class BindUserReq extends MessageNano {
    public byte[] token;

    public BindUserReq() {
        reset();
    }

    public BindUserReq reset() {
        token = WireFormatNano.EMPTY_BYTES;
        // -1 marks the serialized size as not yet computed, so the next size query recomputes it.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!Arrays.equals(token, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(1, token);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!Arrays.equals(token, WireFormatNano.EMPTY_BYTES)) {
            // Example: a 3-byte token costs 5 bytes, made of one tag byte, one length byte and the
            // data.
            size += CodedOutputByteBufferNano.computeBytesSize(1, token);
        }
        return size;
    }

    public BindUserReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited value.
                case 10:
                    token = input.readBytes();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
