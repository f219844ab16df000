package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Response to publishing a sub-reply. Field numbering starts at 2; field 1 is never written or
 * read here.
 */
public final class TForumPublishSubReplyRsp extends MessageNano {
    public long subreplyId;
    public TForumSubreplyInfo subreplyInfo;

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return mergeFrom(input);
    }

    public TForumPublishSubReplyRsp() {
        clear();
    }

    public TForumPublishSubReplyRsp clear() {
        this.subreplyId = 0L;
        this.subreplyInfo = null;
        this.n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        // subreplyId goes on field 2, tag 16. A zero id is omitted, so zero and absent look the
        // same to the receiver.
        if (this.subreplyId != 0L) {
            output.b(2, this.subreplyId);
        }
        if (this.subreplyInfo != null) {
            output.a(3, this.subreplyInfo);
        }
        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        if (this.subreplyId != 0L) {
            size += CodedOutputByteBufferNano.d(2, this.subreplyId);
        }
        if (this.subreplyInfo != null) {
            return size + CodedOutputByteBufferNano.c(3, this.subreplyInfo);
        }
        return size;
    }

    public TForumPublishSubReplyRsp mergeFrom(CodedInputByteBufferNano input) {
        int tag;
        while (true) {
            tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 16:
                    this.subreplyId = input.e();
                    break;
                // An existing subreplyInfo is merged into rather than replaced when field 3
                // arrives.
                case 26:
                    if (this.subreplyInfo == null) {
                        this.subreplyInfo = new TForumSubreplyInfo();
                    }
                    input.a(this.subreplyInfo);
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
