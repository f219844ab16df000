/*
 * Response to publishing a sub-reply, as a protobuf nano message, with the new sub-reply id and an
 * optional nested record. The id uses field number 2 and the record field 3. No field 1 is
 * defined, so a field-1 entry in input is skipped as unknown. A zero id and a null record are left
 * off the wire, and the size calculation tests the same conditions.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TForumPublishSubReplyRsp extends MessageNano {
    public long subreplyId;
    public TForumSubreplyInfo subreplyInfo;

    public TForumPublishSubReplyRsp() {
        clear();
    }

    public TForumPublishSubReplyRsp clear() {
        this.subreplyId = 0L;
        this.subreplyInfo = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Field 2 as a varint, whose tag 2*8+0 = 16 is the one mergeFrom matches.
        if (this.subreplyId != 0L) {
            output.writeInt64(2, this.subreplyId);
        }
        if (this.subreplyInfo != null) {
            output.writeMessage(3, this.subreplyInfo);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.subreplyId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.subreplyId);
        }
        if (this.subreplyInfo != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(3, this.subreplyInfo);
        }
        return size;
    }

    public TForumPublishSubReplyRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        while (true) {
            tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 16:
                    this.subreplyId = input.readInt64();
                    break;
                case 26:
                    // An existing record is reused and merged into, so a repeated field-3 entry
                    // updates it rather than replacing it.
                    if (this.subreplyInfo == null) {
                        this.subreplyInfo = new TForumSubreplyInfo();
                    }
                    input.readMessage(this.subreplyInfo);
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
