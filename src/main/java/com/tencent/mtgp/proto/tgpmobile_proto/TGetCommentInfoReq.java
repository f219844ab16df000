package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

//@Role:获取评论信息
public final class TGetCommentInfoReq extends MessageNano {
    public long commentId;

    public TGetCommentInfoReq() {
        clear();
    }

    /**
     * commentId defaults to 0L, which is also the value that is not sent.
     */
    public TGetCommentInfoReq clear() {
        commentId = 0L;
        n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output)
            throws CodedOutputByteBufferNano.OutOfSpaceException {
        // A commentId of 0 is omitted from the wire and decodes back to 0.
        if (this.commentId != 0L) {
            output.b(1, this.commentId);
        }
        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        // This uses the same zero check as the writer so that the sizes agree.
        if (this.commentId != 0L) {
            size += CodedOutputByteBufferNano
                    .d(1, this.commentId);
        }
        return size;
    }

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return mergeFrom(input);
    }

    public TGetCommentInfoReq mergeFrom(
            CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint (1<<3|0).
                case 8: {
                    this.commentId = input.e();
                    break;
                }
                // Other tags are skipped. A false result ends parsing.
                default: {
                    if (!WireFormatNano.a(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
