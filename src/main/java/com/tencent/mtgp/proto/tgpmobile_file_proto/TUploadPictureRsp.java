/*
 * Holds the result of a picture upload and encodes or decodes it with the nano protobuf runtime.
 * resultCode (field 1) is always written, even when zero, while url, pictureId and message (fields
 * 2 to 4) are written only when not empty. computeSerializedSize applies the same rules, so its
 * total matches writeTo, and mergeFrom reads tags until the input ends.
 */
package com.tencent.mtgp.proto.tgpmobile_file_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TUploadPictureRsp extends MessageNano {

    public int resultCode;
    public String url;
    public String pictureId;
    public String message;

    public TUploadPictureRsp() {
        clear();
    }

    public TUploadPictureRsp clear() {
        resultCode = 0;
        url = "";
        pictureId = "";
        message = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Because resultCode is written unconditionally, a reader always sees field 1, even when
        // it is zero; a negative code costs ten varint bytes.
        output.writeInt32(1, this.resultCode);
        if (!this.url.equals("")) {
            output.writeString(2, this.url);
        }
        if (!this.pictureId.equals("")) {
            output.writeString(3, this.pictureId);
        }
        if (!this.message.equals("")) {
            output.writeString(4, this.message);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode);
        if (!this.url.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.url);
        }
        if (!this.pictureId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.pictureId);
        }
        if (!this.message.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.message);
        }
        return size;
    }

    @Override
    public TUploadPictureRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tag 8 is field 1 with varint wire type 0, and tags 18, 26 and 34 are fields 2 to 4
            // with wire type 2 for strings; any other tag is skipped.
            int tag = input.readTag();
            switch (tag) {
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;

                case 0: // '\0'
                    return this;

                case 8: // '\b'
                    this.resultCode = input.readInt32();
                    break;

                case 18: // '\022'
                    this.url = input.readString();
                    break;

                case 26: // '\032'
                    this.pictureId = input.readString();
                    break;

                case 34: // '"'
                    this.message = input.readString();
                    break;
            }
        }
    }
}
