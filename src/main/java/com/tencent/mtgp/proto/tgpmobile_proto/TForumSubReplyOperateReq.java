package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Request to act on a sub-reply. It is keyed by forumId, replyId and subReplyId.
 */
public final class TForumSubReplyOperateReq extends MessageNano {
  public int forumId;

  public int replyId;

  public long subReplyId;

  public long operateTime;

  public int operateFlag;

  public TForumSubReplyOperateReq() {
    reset();
  }

  public TForumSubReplyOperateReq reset() {
    this.forumId = 0;

    this.replyId = 0;

    this.subReplyId = 0L;

    this.operateTime = 0L;

    this.operateFlag = 0;

    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws CodedOutputByteBufferNano.OutOfSpaceException {
    // forumId is always written, even when it is 0. The other fields are written only when they
    // are non-zero.
    output.a(1, this.forumId);
    if (this.replyId != 0) {
      output.a(2, this.replyId);
    }
    if (this.subReplyId != 0L) {
      output.b(3, this.subReplyId);
    }
    if (this.operateTime != 0L) {
      output.b(4, this.operateTime);
    }
    if (this.operateFlag != 0) {
      output.a(5, this.operateFlag);
    }
    super.writeTo(output);
  }

  @Override
  protected int b() {
    int size = super.b();
    size += CodedOutputByteBufferNano.c(1, this.forumId);
    if (this.replyId != 0) {
      size += CodedOutputByteBufferNano.c(2, this.replyId);
    }
    if (this.subReplyId != 0L) {
      size += CodedOutputByteBufferNano.d(3, this.subReplyId);
    }
    if (this.operateTime != 0L) {
      size += CodedOutputByteBufferNano.d(4, this.operateTime);
    }
    if (this.operateFlag != 0) {
      size += CodedOutputByteBufferNano.c(5, this.operateFlag);
    }
    return size;
  }

  @Override
  public TForumSubReplyOperateReq mergeFrom(CodedInputByteBufferNano input)
      throws IOException {
    // Tags are field*8 for varints. For example, field 5 is tag 40. Input stops at tag 0 or at an
    // end-group tag.
    while (true) {
      int tag = input.a();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          this.forumId = input.f();
          break;
        }
        case 16: {
          this.replyId = input.f();
          break;
        }
        case 24: {
          this.subReplyId = input.e();
          break;
        }
        case 32: {
          this.operateTime = input.e();
          break;
        }
        // This is the last case, so it has no break and control returns to the loop.
        case 40: {
          this.operateFlag = input.f();
        }
      }
    }
  }
}
