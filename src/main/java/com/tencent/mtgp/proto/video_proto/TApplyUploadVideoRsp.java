/*
 * Carries the answer to an upload-video request as a protobuf nano message: upload location and
 * token, a status code and message, and further optional fields. clear() sets the defaults, and
 * the two output methods share one set of skip conditions. mergeFrom() reads tags until the input
 * ends or an end-group tag appears. Fields 1 to 5 are always emitted; fields 6 to 10 only when
 * they differ from their defaults.
 */
package com.tencent.mtgp.proto.video_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TApplyUploadVideoRsp extends MessageNano {
    public String uploadUrl;
    public String uploadToken;
    public int statusCode;
    public String errorMessage;
    public boolean resumable;
    public String checkKey;
    public boolean exists;
    public String ip;
    public int port;
    public String vid;

    public TApplyUploadVideoRsp()
    {
        clear();
    }

    public TApplyUploadVideoRsp clear() {
        this.uploadUrl = "";
        this.uploadToken = "";
        this.statusCode = 0;
        this.errorMessage = "";
        this.resumable = false;
        this.checkKey = "";
        this.exists = false;
        this.ip = "";
        this.port = 0;
        this.vid = "";
        // Resetting cachedSize to -1 makes the next size query recompute, rather than reuse a
        // value from before the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Fields 1 to 5 are written unconditionally, so a default message encodes to 10 bytes:
        // each of the five takes a one-byte tag plus a one-byte zero value or zero length.
        output.writeString(1, this.uploadUrl);
        output.writeString(2, this.uploadToken);
        // statusCode is int32, so a negative value is sign-extended to a 10-byte varint; -1 costs
        // 11 bytes including its tag.
        output.writeInt32(3, this.statusCode);
        output.writeString(4, this.errorMessage);
        output.writeBool(5, this.resumable);
        if (!this.checkKey.equals("")) {
            output.writeString(6, this.checkKey);
        }
        // exists is written only when true, so a false value and an absent field decode the same
        // way.
        if (this.exists) {
            output.writeBool(7, this.exists);
        }
        if (!this.ip.equals("")) {
            output.writeString(8, this.ip);
        }
        // port 0 is omitted, and a reader then sees the default 0 set by clear().
        if (this.port != 0) {
            output.writeInt32(9, this.port);
        }
        if (!this.vid.equals("")) {
            output.writeString(10, this.vid);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeStringSize(1, this.uploadUrl);

        size += CodedOutputByteBufferNano.computeStringSize(2, this.uploadToken);

        size += CodedOutputByteBufferNano.computeInt32Size(3, this.statusCode);

        size += CodedOutputByteBufferNano.computeStringSize(4, this.errorMessage);

        // computeBoolSize always counts one value byte, so field 5 adds exactly 2 bytes whether it
        // is true or false.
        size += CodedOutputByteBufferNano.computeBoolSize(5, this.resumable);
        if (!this.checkKey.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.checkKey);
        }
        if (this.exists) {
            size += CodedOutputByteBufferNano.computeBoolSize(7, this.exists);
        }
        if (!this.ip.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.ip);
        }
        if (this.port != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, this.port);
        }
        if (!this.vid.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.vid);
        }
        return size;
    }

    /**
     * Parses into this instance without clearing it: values absent from the input survive from
     * before, and the last occurrence of a field wins.
     */
    public TApplyUploadVideoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tags encode field<<3|wireType: 56 is field 7 as a varint, 72 is field 9 as a varint,
            // and 82 is field 10 as length-delimited.
            int tag = input.readTag();
            switch (tag) {
                case 50: {
                    this.checkKey = input.readString();
                    break;
                }
                case 56: {
                    this.exists = input.readBool();
                    break;
                }
                case 66: {
                    this.ip = input.readString();
                    break;
                }
                case 72: {
                    this.port = input.readInt32();
                    break;
                }
                case 82: {
                    this.vid = input.readString();
                    break;
                }
                case 0:
                    return this;
                case 10:
                    this.uploadUrl = input.readString();
                    break;
                case 18:
                    this.uploadToken = input.readString();
                    break;
                case 24:
                    this.statusCode = input.readInt32();
                    break;
                case 34:
                    this.errorMessage = input.readString();
                    break;
                case 40:
                    this.resumable = input.readBool();
                    break;
                default:
                    // Any other tag is skipped by parseUnknownField; a false return, from an
                    // end-group tag, stops parsing and returns the partly filled message.
                    if (WireFormatNano.parseUnknownField(input, tag))
                        break;
                    return this;
            }
        }
    }
}
