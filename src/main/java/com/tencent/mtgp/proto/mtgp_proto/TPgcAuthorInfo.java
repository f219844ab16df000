/*
 * Encodes a small profile record, one 32-bit id and four strings, as a protobuf-nano message used
 * as field 5 of the detail response. Fields equal to 0 or the empty string are omitted by writeTo
 * and left out of computeSerializedSize under identical tests, and mergeFrom reads tags until the
 * input ends, overwriting each field it meets.
 */
package com.tencent.mtgp.proto.mtgp_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TPgcAuthorInfo extends
        MessageNano {

    public TPgcAuthorInfo() {
        reset();
    }

    /**
     * Strings are reset to empty, not null, since the write and size methods call equals on them;
     * cachedSize -1 forces a fresh size computation.
     */
    public TPgcAuthorInfo reset() {
        userId = 0;
        nickName = "";
        avatarUrl = "";
        description = "";
        signature = "";
        cachedSize = -1;
        return this;
    }

    public int userId;

    public String nickName;

    public String avatarUrl;

    public String description;

    public String signature;


    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // A negative userId is not skipped and is written as a ten-byte sign-extended varint.
        if (this.userId != 0) {
            output.writeInt32(1, this.userId);
        }
        if (!this.nickName.equals("")) {
            output.writeString(2, this.nickName);
        }
        if (!this.avatarUrl.equals("")) {
            output.writeString(3, this.avatarUrl);
        }
        if (!this.description.equals("")) {
            output.writeString(4, this.description);
        }
        if (!this.signature.equals("")) {
            output.writeString(5, this.signature);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Counts the same fields under the same tests as writeTo; e.g. userId 300 adds 3 bytes,
        // one for tag 8 and two for the varint.
        if (this.userId != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(1, this.userId);
        }
        if (!this.nickName.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(2, this.nickName);
        }
        if (!this.avatarUrl.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(3, this.avatarUrl);
        }
        if (!this.description.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(4, this.description);
        }
        if (!this.signature.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(5, this.signature);
        }
        return size;
    }

    /**
     * Does not reset first, so fields absent from the input keep their current values; a repeated
     * field keeps its last occurrence.
     */
    public TPgcAuthorInfo mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tags are field number times 8 plus wire type: 8 is field 1 as a varint, while 18,
            // 26, 34 and 42 are fields 2 to 5 as length-delimited strings.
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
                    this.userId = input.readInt32();
                    break;
                }
                case 18: {
                    this.nickName = input.readString();
                    break;
                }
                case 26: {
                    this.avatarUrl = input.readString();
                    break;
                }
                case 34: {
                    this.description = input.readString();
                    break;
                }
                case 42: {
                    this.signature = input.readString();
                    break;
                }
            }
        }
    }
}
