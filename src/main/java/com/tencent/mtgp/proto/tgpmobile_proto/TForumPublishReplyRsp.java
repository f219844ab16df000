package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Response to publishing a reply: the new reply id, a status code, and optionally the full reply
 * info.
 */
public final class TForumPublishReplyRsp extends MessageNano {
    public long replyId;
    public int status;
    public TForumReplyInfo replyInfo;

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return mergeFrom(input);
    }

    public TForumPublishReplyRsp() {
        clear();
    }

    public TForumPublishReplyRsp clear() {
        this.replyId = 0L;
        this.status = 0;
        // Starts as null, so callers must null-check replyInfo when the server omits it.
        this.replyInfo = null;
        this.n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        if (this.replyId != 0L) {
            output.b(1, this.replyId);
        }
        if (this.status != 0) {
            output.a(2, this.status);
        }
        if (this.replyInfo != null) {
            output.a(3, this.replyInfo);
        }
        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        if (this.replyId != 0L) {
            size += CodedOutputByteBufferNano.d(1, this.replyId);
        }
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.c(2, this.status);
        }
        // The returned total must match what the writer emits. replyInfo is counted only when it
        // is non-null.
        if (this.replyInfo != null) {
            return size + CodedOutputByteBufferNano.c(3, this.replyInfo);
        }
        return size;
    }

    public TForumPublishReplyRsp mergeFrom(CodedInputByteBufferNano input) {
        int tag;
        while (true) {
            tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.replyId = input.e();
                    break;
                case 16:
                    this.status = input.f();
                    break;
                // A second replyInfo field on the wire merges into the same object instead of
                // replacing it.
                case 26:
                    if (this.replyInfo == null) {
                        this.replyInfo = new TForumReplyInfo();
                    }
                    input.a(this.replyInfo);
                    break;
                default:
                    if (!WireFormatNano.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
