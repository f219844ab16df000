/*
 * Response to publishing a reply, read and written as a protobuf nano message. It carries the new
 * reply's id, a status code and an optional nested reply record. writeTo and computeSerializedSize
 * both omit a zero id, a zero status and a null replyInfo. mergeFrom fills these fields from the
 * stream until the end of input.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TForumPublishReplyRsp extends MessageNano {
    public long replyId;
    public int status;
    public TForumReplyInfo replyInfo;

    public TForumPublishReplyRsp() {
        clear();
    }

    public TForumPublishReplyRsp clear() {
        this.replyId = 0L;
        this.status = 0;
        // null means there is no reply record. mergeFrom creates one only when field 3 arrives.
        this.replyInfo = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.replyId != 0L) {
            output.writeInt64(1, this.replyId);
        }
        if (this.status != 0) {
            output.writeInt32(2, this.status);
        }
        if (this.replyInfo != null) {
            output.writeMessage(3, this.replyInfo);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.replyId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.replyId);
        }
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.status);
        }
        if (this.replyInfo != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(3, this.replyInfo);
        }
        return size;
    }

    public TForumPublishReplyRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        while (true) {
            tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.replyId = input.readInt64();
                    break;
                case 16:
                    this.status = input.readInt32();
                    break;
                case 26:
                    // A second field-3 entry is merged into the same object rather than replacing
                    // it, so the fields it sets overwrite and the rest remain.
                    if (this.replyInfo == null) {
                        this.replyInfo = new TForumReplyInfo();
                    }
                    input.readMessage(this.replyInfo);
                    break;
                // Unknown tags are skipped. A false result, from an end-group tag, ends parsing.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
