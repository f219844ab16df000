/*
 * Holds the details for downloading one game package as a protobuf-nano message: six strings and
 * two 64-bit sizes, numbered 1 to 8. clear(), called by the constructor, sets strings to "" and
 * numbers to 0. writeTo() skips fields still at those values, and computeSerializedSize() counts
 * the same fields the same way. mergeFrom() parses wire data back into the fields.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGameDownLoadInfo extends MessageNano {
    public String url;
    public String md5;
    public String version;
    public long fileSize;
    public String savePath;
    public String downloadUrl;
    public String packageName;
    /**
     * This field shares its name with the running total inside computeSerializedSize(), where it
     * can only be reached as this.size.
     */
    public long size;

    public TGameDownLoadInfo() {
        this.clear();
    }

    /**
     * Strings start as "" rather than null because writeTo() and computeSerializedSize() call
     * equals("") on each of them. The cachedSize of -1 forces a fresh size computation.
     */
    public TGameDownLoadInfo clear() {
        this.url = "";
        this.md5 = "";
        this.version = "";
        this.fileSize = 0L;
        this.savePath = "";
        this.downloadUrl = "";
        this.packageName = "";
        this.size = 0L;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.url.equals("")) {
            output.writeString(1, this.url);
        }

        if (!this.md5.equals("")) {
            output.writeString(2, this.md5);
        }

        if (!this.version.equals("")) {
            output.writeString(3, this.version);
        }

        // fileSize is a 64-bit varint. Tag 32 in mergeFrom is field 4 with wire type 0, read
        // through readInt64().
        if (this.fileSize != 0L) {
            output.writeInt64(4, this.fileSize);
        }

        if (!this.savePath.equals("")) {
            output.writeString(5, this.savePath);
        }

        if (!this.downloadUrl.equals("")) {
            output.writeString(6, this.downloadUrl);
        }
        if (!this.packageName.equals("")) {
            output.writeString(7, this.packageName);
        }
        if (this.size != 0L) {
            output.writeInt64(8, this.size);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // The local variable size hides the field size from here on, so the last check below must
        // keep its this. prefix to test the field rather than the running total.
        int size = super.computeSerializedSize();
        if (!this.url.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.url);
        }

        if (!this.md5.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.md5);
        }

        if (!this.version.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.version);
        }

        if (this.fileSize != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.fileSize);
        }

        if (!this.savePath.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.savePath);
        }

        if (!this.downloadUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.downloadUrl);
        }
        if (!this.packageName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.packageName);
        }
        if (this.size != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(8, this.size);
        }
        return size;
    }

    /**
     * Parses until readTag() returns 0. Tag 50 is 6 << 3 | 2, a length-delimited string for
     * downloadUrl, and tag 64 is 8 << 3 | 0, a varint for size. A field that appears again
     * overwrites the earlier value.
     */
    public TGameDownLoadInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 50: {
                    this.downloadUrl = input.readString();
                    break;
                }
                case 58: {
                    this.packageName = input.readString();
                    break;
                }
                case 64: {
                    this.size = input.readInt64();
                    break;
                }
                case 0:
                    return this;
                case 10:
                    this.url = input.readString();
                    break;
                case 18:
                    this.md5 = input.readString();
                    break;
                case 26:
                    this.version = input.readString();
                    break;
                case 32:
                    this.fileSize = input.readInt64();
                    break;
                case 42:
                    this.savePath = input.readString();
                    break;
                // Tags for field numbers outside 1 to 8 are skipped here, and parsing ends when
                // parseUnknownField() returns false.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
