/*
 * Holds a request of five numeric fields and serializes it with the nano protobuf runtime. Field 1
 * is always written, and the others are written only when non-zero. computeSerializedSize mirrors
 * those conditions so the reported length equals the output. mergeFrom reads the five varint
 * fields until end of input.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TForumSubReplyOperateReq extends MessageNano {
  public int forumId;

  /**
   * replyId is a 32-bit value here, while subReplyId below is 64-bit.
   */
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

    // A cachedSize of -1 discards any cached size so it is recomputed after the reset.
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    // Field 1 is written even when it is 0, so every encoded request contains it.
    output.writeInt32(1, this.forumId);
    if (this.replyId != 0) {
      output.writeInt32(2, this.replyId);
    }
    if (this.subReplyId != 0L) {
      output.writeInt64(3, this.subReplyId);
    }
    if (this.operateTime != 0L) {
      output.writeInt64(4, this.operateTime);
    }
    if (this.operateFlag != 0) {
      output.writeInt32(5, this.operateFlag);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Counted unconditionally to match the write of field 1 above.
    size += CodedOutputByteBufferNano.computeInt32Size(1, this.forumId);
    if (this.replyId != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.replyId);
    }
    if (this.subReplyId != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(3, this.subReplyId);
    }
    if (this.operateTime != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(4, this.operateTime);
    }
    if (this.operateFlag != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, this.operateFlag);
    }
    return size;
  }

  @Override
  public TForumSubReplyOperateReq mergeFrom(CodedInputByteBufferNano input)
      throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // An unknown field is skipped. A false return ends parsing.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        // Tags 8, 16, 24, 32 and 40 are fields 1 to 5 as varints (n<<3|0). The last one, 40, has
        // no break because the switch ends there.
        case 8: {
          this.forumId = input.readInt32();
          break;
        }
        case 16: {
          this.replyId = input.readInt32();
          break;
        }
        case 24: {
          this.subReplyId = input.readInt64();
          break;
        }
        case 32: {
          this.operateTime = input.readInt64();
          break;
        }
        case 40: {
          this.operateFlag = input.readInt32();
        }
      }
    }
  }
}
