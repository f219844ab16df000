/*
 * Wraps a single 64-bit topic id as a protobuf message: writeTo emits it as varint field 1 only
 * when it is non-zero, computeSerializedSize counts the same bytes, and mergeFrom reads it back
 * from tag 8.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TUnlikeTopicReq extends MessageNano {
  public long topicId;

  public TUnlikeTopicReq() {
    this.clear();
  }

  public TUnlikeTopicReq clear() {
    this.topicId = 0L;
    this.cachedSize = -1;
    return this;
  }

  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // A zero id is omitted, so a decoded message with no field 1 ends with topicId 0, the same
    // value it had before encoding.
    if(this.topicId != 0L) {
      output.writeInt64(1, this.topicId);
    }

    super.writeTo(output);
  }

  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if(this.topicId != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, this.topicId);
    }

    return size;
  }

  public TUnlikeTopicReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while(true) {
      int tag = input.readTag();
      switch(tag) {
      case 0:
        return this;
      case 8:
        this.topicId = input.readInt64();
        break;
      default:
        // Other tags are skipped rather than rejected.
        if(!WireFormatNano.parseUnknownField(input, tag)) {
          return this;
        }
      }
    }
  }
}
