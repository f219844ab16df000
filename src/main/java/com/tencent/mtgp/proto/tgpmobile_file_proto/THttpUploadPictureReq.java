/*
 * Serializes and parses an HTTP picture upload request in protobuf nano wire format: timestamp,
 * file name, file type, md5, width, quality, flags and height. Only timestamp and fileName are
 * written unconditionally. Each other field is emitted only when non-zero or non-empty, and
 * computeSerializedSize applies the same tests so its result matches writeTo. Unlike
 * TFastUploadPictureReq, it carries no picture bytes and no sha field, and its field numbers
 * differ.
 */
package com.tencent.mtgp.proto.tgpmobile_file_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class THttpUploadPictureReq extends MessageNano {
    public long timestamp;
    public String fileName;
    public int fileType;
    public String md5;
    public int width;
    public int quality;
    public int flags;
    public int height;

    public THttpUploadPictureReq() {
        clear();
    }

    /**
     * Resets every field to zero or empty and marks the cached size stale so that it is
     * recomputed.
     */
    public THttpUploadPictureReq clear() {
        timestamp = 0L;
        fileName = "";
        fileType = 0;
        md5 = "";
        width = 0;
        quality = 0;
        flags = 0;
        height = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // A zero timestamp and an empty file name are still written, each as a one-byte tag plus a
        // zero varint or a zero length.
        output.writeUInt64(1, this.timestamp);
        output.writeString(2, this.fileName);
        // A zero file type is omitted, and a reader then sees the default 0, so zero and absent
        // can't be told apart.
        if (this.fileType != 0) {
            output.writeInt32(3, this.fileType);
        }
        if (!this.md5.equals("")) {
            output.writeString(4, md5);
        }
        if (this.width != 0) {
            output.writeInt32(5, width);
        }
        if (this.quality != 0) {
            output.writeInt32(6, quality);
        }
        if (this.flags != 0) {
            output.writeInt32(7, flags);
        }
        if (this.height != 0) {
            output.writeInt32(8, height);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // For example, timestamp 0 and an empty name give 2 + 2 = 4 bytes when every other field
        // is at its default.
        size += CodedOutputByteBufferNano.computeUInt64Size(1, this.timestamp);
        size += CodedOutputByteBufferNano.computeStringSize(2, this.fileName);
        if (this.fileType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.fileType);
        }
        if (!this.md5.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, md5);
        }
        if (this.width != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, width);
        }
        if (this.quality != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, quality);
        }
        if (this.flags != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, flags);
        }
        if (this.height != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, height);
        }
        return size;
    }

    public THttpUploadPictureReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each tag is field number × 8 + wire type. Every field here is a varint except
            // fileName and md5, which are length-delimited and so get tags 18 and 34.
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
                case 8: {
                    this.timestamp = input.readUInt64();
                    break;
                }
                case 18: {
                    this.fileName = input.readString();
                    break;
                }
                case 24: {
                    this.fileType = input.readInt32();
                    break;
                }
                case 34: {
                    this.md5 = input.readString();
                    break;
                }
                case 40: {
                    this.width = input.readInt32();
                    break;
                }
                // Field 6, quality, is a varint, so its tag is 6 × 8 + 0 = 48.
                case 48: {
                    this.quality = input.readInt32();
                    break;
                }
                case 56: {
                    this.flags = input.readInt32();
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
