/*
 * Describes a download with a url, an integer size and two checksum strings, md5 and hash. Each
 * field is left off the wire at its default. computeSerializedSize mirrors writeTo so the size the
 * base class caches matches the written bytes. mergeFrom sets each field from its tag, and later
 * occurrences win.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TPkgDownInfo extends MessageNano {
    public String url;
    public String md5;
    /**
     * Field 2, a signed 32-bit varint. As with any int32 in this format, a negative value encodes
     * as ten bytes.
     */
    public int size;
    public String hash;

    public TPkgDownInfo() {
        clear();
    }

    public TPkgDownInfo clear() {
        this.url = "";
        this.size = 0;
        this.md5 = "";
        this.hash = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.url.equals("")) {
            output.writeString(1, this.url);
        }
        if (this.size != 0) {
            output.writeInt32(2, this.size);
        }
        if (!this.md5.equals("")) {
            output.writeString(3, this.md5);
        }
        if (!this.hash.equals("")) {
            output.writeString(4, this.hash);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // This local size shadows the field, which is reached as this.size in the checks below.
        int size = super.computeSerializedSize();
        if (!this.url.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.url);
        }
        if (this.size != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.size);
        }
        if (!this.md5.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.md5);
        }
        if (!this.hash.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.hash);
        }
        return size;
    }

    @Override
    public TPkgDownInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 34: {
                    this.hash = input.readString();
                    break;
                }
                case 0:
                    return this;
                case 10:
                    this.url = input.readString();
                    break;
                case 16:
                    this.size = input.readInt32();
                    break;
                case 26:
                    this.md5 = input.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
