/*
 * Encodes and decodes six scalar fields: int64 cursor and gameId (fields 1 and 5), and int32
 * pageNum, pageSize, count and startIndex (fields 2, 3, 4 and 6). Each is written only when
 * nonzero, and computeSerializedSize applies the same tests so its total matches what writeTo
 * produces. mergeFrom sets only the fields whose tags appear and leaves the others untouched.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetRecommTopicListReq extends MessageNano {
    public long cursor;
    public int pageNum;
    public int pageSize;
    public int count;
    public long gameId;
    public int startIndex;

    public TGetRecommTopicListReq() {
        reset();
    }

    /**
     * Zeroes every field, which is also the state writeTo treats as absent, and clears the cached
     * size.
     */
    public TGetRecommTopicListReq reset() {
        this.cursor = 0L;
        this.pageNum = 0;
        this.pageSize = 0;
        this.count = 0;
        this.gameId = 0L;
        this.startIndex = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The int literal 0 is widened to long here, so this test behaves the same as the 0L used
        // for gameId.
        if (this.cursor != 0) {
            output.writeInt64(1, this.cursor);
        }
        if (this.pageNum != 0) {
            output.writeInt32(2, this.pageNum);
        }
        if (this.pageSize != 0) {
            output.writeInt32(3, this.pageSize);
        }
        if (this.count != 0) {
            output.writeInt32(4, this.count);
        }
        if (this.gameId != 0L) {
            output.writeInt64(5, this.gameId);
        }
        if (this.startIndex != 0) {
            output.writeInt32(6, this.startIndex);
        }
        super.writeTo(output);
    }

    /**
     * Example: cursor 1000 needs a 2-byte varint plus its tag (3 bytes) and pageSize 10 needs 2
     * bytes, so with the rest at 0 the size is 5.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.cursor != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.cursor);
        }
        if (this.pageNum != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.pageNum);
        }
        if (this.pageSize != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.pageSize);
        }
        if (this.count != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.count);
        }
        if (this.gameId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, this.gameId);
        }
        if (this.startIndex != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.startIndex);
        }
        return size;
    }

    /**
     * Varint tags are the field number times 8: 8 cursor, 16 pageNum, 24 pageSize, 32 count, 40
     * gameId, 48 startIndex, with readInt64 used for the two long fields. Tag 0 ends input, and
     * other tags are skipped unless parseUnknownField returns false.
     */
    public TGetRecommTopicListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 32: {
                    this.count = input.readInt32();
                    break;
                }
                case 40: {
                    this.gameId = input.readInt64();
                    break;
                }
                case 48: {
                    this.startIndex = input.readInt32();
                    break;
                }
                case 0:
                    return this;
                case 8:
                    this.cursor = input.readInt64();
                    break;
                case 16:
                    this.pageNum = input.readInt32();
                    break;
                case 24:
                    this.pageSize = input.readInt32();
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
