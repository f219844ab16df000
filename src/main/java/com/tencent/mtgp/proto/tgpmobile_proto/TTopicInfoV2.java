package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * 一个完整的帖子,包含基本信息,额外信息, 以及评论
 */
public final class TTopicInfoV2 extends MessageNano {
    /**
     * Same wire layout as TTopicInfo, except that field 1 holds TTopicBaseInfoV2.
     */
    private static volatile TTopicInfoV2[] _emptyArray;
    public com.tencent.mtgp.proto.tgpmobile_proto.TTopicBaseInfoV2 baseInfo;
    public com.tencent.mtgp.proto.tgpmobile_proto.TTopicExtraInfo extraInfo;
    public com.tencent.mtgp.proto.tgpmobile_proto.TTopicCommentInfo[] comments;

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return mergeFrom(input);
    }

    /**
     * Double-checked lazy init. The field is volatile and the lock is a shared library object, so
     * every caller gets the same zero-length array.
     */
    public static TTopicInfoV2[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.c) {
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

    public TTopicInfoV2 mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (this.baseInfo == null) {
                        this.baseInfo = new com.tencent.mtgp.proto.tgpmobile_proto.TTopicBaseInfoV2();
                    }
                    input.a(this.baseInfo);
                    break;
                case 18:
                    if (this.extraInfo == null) {
                        this.extraInfo = new com.tencent.mtgp.proto.tgpmobile_proto.TTopicExtraInfo();
                    }
                    input.a(this.extraInfo);
                    break;
                // Repeated comments are appended to any existing ones. The count from
                // WireFormatNano.b covers the run of consecutive tag-26 entries that starts here.
                case 26:
                    int arrayLength = WireFormatNano.b(input, 26);
                    int i = this.comments == null ? 0 : this.comments.length;
                    com.tencent.mtgp.proto.tgpmobile_proto.TTopicCommentInfo[] newArray = new com.tencent.mtgp.proto.tgpmobile_proto.TTopicCommentInfo[ i + arrayLength ];
                    if (i != 0) {
                        System.arraycopy(this.comments, 0, newArray, 0, i);
                    }
                    // Between elements, the loop consumes the repeated tag 26. After the last
                    // element, the next tag is left for the outer switch.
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
}
