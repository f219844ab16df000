/*
 * Holds one picture-upload request and converts it to and from the protobuf wire format through
 * the nano runtime. The constructor calls clear() to set every field to its zero value. writeTo
 * and computeSerializedSize must skip exactly the same fields, so that the size cached by the base
 * class matches the bytes written. mergeFrom reads tags until the input ends and overwrites each
 * scalar it meets. Fields 1 to 3 are always written, while fields 4 to 13 are written only when
 * they differ from their cleared value.
 */
package com.tencent.mtgp.proto.tgpmobile_file_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * Wire field numbers run 1 to 13 in declaration order, from data to retryCount.
 */
public final class TUploadPictureReq extends MessageNano {

    public byte[] data;
    public long offset;
    public String fileName;
    public byte[] md5;
    public int width;
    public int height;
    public int pictureType;
    public int quality;
    public int flags;
    public String sessionKey;
    public String bizType;
    public String token;
    public int retryCount;

    public TUploadPictureReq() {
        clear();
    }

    public TUploadPictureReq clear() {
        data = WireFormatNano.EMPTY_BYTES;
        offset = 0L;
        fileName = "";
        md5 = WireFormatNano.EMPTY_BYTES;
        width = 0;
        height = 0;
        pictureType = 0;
        quality = 0;
        flags = 0;
        sessionKey = "";
        bizType = "";
        token = "";
        retryCount = 0;
        // Setting cachedSize to -1 marks the serialized size as unknown, so the next size query
        // recomputes it instead of returning a value from before the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // data, offset and fileName have no default check, so even a cleared message puts these
        // three fields on the wire; computeSerializedSize counts them unconditionally to stay in
        // step.
        output.writeBytes(1, this.data);
        output.writeUInt64(2, this.offset);
        output.writeString(3, this.fileName);
        // The arrays are compared by content, so any zero-length md5 array, not only the shared
        // empty one, is treated as absent.
        if (!Arrays.equals(this.md5, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(4, this.md5);
        }
        if (this.width != 0) {
            output.writeInt32(5, this.width);
        }
        if (this.height != 0) {
            output.writeInt32(6, this.height);
        }
        if (this.pictureType != 0) {
            output.writeInt32(7, this.pictureType);
        }
        if (this.quality != 0) {
            output.writeInt32(8, this.quality);
        }
        if (this.flags != 0) {
            output.writeInt32(9, this.flags);
        }
        if (!this.sessionKey.equals("")) {
            output.writeString(10, this.sessionKey);
        }
        if (!this.bizType.equals("")) {
            output.writeString(11, this.bizType);
        }
        if (!this.token.equals("")) {
            output.writeString(12, this.token);
        }
        if (this.retryCount != 0) {
            output.writeInt32(13, this.retryCount);
        }
        // Unknown fields skipped during mergeFrom are not kept, so nothing of them is written back
        // here.
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // A negative int32 such as width -1 counts as one tag byte plus a ten-byte varint, because
        // int32 values are sign-extended to 64 bits on the wire.
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeBytesSize(1, this.data);
        size += CodedOutputByteBufferNano.computeUInt64Size(2, this.offset);
        size += CodedOutputByteBufferNano.computeStringSize(3, this.fileName);
        if (!Arrays.equals(this.md5, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(4, this.md5);
        }
        if (this.width != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.width);
        }
        if (this.height != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.height);
        }
        if (this.pictureType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.pictureType);
        }
        if (this.quality != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, this.quality);
        }
        if (this.flags != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, this.flags);
        }
        if (!this.sessionKey.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.sessionKey);
        }
        if (!this.bizType.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(11, this.bizType);
        }
        if (!this.token.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(12, this.token);
        }
        if (this.retryCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(13, this.retryCount);
        }
        return size;
    }

    @Override
    public TUploadPictureReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each tag is the field number shifted left three bits plus the wire type: 10 = (1 <<
            // 3) | 2 for the length-delimited data, and 16 = (2 << 3) | 0 for the varint offset. A
            // known number with an unexpected wire type matches no case and falls to default.
            int tag = input.readTag();
            switch (tag) {
                default:
                    // parseUnknownField skips the field and returns false only when the tag closes
                    // a group, which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    } else break;

                // readTag returns 0 at the end of the input, so parsing stops there.
                case 0: // '\0'
                    return this;

                case 10: // '\n'
                    // A repeated data field replaces the earlier bytes rather than appending to
                    // them; every field below follows the same last-one-wins rule.
                    this.data = input.readBytes();
                    break;

                case 16: // '\020'
                    this.offset = input.readUInt64();
                    break;

                case 26: // '\032'
                    this.fileName = input.readString();
                    break;

                case 34: // '"'
                    this.md5 = input.readBytes();
                    break;

                case 40: // '('
                    this.width = input.readInt32();
                    break;

                case 48: // '0'
                    this.height = input.readInt32();
                    break;

                case 56: // '8'
                    this.pictureType = input.readInt32();
                    break;

                case 64: // '@'
                    this.quality = input.readInt32();
                    break;

                case 72: // 'H'
                    this.flags = input.readInt32();
                    break;

                case 82: // 'R'
                    this.sessionKey = input.readString();
                    break;

                case 90: // 'Z'
                    this.bizType = input.readString();
                    break;

                case 98: // 'b'
                    this.token = input.readString();
                    break;

                case 104: // 'h'
                    this.retryCount = input.readInt32();
                    break;
            }
        }
    }
}
