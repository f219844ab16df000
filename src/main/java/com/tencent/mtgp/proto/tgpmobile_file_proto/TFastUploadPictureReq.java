/*
 * Serializes and parses a picture upload request in protobuf nano wire format: raw bytes, a
 * timestamp, a file name and type, two digest strings, and the picture's width and height. The
 * first four fields are written on every call, defaults included, while md5, width, sha and height
 * are written only when non-empty or non-zero. computeSerializedSize counts exactly the fields
 * writeTo emits, so the two must change together. mergeFrom overwrites each field it meets and
 * leaves the fields it doesn't see as they were.
 */
package com.tencent.mtgp.proto.tgpmobile_file_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TFastUploadPictureReq extends MessageNano {
    /**
     * clear sets this to the shared empty byte array rather than null, so a fresh message writes
     * an empty bytes field.
     */
    public byte[] data;
    public long timestamp;
    public String fileName;
    public int fileType;
    public String md5;
    public int width;
    public String sha;
    public int height;

    public TFastUploadPictureReq() {
        clear();
    }

    public TFastUploadPictureReq clear() {
        data = WireFormatNano.EMPTY_BYTES;
        timestamp = 0L;
        fileName = "";
        fileType = 0;
        md5 = "";
        width = 0;
        sha = "";
        height = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Fields 1 to 4 are written unconditionally, so even an empty message encodes its data,
        // timestamp 0, an empty file name and type 0.
        output.writeBytes(1, this.data);
        output.writeUInt64(2, this.timestamp);
        output.writeString(3, this.fileName);
        output.writeInt32(4, this.fileType);
        if (!this.md5.equals("")) {
            output.writeString(5, md5);
        }
        if (this.width != 0) {
            output.writeInt32(6, width);
        }
        if (!this.sha.equals("")) {
            output.writeString(7, sha);
        }
        if (this.height != 0) {
            output.writeInt32(8, height);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each compute call must mirror a write call above, including its condition, or the cached
        // size will disagree with the bytes produced.
        size += CodedOutputByteBufferNano.computeBytesSize(1, this.data);
        size += CodedOutputByteBufferNano.computeUInt64Size(2, this.timestamp);
        size += CodedOutputByteBufferNano.computeStringSize(3, this.fileName);
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.fileType);
        if (!this.md5.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, md5);
        }
        if (this.width != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, width);
        }
        if (!this.sha.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, sha);
        }
        if (this.height != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, height);
        }
        return size;
    }

    public TFastUploadPictureReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    this.data = input.readBytes();
                    break;
                }
                // Field 2 is a varint, so its tag is 2 × 8 + 0 = 16. The timestamp is read as an
                // unsigned 64-bit value and stored in a signed long.
                case 16: {
                    this.timestamp = input.readUInt64();
                    break;
                }
                case 26: {
                    this.fileName = input.readString();
                    break;
                }
                case 32: {
                    this.fileType = input.readInt32();
                    break;
                }
                case 42: {
                    this.md5 = input.readString();
                    break;
                }
                case 48: {
                    this.width = input.readInt32();
                    break;
                }
                // Field 7 is length-delimited, so its tag is 7 × 8 + 2 = 58.
                case 58: {
                    this.sha = input.readString();
                    break;
                }
                case 64: {
                    this.height = input.readInt32();
                    break;
                }
            }
        }
    }

}
