/*
 * Serializes and parses a file upload request in protobuf nano wire format: a file name, raw
 * bytes, a file type and a description. Only fileName is written unconditionally; data, fileType
 * and description are left out at their defaults, and computeSerializedSize mirrors those tests.
 * mergeFrom limits fileType to the values 0 and 1.
 */
package com.tencent.mtgp.proto.tgpmobile_file_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class TUploadFileReq extends MessageNano {
    public String fileName;
    public byte[] data;
    public int fileType;
    public String description;

    public TUploadFileReq() {
        clear();
    }

    public TUploadFileReq clear() {
        fileName = "";
        data = WireFormatNano.EMPTY_BYTES;
        fileType = 0;
        description = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        output.writeString(1, this.fileName);
        // Arrays.equals compares contents, so any zero-length array counts as empty and is
        // skipped, not only the shared EMPTY_BYTES instance.
        if (!Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(2, data);
        }
        if (this.fileType != 0) {
            output.writeInt32(3, fileType);
        }
        if (!this.description.equals("")) {
            output.writeString(4, description);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeStringSize(1, this.fileName);
        // This must use the same empty test as writeTo, or the cached size would count a field
        // that is not written.
        if (!Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(2, data);
        }
        if (this.fileType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, fileType);
        }
        if (!this.description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, description);
        }
        return size;
    }

    public TUploadFileReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                // Field 1 is length-delimited, so its tag is 1 × 8 + 2 = 10. The same scheme gives
                // 18 for data and 34 for description.
                case 10: {
                    this.fileName = input.readString();
                    break;
                }
                case 18: {
                    this.data = input.readBytes();
                    break;
                }
                // Field 3 is a varint, so its tag is 3 × 8 + 0 = 24.
                case 24: {
                    // 只接受已知的取值 0 和 1，其余忽略
                    int value = input.readInt32();
                    // For example, reading 2 leaves fileType at whatever it held before (0 after
                    // clear), while reading 1 stores 1.
                    switch (value) {
                        case 0:
                        case 1:
                            this.fileType = value;
                            break;
                    }
                    break;
                }
                case 34: {
                    this.description = input.readString();
                    break;
                }
            }
        }
    }

}
