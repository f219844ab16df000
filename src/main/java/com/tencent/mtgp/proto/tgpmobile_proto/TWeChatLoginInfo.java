/*
 * Holds three byte-array login fields (token, sessionKey, unionId) and converts them to and from
 * protobuf nano wire format. token and sessionKey are always written, even when empty, while
 * unionId is written only when it holds bytes. mergeFrom replaces each array it reads.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class TWeChatLoginInfo extends MessageNano {
    public byte[] token;
    public byte[] sessionKey;
    public byte[] unionId;

    public TWeChatLoginInfo() {
        this.clear();
    }

    public TWeChatLoginInfo clear() {
        // WireFormatNano.EMPTY_BYTES is a shared zero-length array, used here as the default for
        // all three fields instead of null.
        this.token = WireFormatNano.EMPTY_BYTES;
        this.sessionKey = WireFormatNano.EMPTY_BYTES;
        this.unionId = WireFormatNano.EMPTY_BYTES;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeBytes(1, this.token);
        output.writeBytes(2, this.sessionKey);
        // Arrays.equals compares contents, so any zero-length unionId is skipped, not only the
        // shared EMPTY_BYTES instance.
        if (!Arrays.equals(this.unionId, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(3, this.unionId);
        }

        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeBytesSize(1, this.token);
        size += CodedOutputByteBufferNano.computeBytesSize(2, this.sessionKey);
        if (!Arrays.equals(this.unionId, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(3, this.unionId);
        }

        return size;
    }

    public TWeChatLoginInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            switch(tag) {
                case 0:
                    return this;
                case 10:
                    // Each read replaces the previous array rather than appending, so a repeated
                    // field-1 entry keeps only the last value.
                    this.token = input.readBytes();
                    break;
                case 18:
                    this.sessionKey = input.readBytes();
                    break;
                case 26:
                    this.unionId = input.readBytes();
                    break;
                default:
                    if(!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
