/*
 * Holds a reply with two 64-bit counts (fields 1 and 3) and a list of TTopicCommentInfo messages
 * (field 2), and encodes or decodes it through the nano MessageNano base. Zero counts and null
 * comment slots are left out by both writeTo and computeSerializedSize. mergeFrom overwrites the
 * counts and appends comments to any already held. Clear a reused instance before parsing so old
 * comments are not kept ahead of new ones.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class TGetTopicCommentListRsp extends MessageNano {

    public long totalCount;

    public TTopicCommentInfo[] comments;
    public long total;

    public TGetTopicCommentListRsp() {
        clear();
    }

    /**
     * Sets both counts to zero and the comments to the type's empty array, then marks the cached
     * size unknown.
     */
    public TGetTopicCommentListRsp clear() {
        totalCount = 0L;
        comments = TTopicCommentInfo.getEmptyArray();
        this.total = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (totalCount != 0L) {
            output.writeInt64(1, totalCount);
        }
        // One field 2 message per non-null comment, in array order; null slots are not sent.
        if (comments != null && comments.length > 0) {
            for (int i = 0; i < comments.length; i++) {
                com.tencent.mtgp.proto.tgpmobile_proto.TTopicCommentInfo element = comments[i];
                if (null != element) {
                    output.writeMessage(2, element);
                }
            }
        }
        // total is field 3 and is written after the comments, keeping fields in ascending number
        // order.
        if (this.total != 0L) {
            output.writeInt64(3, this.total);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Adds the same fields under the same conditions as writeTo so the cached size equals the
        // bytes produced.
        int size = super.computeSerializedSize();
        if (totalCount != 0L) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt64Size(1, totalCount);
        }
        if (comments != null && comments.length > 0) {
            for (int i = 0; i < comments.length; i++) {
                com.tencent.mtgp.proto.tgpmobile_proto.TTopicCommentInfo element = comments[i];
                if (element != null) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeMessageSize(2, element);
                }
            }
        }
        if (this.total != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.total);
        }
        return size;
    }

    /**
     * The switch order does not matter: tag 24 is field 3 varint, 8 is field 1 varint, 18 is field
     * 2 length-delimited, and 0 ends input.
     */
    public TGetTopicCommentListRsp mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 24: {
                    this.total = input.readInt64();
                    break;
                }
                case 0:
                    // Done.
                    return this;
                case 8: {
                    totalCount = input.readInt64();
                    break;
                }
                case 18: {
                    // Counts the run of consecutive tag 18 entries beginning here without
                    // consuming them, so one larger array is allocated.
                    int arrayLength = com.google.protobuf.nano.WireFormatNano
                            .getRepeatedFieldArrayLength(input, 18);
                    // Example: 3 comments held plus a run of 2 gives 5 slots; 0 to 2 are copied
                    // and 3 and 4 are read.
                    int i = comments == null ? 0 : comments.length;
                    com.tencent.mtgp.proto.tgpmobile_proto.TTopicCommentInfo[] newArray = new com.tencent.mtgp.proto.tgpmobile_proto.TTopicCommentInfo[i
                            + arrayLength];
                    if (i != 0) {
                        java.lang.System.arraycopy(comments, 0, newArray, 0, i);
                    }
                    // After each comment but the last, readTag consumes the next tag 18 that
                    // separates the entries.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new com.tencent.mtgp.proto.tgpmobile_proto.TTopicCommentInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // The last comment is read with no trailing readTag so the outer loop sees
                    // whatever tag follows the run.
                    newArray[i] = new com.tencent.mtgp.proto.tgpmobile_proto.TTopicCommentInfo();
                    input.readMessage(newArray[i]);
                    comments = newArray;
                    break;
                }
                // Any other tag is skipped; parseUnknownField returning false stops the merge.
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
