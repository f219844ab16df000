/*
 * Returns one nested comment message stored under field number 2. It is written and counted only
 * when not null. mergeFrom creates it the first time it sees tag 18 and merges later occurrences
 * into the same object. Any other tag is skipped.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

//@Role:获取评论信息
public final class TGetCommentInfoRsp extends MessageNano {
    //@Role:评论信息
    public TTopicCommentInfo comment;

    public TGetCommentInfoRsp() {
        clear();
    }

    public TGetCommentInfoRsp clear() {
        comment = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.comment != null) {
            // Field 2 with the length-delimited type gives the tag byte 18 (2 << 3 | 2), followed
            // by the length of the comment and its bytes.
            output.writeMessage(2, this.comment);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.comment != null) {
            // The size covers the tag, the length prefix and the nested message's own size.
            size += CodedOutputByteBufferNano
                    .computeMessageSize(2, this.comment);
        }
        return size;
    }

    public TGetCommentInfoRsp mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 18: {
                    // Because the object is reused, two comment entries in one buffer combine
                    // their fields rather than the second replacing the first.
                    if (this.comment == null) {
                        this.comment = new TTopicCommentInfo();
                    }
                    input.readMessage(this.comment);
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
