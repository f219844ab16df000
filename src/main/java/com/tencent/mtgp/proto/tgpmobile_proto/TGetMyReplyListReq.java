/*
 * Request for a page of replies the user took part in, keyed by a 64-bit user id, a start index
 * and a page size, encoded with protobuf nano. Only nonzero fields are written, so a start index
 * of 0 for the first page is omitted and parses back as 0. mergeFrom overwrites fields by tag and
 * skips anything unknown until input ends.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 *
 * 查询我参与过的回复
 *
 */
public final class TGetMyReplyListReq extends MessageNano {
    public long userId;
    public int startIndex;
    public int pageSize;

    public TGetMyReplyListReq() {
        clear();
    }

    public TGetMyReplyListReq clear() {
        userId = 0L;
        startIndex = 0;
        pageSize = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.userId != 0L) {
            // userId is a long and uses int64 encoding on field 1, which is why tag 8 in mergeFrom
            // reads it with readInt64.
            output.writeInt64(1, this.userId);
        }
        if (this.startIndex != 0) {
            output.writeInt32(2, this.startIndex);
        }
        if (this.pageSize != 0) {
            output.writeInt32(3, this.pageSize);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.userId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.userId);
        }
        if (this.startIndex != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.startIndex);
        }
        if (this.pageSize != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.pageSize);
        }
        return size;
    }

    @Override
    public TGetMyReplyListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    this.userId = input.readInt64();
                    break;
                }
                case 16: {
                    this.startIndex = input.readInt32();
                    break;
                }
                case 24: {
                    this.pageSize = input.readInt32();
                    break;
                }
                default: {
                    // parseUnknownField skips a field this message does not know; it returns false
                    // on an end-group tag, which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
