/*
 * Serializes and parses a client log request in protobuf nano wire format: an optional nested HTTP
 * log record plus two strings, tag and message. clear resets every field to its default and marks
 * the cached size stale. writeTo and computeSerializedSize skip the same default-valued fields, so
 * the computed size matches the bytes written. mergeFrom reads fields into this object until the
 * input ends.
 */
package com.tencent.mtgp.proto.tgpmobile_file_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TClientLogReq extends MessageNano {
    public THttpClientLogReq httpLogReq;
    public String tag;
    public String message;

    public TClientLogReq() {
        clear();
    }

    public TClientLogReq clear() {
        httpLogReq = null;
        tag = "";
        message = "";
        // The value -1 tells the nano base class that the serialized size must be recomputed.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.httpLogReq != null) {
            output.writeMessage(1, httpLogReq);
        }
        if (!this.tag.equals("")) {
            output.writeString(2, tag);
        }
        if (!this.message.equals("")) {
            output.writeString(3, message);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.httpLogReq != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, httpLogReq);
        }
        if (!this.tag.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, tag);
        }
        if (!this.message.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, message);
        }
        return size;
    }

    public TClientLogReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag packs field number and wire type as number × 8 + type. readTag returns 0 at
            // the end of input, which ends the loop.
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
                // Field 1 is length-delimited, so its tag is 1 × 8 + 2 = 10. An existing nested
                // message is merged into rather than replaced.
                case 10: {
                    if (this.httpLogReq == null) {
                        this.httpLogReq = new THttpClientLogReq();
                    }
                    input.readMessage(this.httpLogReq);
                    break;
                }
                case 18: {
                    this.tag = input.readString();
                    break;
                }
                case 26: {
                    this.message = input.readString();
                    break;
                }
            }
        }
    }

}
