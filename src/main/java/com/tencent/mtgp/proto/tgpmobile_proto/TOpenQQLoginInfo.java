/*
 * Holds login credentials as three byte-array fields and a platform string. The byte fields are
 * always written, even when empty, while platform is omitted when empty. computeSerializedSize
 * follows the same rules so the cached size matches the output. mergeFrom sets each field from
 * tags 10, 18, 26 and 34.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TOpenQQLoginInfo extends MessageNano {
    public byte[] openId;
    public byte[] accessToken;
    public byte[] refreshToken;
    public String platform;

    public TOpenQQLoginInfo() {
        clear();
    }

    public TOpenQQLoginInfo clear() {
        // Uses the library's shared empty byte array, so a cleared message still writes three
        // empty byte fields.
        this.openId = WireFormatNano.EMPTY_BYTES;
        this.accessToken = WireFormatNano.EMPTY_BYTES;
        this.refreshToken = WireFormatNano.EMPTY_BYTES;
        this.platform = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Always written. With all three arrays empty and no platform, the output is six bytes: a
        // tag and a zero length for each field.
        output.writeBytes(1, this.openId);
        output.writeBytes(2, this.accessToken);
        output.writeBytes(3, this.refreshToken);
        if (!this.platform.equals("")) {
            output.writeString(4, this.platform);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Unconditional to match writeTo; an empty array still adds 2 bytes here.
        size += CodedOutputByteBufferNano.computeBytesSize(1, this.openId);
        size += CodedOutputByteBufferNano.computeBytesSize(2, this.accessToken);
        size += CodedOutputByteBufferNano.computeBytesSize(3, this.refreshToken);
        if (!this.platform.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.platform);
        }
        return size;
    }

    @Override
    public TOpenQQLoginInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // A repeated tag replaces the earlier value rather than concatenating.
                    this.openId = input.readBytes();
                    break;
                case 18:
                    this.accessToken = input.readBytes();
                    break;
                case 26:
                    this.refreshToken = input.readBytes();
                    break;
                case 34:
                    this.platform = input.readString();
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
