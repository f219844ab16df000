/*
 * Sends one int64 comment id as protobuf nano field 1. The field is left out of the output and out
 * of the size when it is 0. mergeFrom reads it from tag 8 and skips every other field until the
 * input ends.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

//@Role:获取评论信息
public final class TGetCommentInfoReq extends MessageNano {
    public long commentId;

    public TGetCommentInfoReq() {
        clear();
    }

    public TGetCommentInfoReq clear() {
        commentId = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // An id of 0 produces a zero-length encoding, which the reader also decodes as 0.
        if (this.commentId != 0L) {
            output.writeInt64(1, this.commentId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: commentId 1000 costs 1 tag byte plus 2 varint bytes, 3 in all.
        if (this.commentId != 0L) {
            size += CodedOutputByteBufferNano
                    .computeInt64Size(1, this.commentId);
        }
        return size;
    }

    public TGetCommentInfoReq mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    // A repeated occurrence overwrites the earlier one, so the last id in the
                    // input wins.
                    this.commentId = input.readInt64();
                    break;
                }
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
