/*
 * Holds a two-string reply as a protobuf nano message: message is always serialized, and status
 * only when non-empty. writeTo() and computeSerializedSize() use the same condition, and
 * mergeFrom() reads tags 10 and 18 until the input ends.
 */
package com.tencent.mtgp.proto.video_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TReportUploadVideoRsp extends MessageNano {
    public String message;
    public String status;

    public TReportUploadVideoRsp()
    {
        clear();
    }

    public TReportUploadVideoRsp clear() {
        this.message = "";
        this.status = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // message is written even when "", so a default instance encodes as 2 bytes.
        output.writeString(1, this.message);
        if (!this.status.equals("")) {
            output.writeString(2, this.status);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeStringSize(1, this.message);

        if (!this.status.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.status);
        }
        return size;
    }

    public TReportUploadVideoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 0 means end of input; 10 and 18 are fields 1 and 2 as length-delimited strings;
            // any other tag is skipped.
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.message = input.readString();
                    break;
                case 18:
                    this.status = input.readString();
                    break;
                default:
                    if (WireFormatNano.parseUnknownField(input, tag))
                        break;
                    return this;
            }
        }
    }
}
