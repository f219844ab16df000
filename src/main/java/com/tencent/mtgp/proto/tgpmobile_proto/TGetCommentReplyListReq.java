/*
 * Requests a page of replies by comment id, starting offset and count, as protobuf nano fields 1
 * to 3. Each field is omitted when it is 0, so a first page with offset 0 sends only the id and
 * the count. mergeFrom reads the varint tags 8, 16 and 24 into the fields and skips the rest.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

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

    public TGetCommentReplyListReq clear() {
        commentId = 0L;
        offset = 0L;
        count = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.commentId != 0L) {
            output.writeInt64(1, this.commentId);
        }
        // An offset of 0 is left out, and the reader takes the missing field as 0 too.
        if (this.offset != 0L) {
            output.writeInt64(2, this.offset);
        }
        if (this.count != 0) {
            output.writeInt32(3, this.count);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.commentId != 0L) {
            size += CodedOutputByteBufferNano
                    .computeInt64Size(1, this.commentId);
        }
        if (this.offset != 0L) {
            size += CodedOutputByteBufferNano
                    .computeInt64Size(2, this.offset);
        }
        // Example: commentId 5, offset 0 and count 20 give 2 + 0 + 2 = 4 bytes.
        if (this.count != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(3, this.count);
        }
        return size;
    }

    public TGetCommentReplyListReq mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    this.commentId = input.readInt64();
                    break;
                }
                case 16: {
                    this.offset = input.readInt64();
                    break;
                }
                case 24: {
                    // count is int32 while offset is int64, so they use different read calls,
                    // although both arrive with the varint wire type.
                    this.count = input.readInt32();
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
