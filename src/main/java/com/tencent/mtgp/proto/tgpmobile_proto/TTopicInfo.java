/*
 * Bundles a topic's nested messages and its list of comments for the wire. Fields 1 and 5 are both
 * TTopicBaseInfo, and fields 2 and 4 are both TTopicExtraInfo, yet each is a separate member.
 * writeTo() emits whichever are non-null, and mergeFrom() fills each one from its own tag, so data
 * sent under one field number is not visible through the other. parseFrom() decodes a whole byte
 * array into a new instance.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * 一个完整的帖子,包含基本信息,额外信息, 以及评论
 */
public final class TTopicInfo extends MessageNano {
    /**
     * Field 1, tag 10; null means absent.
     */
    public com.tencent.mtgp.proto.tgpmobile_proto.TTopicBaseInfo baseInfo;
    public com.tencent.mtgp.proto.tgpmobile_proto.TTopicExtraInfo extraInfo;
    /**
     * Field 3 is repeated, and mergeFrom() appends each run of entries to what is already here.
     */
    public com.tencent.mtgp.proto.tgpmobile_proto.TTopicCommentInfo[] comments;
    /**
     * Field 4, tag 34. It is a separate object from extraInfo even though it has the same type.
     */
    public TTopicExtraInfo extInfo;
    /**
     * Field 5, tag 42. It is independent of baseInfo despite the shared type.
     */
    public TTopicBaseInfo topic;

    public TTopicInfo() {
        reset();
    }

    public TTopicInfo reset() {
        this.baseInfo = null;
        this.extraInfo = null;
        this.comments = com.tencent.mtgp.proto.tgpmobile_proto.TTopicCommentInfo.getEmptyArray();
        this.extInfo = null;
        this.topic = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.baseInfo != null) {
            output.writeMessage(1, this.baseInfo);
        }
        if (this.extraInfo != null) {
            output.writeMessage(2, this.extraInfo);
        }
        // Null slots in comments are skipped, so an array of 3 with one null writes 2 entries.
        if (this.comments != null && this.comments.length > 0) {
            for (int i = 0; i < this.comments.length; i++) {
                com.tencent.mtgp.proto.tgpmobile_proto.TTopicCommentInfo element = this.comments[ i ];
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        if (this.extInfo != null) {
            output.writeMessage(4, this.extInfo);
        }
        if (this.topic != null) {
            output.writeMessage(5, this.topic);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.baseInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseInfo);
        }
        if (this.extraInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.extraInfo);
        }
        if (this.comments != null && this.comments.length > 0) {
            for (int i = 0; i < this.comments.length; i++) {
                com.tencent.mtgp.proto.tgpmobile_proto.TTopicCommentInfo element = this.comments[ i ];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
        }
        if (this.extInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.extInfo);
        }
        if (this.topic != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.topic);
        }
        return size;
    }

    /**
     * Nested messages are created on first sight and merged into afterwards, so two field-2
     * entries combine into one extraInfo.
     */
    public TTopicInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 34: {
                    if (this.extInfo == null) {
                        this.extInfo = new TTopicExtraInfo();
                    }
                    input.readMessage(this.extInfo);
                    break;
                }
                case 42: {
                    if (this.topic == null) {
                        this.topic = new TTopicBaseInfo();
                    }
                    input.readMessage(this.topic);
                    break;
                }
                case 0:
                    return this;
                case 10:
                    if (this.baseInfo == null) {
                        this.baseInfo = new com.tencent.mtgp.proto.tgpmobile_proto.TTopicBaseInfo();
                    }
                    input.readMessage(this.baseInfo);
                    break;
                case 18:
                    if (this.extraInfo == null) {
                        this.extraInfo = new com.tencent.mtgp.proto.tgpmobile_proto.TTopicExtraInfo();
                    }
                    input.readMessage(this.extraInfo);
                    break;
                case 26:
                    // Uses the same append pattern as the other repeated fields: count the run of
                    // tag-26 entries, grow the array once, then read each entry. For example, 0
                    // comments plus a run of 4 yields an array of 4.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = this.comments == null ? 0 : this.comments.length;
                    com.tencent.mtgp.proto.tgpmobile_proto.TTopicCommentInfo[] newArray = new com.tencent.mtgp.proto.tgpmobile_proto.TTopicCommentInfo[ i + arrayLength ];
                    if (i != 0) {
                        System.arraycopy(this.comments, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[ i ] = new com.tencent.mtgp.proto.tgpmobile_proto.TTopicCommentInfo();
                        input.readMessage(newArray[ i ]);
                        // Consumes the next tag-26 marker, so the following readMessage() starts
                        // at that comment's length.
                        input.readTag();
                        i++;
                    }
                    newArray[ i ] = new com.tencent.mtgp.proto.tgpmobile_proto.TTopicCommentInfo();
                    input.readMessage(newArray[ i ]);
                    this.comments = newArray;
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Feeds data to the mergeFrom() above through MessageNano.mergeFrom() on a fresh TTopicInfo,
     * and throws IOException if the bytes do not decode.
     */
    public static TTopicInfo parseFrom(byte[] data) throws IOException {
        return MessageNano.mergeFrom(new TTopicInfo(), data);
    }
}
