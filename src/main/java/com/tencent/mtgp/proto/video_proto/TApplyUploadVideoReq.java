/*
 * Holds the fields of an upload-video request as a protobuf nano message and converts it to and
 * from the wire format. clear() sets the defaults. writeTo() and computeSerializedSize() apply the
 * same skip rules, so the computed size matches the bytes written. mergeFrom() reads tags until
 * the input ends. Fields 1 to 3 are always written; fields 4 to 6 are written only when
 * non-default.
 */
package com.tencent.mtgp.proto.video_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TApplyUploadVideoReq extends MessageNano {
    public long sessionId;
    public String fileName;
    public String fileMd5;
    public String title;
    public long fileSize;
    public String fileType;

    public TApplyUploadVideoReq()
    {
        // Starting from clear() gives every String a non-null "" value, so writeTo and
        // computeSerializedSize can call equals on them.
        clear();
    }

    public TApplyUploadVideoReq clear() {
        this.sessionId = 0L;
        this.fileName = "";
        this.fileMd5 = "";
        this.title = "";
        this.fileSize = 0L;
        this.fileType = "";
        // -1 marks the size as not yet cached, so the library recomputes it after a reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Fields 1 to 3 are written even when 0 or "", so an all-default message still encodes to
        // 6 bytes: 2 per field, a one-byte tag plus a zero varint or zero length.
        output.writeInt64(1, this.sessionId);
        output.writeString(2, this.fileName);
        output.writeString(3, this.fileMd5);
        if (!this.title.equals("")) {
            output.writeString(4, this.title);
        }
        if (this.fileSize != 0L) {
            output.writeInt64(5, this.fileSize);
        }
        if (!this.fileType.equals("")) {
            output.writeString(6, this.fileType);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.sessionId);

        size += CodedOutputByteBufferNano.computeStringSize(2, this.fileName);

        size += CodedOutputByteBufferNano.computeStringSize(3, this.fileMd5);
        // Each condition here mirrors writeTo; if one side skipped a field the other counted, a
        // length prefix built from this size would disagree with the bytes written.
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.title);
        }
        if (this.fileSize != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, this.fileSize);
        }
        if (!this.fileType.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.fileType);
        }
        return size;
    }

    /**
     * Fields absent from the input keep their current values, and a field that appears twice ends
     * with its last value, so call clear() first to parse into a fresh message.
     */
    public TApplyUploadVideoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is the field number shifted left 3 bits OR the wire type: 40 = 5<<3|0 is
            // fileSize as a varint, and 50 = 6<<3|2 is fileType as length-delimited; readTag
            // returns 0 at end of input.
            int tag = input.readTag();
            switch (tag) {
                case 40: {
                    this.fileSize = input.readInt64();
                    break;
                }
                case 50: {
                    this.fileType = input.readString();
                    break;
                }
                case 0:
                    return this;
                case 8:
                    this.sessionId = input.readInt64();
                    break;
                case 18:
                    this.fileName = input.readString();
                    break;
                case 26:
                    this.fileMd5 = input.readString();
                    break;
                case 34:
                    this.title = input.readString();
                    break;
                default:
                    // Unknown tags are skipped; parseUnknownField returns false on an end-group
                    // tag, which ends parsing here.
                    if (WireFormatNano.parseUnknownField(input, tag))
                        break;
                    return this;
            }
        }
    }
}
