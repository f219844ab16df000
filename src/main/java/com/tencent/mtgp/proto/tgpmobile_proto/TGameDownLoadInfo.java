package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Unlike the other messages here, this class has no shared emptyArray() helper.
 */
public final class TGameDownLoadInfo extends MessageNano {
    public String url;
    public String md5;
    public String version;
    public long fileSize;
    public String savePath;

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return this.mergeFrom(input);
    }

    public TGameDownLoadInfo() {
        this.clear();
    }

    public TGameDownLoadInfo clear() {
        this.url = "";
        this.md5 = "";
        this.version = "";
        this.fileSize = 0L;
        this.savePath = "";
        this.n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        if (!this.url.equals("")) {
            output.a(1, this.url);
        }

        if (!this.md5.equals("")) {
            output.a(2, this.md5);
        }

        if (!this.version.equals("")) {
            output.a(3, this.version);
        }

        // fileSize is a 64-bit varint. Tag 32 in mergeFrom is field 4 with wire type 0, read
        // through e().
        if (this.fileSize != 0L) {
            output.b(4, this.fileSize);
        }

        if (!this.savePath.equals("")) {
            output.a(5, this.savePath);
        }

        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        if (!this.url.equals("")) {
            size += CodedOutputByteBufferNano.b(1, this.url);
        }

        if (!this.md5.equals("")) {
            size += CodedOutputByteBufferNano.b(2, this.md5);
        }

        if (!this.version.equals("")) {
            size += CodedOutputByteBufferNano.b(3, this.version);
        }

        if (this.fileSize != 0L) {
            size += CodedOutputByteBufferNano.d(4, this.fileSize);
        }

        if (!this.savePath.equals("")) {
            size += CodedOutputByteBufferNano.b(5, this.savePath);
        }

        return size;
    }

    /**
     * A field that appears more than once overwrites the earlier value, so the last occurrence
     * wins. The loop ends on tag 0 (end of input) or when an unknown field cannot be skipped.
     */
    public TGameDownLoadInfo mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.url = input.h();
                    break;
                case 18:
                    this.md5 = input.h();
                    break;
                case 26:
                    this.version = input.h();
                    break;
                case 32:
                    this.fileSize = input.e();
                    break;
                case 42:
                    this.savePath = input.h();
                    break;
                default:
                    if (!WireFormatNano.a(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
