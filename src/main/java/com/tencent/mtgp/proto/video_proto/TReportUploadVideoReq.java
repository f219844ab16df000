/*
 * Carries an uploaded video's details as a protobuf nano message and converts it to and from the
 * wire format. Only videoId, field 1, is always written; the other five fields go out only when
 * non-zero or non-empty. computeSerializedSize() counts exactly what writeTo() writes. mergeFrom()
 * fills the public fields tag by tag until the input ends.
 */
package com.tencent.mtgp.proto.video_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TReportUploadVideoReq extends MessageNano {
    public String videoId;
    public long fileSize;
    public int chunkIndex;
    public String fileMd5;
    public String fileName;
    public String extraInfo;

    public TReportUploadVideoReq()
    {
        clear();
    }

    public TReportUploadVideoReq clear() {
        this.videoId = "";
        this.fileSize = 0L;
        this.chunkIndex = 0;
        this.fileMd5 = "";
        this.fileName = "";
        this.extraInfo = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // videoId is emitted even when "", so the smallest encoding is 2 bytes: tag 10 and length
        // 0.
        output.writeString(1, this.videoId);
        if (this.fileSize != 0L) {
            output.writeInt64(2, this.fileSize);
        }
        // A chunkIndex of 0 is not written, so after decoding it cannot be told apart from an
        // absent field.
        if (this.chunkIndex != 0) {
            output.writeInt32(3, this.chunkIndex);
        }
        if (!this.fileMd5.equals("")) {
            output.writeString(4, this.fileMd5);
        }
        if (!this.fileName.equals("")) {
            output.writeString(5, this.fileName);
        }
        if (!this.extraInfo.equals("")) {
            output.writeString(6, this.extraInfo);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeStringSize(1, this.videoId);
        // Size terms follow writeTo's conditions one for one; for example, a fileSize of 300 adds
        // 1 tag byte plus a 2-byte varint, 3 bytes in all.
        if (this.fileSize != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.fileSize);
        }
        if (this.chunkIndex != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.chunkIndex);
        }
        if (!this.fileMd5.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.fileMd5);
        }
        if (!this.fileName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.fileName);
        }
        if (!this.extraInfo.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.extraInfo);
        }
        return size;
    }

    /**
     * Overwrites only the fields that appear in the input; call clear() beforehand when reusing an
     * instance.
     */
    public TReportUploadVideoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tags 16 and 24 are varints for fields 2 and 3 (2<<3 and 3<<3); 10, 34, 42 and 50 are
            // length-delimited strings for fields 1, 4, 5 and 6.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.videoId = input.readString();
                    break;
                case 16:
                    this.fileSize = input.readInt64();
                    break;
                case 24:
                    this.chunkIndex = input.readInt32();
                    break;
                case 34:
                    this.fileMd5 = input.readString();
                    break;
                case 42:
                    this.fileName = input.readString();
                    break;
                case 50:
                    this.extraInfo = input.readString();
                    break;
                default:
                    // Unrecognized fields are skipped; an end-group tag makes parseUnknownField
                    // return false, and parsing stops.
                    if (WireFormatNano.parseUnknownField(input, tag))
                        break;
                    return this;
            }
        }
    }
}
