/*
 * Holds a small request of four numeric fields and serializes it with the nano protobuf runtime.
 * writeTo always emits field 1 and emits the other three only when non-zero. computeSerializedSize
 * applies the same tests, and mergeFrom reads the four varint fields until end of input.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TForumReplyOperateReq extends MessageNano {
  /**
   * A 32-bit field that is always written. Its size is counted unconditionally in
   * computeSerializedSize too.
   */
  public int forumId;

  public int replyId;

  public long operateTime;

  public int operateFlag;

  public TForumReplyOperateReq() {
    reset();
  }

  public TForumReplyOperateReq reset() {
    this.forumId = 0;

    this.replyId = 0;

    this.operateTime = 0L;

    this.operateFlag = 0;

    // A cachedSize of -1 marks the size as stale so it is recomputed on the next query.
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    output.writeInt32(1, this.forumId);
    if (this.replyId != 0) {
      output.writeInt32(2, this.replyId);
    }
    if (this.operateTime != 0L) {
      output.writeInt64(3, this.operateTime);
    }
    if (this.operateFlag != 0) {
      output.writeInt32(4, this.operateFlag);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Counted without a zero test so the size matches the unconditional write of field 1.
    size += CodedOutputByteBufferNano.computeInt32Size(1, this.forumId);
    if (this.replyId != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.replyId);
    }
    if (this.operateTime != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(3, this.operateTime);
    }
    if (this.operateFlag != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, this.operateFlag);
    }
    return size;
  }

  @Override
  public TForumReplyOperateReq mergeFrom(CodedInputByteBufferNano input)
      throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // An unknown field is skipped. A false return stops parsing.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        // 8, 16, 24 and 32 are fields 1 to 4, each with wire type 0 (varint).
        case 8: {
          this.forumId = input.readInt32();
          break;
        }
        case 16: {
          this.replyId = input.readInt32();
          break;
        }
        case 24: {
          this.operateTime = input.readInt64();
          break;
        }
        // This is the last case, so having no break simply leaves the switch.
        case 32: {
          this.operateFlag = input.readInt32();
        }
      }
    }
  }
}
