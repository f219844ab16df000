/*
 * Holds a request with a topic id, a comment id, an offset and a sort type, and encodes or decodes
 * it through the nano MessageNano base. Unlike the other fields, sortType defaults to 1, so that
 * is the value left off the wire and assumed when it is absent. On decode, sortType only takes the
 * values 1 or 2; any other number is read and dropped.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class TGetTopicCommentListReq extends MessageNano {

    public long topicId;

    public long commentId;

    public int offset;

    public int sortType;

    public TGetTopicCommentListReq() {
        clear();
    }

    public TGetTopicCommentListReq clear() {
        topicId = 0L;
        commentId = 0L;
        offset = 0;
        // Default sort is 1, not 0; writeTo and computeSerializedSize both compare against this
        // same value.
        sortType = 1;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (topicId != 0L) {
            output.writeInt64(1, topicId);
        }
        if (commentId != 0L) {
            output.writeInt64(2, commentId);
        }
        if (offset != 0) {
            output.writeInt32(3, offset);
        }
        // A sortType of 1 is omitted, so a receiver that does not default to 1 would see a
        // different value; 2 or any other number is written.
        if (sortType != 1) {
            output.writeInt32(4, sortType);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (topicId != 0L) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt64Size(1, topicId);
        }
        // Each 64-bit id is measured as a varint with its one-byte tag, and only when it is
        // non-zero.
        if (commentId != 0L) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt64Size(2, commentId);
        }
        if (offset != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(3, offset);
        }
        if (sortType != 1) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(4, sortType);
        }
        return size;
    }

    /**
     * Tags 8 and 16 are the two 64-bit ids, 24 the offset and 32 the sort type, all varints; tag 0
     * ends input.
     */
    public TGetTopicCommentListReq mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    // Done.
                    return this;
                case 8: {
                    topicId = input.readInt64();
                    break;
                }
                case 16: {
                    commentId = input.readInt64();
                    break;
                }
                case 24: {
                    offset = input.readInt32();
                    break;
                }
                case 32: {
                    // The varint is always consumed so the stream stays aligned, even when the
                    // value is then discarded.
                    int value = input.readInt32();
                    switch (value) {
                        case 1:
                        case 2:
                            sortType = value;
                            break;
                        // Example: reading 3 leaves sortType at its previous value, which is 1
                        // after clear(); the 3 is not kept anywhere.
                        default:
                            break;
                    }
                    break;
                }
                // Any other tag is skipped; a false result from parseUnknownField ends parsing.
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano
                            .parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
