package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * 一个完整的帖子,包含基本信息,额外信息, 以及评论
 */
public final class TTopicInfo extends MessageNano {
    public com.tencent.mtgp.proto.tgpmobile_proto.TTopicBaseInfo baseInfo;
    public com.tencent.mtgp.proto.tgpmobile_proto.TTopicExtraInfo extraInfo;
    public com.tencent.mtgp.proto.tgpmobile_proto.TTopicCommentInfo[] comments;

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return mergeFrom(input);
    }

    public TTopicInfo() {
        reset();
    }

    /**
     * baseInfo and extraInfo start as null, so nothing is written for them until they are set.
     * comments starts as the shared empty array.
     */
    public TTopicInfo reset() {
        this.baseInfo = null;
        this.extraInfo = null;
        this.comments = com.tencent.mtgp.proto.tgpmobile_proto.TTopicCommentInfo.getEmptyArray();
        this.n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        if (this.baseInfo != null) {
            output.a(1, this.baseInfo);
        }
        if (this.extraInfo != null) {
            output.a(2, this.extraInfo);
        }
        // Comments are written in array order as repeated field 3. Null entries are dropped, so a
        // parse after writing can give a shorter array.
        if (this.comments != null && this.comments.length > 0) {
            for (int i = 0; i < this.comments.length; i++) {
                com.tencent.mtgp.proto.tgpmobile_proto.TTopicCommentInfo element = this.comments[ i ];
                if (element != null) {
                    output.a(3, element);
                }
            }
        }
        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        if (this.baseInfo != null) {
            size += CodedOutputByteBufferNano.c(1, this.baseInfo);
        }
        if (this.extraInfo != null) {
            size += CodedOutputByteBufferNano.c(2, this.extraInfo);
        }
        if (this.comments != null && this.comments.length > 0) {
            for (int i = 0; i < this.comments.length; i++) {
                com.tencent.mtgp.proto.tgpmobile_proto.TTopicCommentInfo element = this.comments[ i ];
                if (element != null) {
                    size += CodedOutputByteBufferNano.c(3, element);
                }
            }
        }
        return size;
    }

    public TTopicInfo mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (this.baseInfo == null) {
                        this.baseInfo = new com.tencent.mtgp.proto.tgpmobile_proto.TTopicBaseInfo();
                    }
                    input.a(this.baseInfo);
                    break;
                case 18:
                    if (this.extraInfo == null) {
                        this.extraInfo = new com.tencent.mtgp.proto.tgpmobile_proto.TTopicExtraInfo();
                    }
                    input.a(this.extraInfo);
                    break;
                // New comments are appended after the ones already present, so merging twice adds
                // to the list instead of replacing it.
                case 26:
                    int arrayLength = WireFormatNano.b(input, 26);
                    int i = this.comments == null ? 0 : this.comments.length;
                    com.tencent.mtgp.proto.tgpmobile_proto.TTopicCommentInfo[] newArray = new com.tencent.mtgp.proto.tgpmobile_proto.TTopicCommentInfo[ i + arrayLength ];
                    if (i != 0) {
                        System.arraycopy(this.comments, 0, newArray, 0, i);
                    }
                    // The loop reads one message for each counted entry and consumes the repeated
                    // tag between entries. The final element is read outside the loop so the tag
                    // that follows it is not consumed.
                    while (i < newArray.length - 1) {
                        newArray[ i ] = new com.tencent.mtgp.proto.tgpmobile_proto.TTopicCommentInfo();
                        input.a(newArray[ i ]);
                        input.a();
                        i++;
                    }
                    newArray[ i ] = new com.tencent.mtgp.proto.tgpmobile_proto.TTopicCommentInfo();
                    input.a(newArray[ i ]);
                    this.comments = newArray;
                    break;
                default:
                    if (!WireFormatNano.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Builds a fresh message and parses the whole byte array into it.
     */
    public static TTopicInfo parseFrom(byte[] data) {
        return MessageNano.a(new TTopicInfo(), data);
    }
}
