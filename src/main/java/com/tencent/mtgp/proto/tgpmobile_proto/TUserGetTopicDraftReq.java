/*
 * Holds a request with four numeric fields (type, topicId, pageNum, pageSize) and converts it to
 * and from the protobuf nano wire format. The constructor resets every field through clear.
 * writeTo emits only the non-zero fields, and computeSerializedSize mirrors writeTo to predict the
 * byte count. mergeFrom reads tags until the input ends and overwrites each field it meets.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TUserGetTopicDraftReq extends MessageNano {
    public int type;
    public long topicId;
    public int pageNum;
    public int pageSize;

    public TUserGetTopicDraftReq() {
        this.clear();
    }

    public TUserGetTopicDraftReq clear() {
        this.type = 0;
        this.topicId = 0L;
        this.pageNum = 0;
        this.pageSize = 0;
        // -1 marks the cached serialized size as stale, so the next size query recomputes it from
        // the cleared fields.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A zero value is left out entirely, so a reader cannot tell an explicit 0 from an absent
        // field; both decode to 0.
        if (this.type != 0) {
            output.writeInt32(1, this.type);
        }

        if (this.topicId != 0L) {
            output.writeInt64(2, this.topicId);
        }

        if (this.pageNum != 0) {
            output.writeInt32(3, this.pageNum);
        }

        if (this.pageSize != 0) {
            output.writeInt32(4, this.pageSize);
        }

        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Each condition and field number here must match writeTo exactly, or the predicted size
        // disagrees with the bytes actually written.
        int size = super.computeSerializedSize();
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }

        if (this.topicId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.topicId);
        }

        if (this.pageNum != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.pageNum);
        }

        if (this.pageSize != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.pageSize);
        }

        return size;
    }

    public TUserGetTopicDraftReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            // A tag packs field number and wire type as number*8+type, so 8, 16, 24 and 32 are
            // fields 1 to 4 as varints; 0 means the input is exhausted.
            int tag = input.readTag();
            switch(tag) {
                case 0:
                    return this;
                case 8:
                    this.type = input.readInt32();
                    break;
                case 16:
                    this.topicId = input.readInt64();
                    break;
                case 24:
                    this.pageNum = input.readInt32();
                    break;
                case 32:
                    this.pageSize = input.readInt32();
                    break;
                default:
                    if(!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
