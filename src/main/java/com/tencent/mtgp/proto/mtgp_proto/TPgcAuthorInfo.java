package com.tencent.mtgp.proto.mtgp_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Author details nested as field 5 of the detail-page response.
 */
public final class TPgcAuthorInfo extends
        MessageNano {

    @Override
    public MessageNano b(
            CodedInputByteBufferNano input) {
        return readFrom(input);
    }

    public TPgcAuthorInfo() {
        reset();
    }

    public TPgcAuthorInfo reset() {
        userId = 0;
        nickName = "";
        avatarUrl = "";
        description = "";
        signature = "";
        // Resets the cached serialized size so the next size query recomputes it.
        n = -1;
        return this;
    }

    public int userId;

    public String nickName;

    public String avatarUrl;

    public String description;

    public String signature;


    @Override
    public void a(CodedOutputByteBufferNano output)
            throws CodedOutputByteBufferNano.OutOfSpaceException {
        // A zero user id is not written, so zero and absent are the same to a reader.
        if (this.userId != 0) {
            output.a(1, this.userId);
        }
        if (!this.nickName.equals("")) {
            output.a(2, this.nickName);
        }
        if (!this.avatarUrl.equals("")) {
            output.a(3, this.avatarUrl);
        }
        if (!this.description.equals("")) {
            output.a(4, this.description);
        }
        if (!this.signature.equals("")) {
            output.a(5, this.signature);
        }
        super.a(output);
    }

    @Override
    protected int b() {
        // Conditions must match the write method field by field for the size to be exact.
        int size = super.b();
        if (this.userId != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .c(1, this.userId);
        }
        if (!this.nickName.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .b(2, this.nickName);
        }
        if (!this.avatarUrl.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .b(3, this.avatarUrl);
        }
        if (!this.description.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .b(4, this.description);
        }
        if (!this.signature.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .b(5, this.signature);
        }
        return size;
    }

    public TPgcAuthorInfo readFrom(
            CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                // Tag 0 marks end of input and returns the message as read so far.
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped; when skipping fails, parsing stops with what was
                    // already read.
                    if (!WireFormatNano.a(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    this.userId = input.f();
                    break;
                }
                case 18: {
                    this.nickName = input.h();
                    break;
                }
                case 26: {
                    this.avatarUrl = input.h();
                    break;
                }
                case 34: {
                    this.description = input.h();
                    break;
                }
                // Tag 42 is field 5, length-delimited: (5 << 3) | 2 = 42.
                case 42: {
                    this.signature = input.h();
                    break;
                }
            }
        }
    }
}
