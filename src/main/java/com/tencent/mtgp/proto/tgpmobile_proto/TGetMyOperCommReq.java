/*
 * Paged request for the user's own operation records, encoded with protobuf nano. It carries a
 * type, a page size, a page number and a 64-bit cursor. Each field is written and counted only
 * when nonzero. mergeFrom assigns fields by tag and skips unknown ones, so an absent field keeps
 * its cleared value of 0.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

//@Role:查询我的操作记录（发帖等），分页
public final class TGetMyOperCommReq extends MessageNano {
    public int commType;
    public int pageSize;
    public int pageNo;
    public long cursor;

    public TGetMyOperCommReq() {
        clear();
    }

    public TGetMyOperCommReq clear() {
        commType = 0;
        pageSize = 0;
        pageNo = 0;
        cursor = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A negative commType is still written, since only 0 is skipped, and as an int32 varint it
        // takes ten bytes after the tag.
        if (this.commType != 0) {
            output.writeInt32(1, this.commType);
        }
        if (this.pageSize != 0) {
            output.writeInt32(2, this.pageSize);
        }
        if (this.pageNo != 0) {
            output.writeInt32(3, this.pageNo);
        }
        if (this.cursor != 0L) {
            // cursor is a long and goes out as int64 on field 4; computeSerializedSize must use
            // the matching computeInt64Size or the counted size will not match what is written.
            output.writeInt64(4, this.cursor);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.commType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.commType);
        }
        if (this.pageSize != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.pageSize);
        }
        if (this.pageNo != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.pageNo);
        }
        if (this.cursor != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.cursor);
        }
        return size;
    }

    @Override
    public TGetMyOperCommReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    this.commType = input.readInt32();
                    break;
                }
                case 16: {
                    this.pageSize = input.readInt32();
                    break;
                }
                // Tags 8, 16, 24 and 32 are fields 1 to 4 as varints; these cases must change
                // together with the field numbers used in writeTo.
                case 24: {
                    this.pageNo = input.readInt32();
                    break;
                }
                case 32: {
                    this.cursor = input.readInt64();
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
