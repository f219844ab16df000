package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

//@Role:获取跟帖列表
public final class TGetCommentReplyListReq extends MessageNano {
    //@Role:评论id
    public long commentId;
    //@Role:偏移
    public long offset;
    //@Role:个数
    public int count;

    public TGetCommentReplyListReq() {
        clear();
    }

    /**
     * All three values default to 0. A zero offset or count is therefore indistinguishable from an
     * unset one.
     */
    public TGetCommentReplyListReq clear() {
        commentId = 0L;
        offset = 0L;
        count = 0;
        n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output)
            throws CodedOutputByteBufferNano.OutOfSpaceException {
        // Each field is written only when non-zero. commentId and offset are longs, while count is
        // an int.
        if (this.commentId != 0L) {
            output.b(1, this.commentId);
        }
        if (this.offset != 0L) {
            output.b(2, this.offset);
        }
        if (this.count != 0) {
            output.a(3, this.count);
        }
        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        // The conditions must match the writer so the size equals the encoded length.
        if (this.commentId != 0L) {
            size += CodedOutputByteBufferNano
                    .d(1, this.commentId);
        }
        if (this.offset != 0L) {
            size += CodedOutputByteBufferNano
                    .d(2, this.offset);
        }
        if (this.count != 0) {
            size += CodedOutputByteBufferNano
                    .c(3, this.count);
        }
        return size;
    }

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return mergeFrom(input);
    }

    public TGetCommentReplyListReq mergeFrom(
            CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                // Tags 8, 16 and 24 are fields 1 to 3 as varints. The first two are read as longs
                // and the third as an int.
                case 8: {
                    this.commentId = input.e();
                    break;
                }
                case 16: {
                    this.offset = input.e();
                    break;
                }
                case 24: {
                    this.count = input.f();
                    break;
                }
                // Unknown tags are skipped. A false result ends parsing with the fields read so
                // far.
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
