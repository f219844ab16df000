/*
 * Holds the wire form of a topic made of a TTopicBaseInfoV2, a TTopicExtraInfo and a repeated list
 * of comments. It also keeps a lazily created, cached zero-length array of its own type for
 * callers that need one. Serialization writes the two nested messages when non-null, then each
 * non-null comment as a field-3 entry. mergeFrom() merges nested messages in place and appends
 * comment runs.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * 一个完整的帖子,包含基本信息,额外信息, 以及评论
 */
public final class TTopicInfoV2 extends MessageNano {
    /**
     * Cached zero-length array. It is volatile, so a value stored under the lock is seen by
     * threads that read it without locking.
     */
    private static volatile TTopicInfoV2[] _emptyArray;
    /**
     * Field 1, tag 10. Unlike TTopicInfo, this uses the V2 base type.
     */
    public com.tencent.mtgp.proto.tgpmobile_proto.TTopicBaseInfoV2 baseInfo;
    public com.tencent.mtgp.proto.tgpmobile_proto.TTopicExtraInfo extraInfo;
    public com.tencent.mtgp.proto.tgpmobile_proto.TTopicCommentInfo[] comments;

    /**
     * The first check avoids the lock once the array exists. The second check, inside the lock,
     * stops a thread that waited on the lock from replacing an array another thread has just
     * stored.
     */
    public static TTopicInfoV2[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TTopicInfoV2[ 0 ];
                }
            }
        }
        return _emptyArray;
    }

    public TTopicInfoV2() {
        reset();
    }

    public TTopicInfoV2 reset() {
        this.baseInfo = null;
        this.extraInfo = null;
        this.comments = com.tencent.mtgp.proto.tgpmobile_proto.TTopicCommentInfo.getEmptyArray();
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
        // A null or zero-length comments array writes nothing for field 3, and null elements are
        // skipped one by one.
        if (this.comments != null && this.comments.length > 0) {
            for (int i = 0; i < this.comments.length; i++) {
                com.tencent.mtgp.proto.tgpmobile_proto.TTopicCommentInfo element = this.comments[ i ];
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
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
        return size;
    }

    /**
     * Loops until readTag() returns 0 at end of input. A nested message that appears again is
     * merged into the existing instance rather than replaced.
     */
    public TTopicInfoV2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (this.baseInfo == null) {
                        this.baseInfo = new com.tencent.mtgp.proto.tgpmobile_proto.TTopicBaseInfoV2();
                    }
                    input.readMessage(this.baseInfo);
                    break;
                case 18:
                    if (this.extraInfo == null) {
                        this.extraInfo = new com.tencent.mtgp.proto.tgpmobile_proto.TTopicExtraInfo();
                    }
                    input.readMessage(this.extraInfo);
                    break;
                // Repeated comments are appended to any existing ones. The count from
                // WireFormatNano.getRepeatedFieldArrayLength covers the run of consecutive tag-26 entries that starts here.
                case 26:
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = this.comments == null ? 0 : this.comments.length;
                    com.tencent.mtgp.proto.tgpmobile_proto.TTopicCommentInfo[] newArray = new com.tencent.mtgp.proto.tgpmobile_proto.TTopicCommentInfo[ i + arrayLength ];
                    if (i != 0) {
                        System.arraycopy(this.comments, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[ i ] = new com.tencent.mtgp.proto.tgpmobile_proto.TTopicCommentInfo();
                        input.readMessage(newArray[ i ]);
                        // Consumes the next comment's tag, which the precomputed count guarantees
                        // is 26 while the loop runs.
                        input.readTag();
                        i++;
                    }
                    // The final comment is read without touching the next tag, which the outer
                    // loop reads instead. For 2 existing comments and a run of 3, slots 2 to 4 are
                    // filled, the last one here.
                    newArray[ i ] = new com.tencent.mtgp.proto.tgpmobile_proto.TTopicCommentInfo();
                    input.readMessage(newArray[ i ]);
                    this.comments = newArray;
                    break;
                default:
                    // Unknown tags are skipped and dropped. A false result means an end-group tag,
                    // which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
