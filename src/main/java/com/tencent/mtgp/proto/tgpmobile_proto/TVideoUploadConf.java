package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Upload limits. Both fields are left off the wire while they are 0.
 */
public final class TVideoUploadConf extends MessageNano {
    public long maxFileSize;
    public int uploadType;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) {
        return this.readFrom(input);
    }

    public TVideoUploadConf() {
        this.clear();
    }

    public TVideoUploadConf clear() {
        this.maxFileSize = 0L;
        this.uploadType = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        if (this.maxFileSize != 0L) {
            output.b(1, this.maxFileSize);
        }

        if (this.uploadType != 0) {
            output.a(2, this.uploadType);
        }

        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Kept in step with writeTo, so the cached size matches the bytes that are written.
        if (this.maxFileSize != 0L) {
            size += CodedOutputByteBufferNano.d(1, this.maxFileSize);
        }

        if (this.uploadType != 0) {
            size += CodedOutputByteBufferNano.c(2, this.uploadType);
        }

        return size;
    }

    public TVideoUploadConf readFrom(CodedInputByteBufferNano input) {
        while(true) {
            // Tag 8 is field 1 varint and tag 16 is field 2 varint. Any other tag is skipped.
            int tag = input.a();
            switch(tag) {
                case 0:
                    return this;
                case 8:
                    this.maxFileSize = input.e();
                    break;
                case 16:
                    this.uploadType = input.f();
                    break;
                default:
                    if(!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
