package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Request carrying a single 64-bit topic id as field 1.
 */
public final class TUnlikeTopicReq extends MessageNano {
  public long topicId;

  public TUnlikeTopicReq() {
    this.clear();
  }

  public TUnlikeTopicReq clear() {
    this.topicId = 0L;
    this.n = -1;
    return this;
  }

  public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
    // A zero id is the default and is not sent, so a receiver cannot tell 0 from absent.
    if(this.topicId != 0L) {
      output.b(1, this.topicId);
    }

    super.a(output);
  }

  protected int b() {
    int size = super.b();
    if(this.topicId != 0L) {
      size += CodedOutputByteBufferNano.d(1, this.topicId);
    }

    return size;
  }

  public TUnlikeTopicReq mergeFrom(CodedInputByteBufferNano input) {
    while(true) {
      int tag = input.a();
      switch(tag) {
      case 0:
        return this;
      case 8:
        // Tag 8 is field 1 with varint wire type, because (1 << 3) | 0 = 8.
        this.topicId = input.e();
        break;
      default:
        if(!WireFormatNano.a(input, tag)) {
          return this;
        }
      }
    }
  }

  public MessageNano b(CodedInputByteBufferNano input) {
    return this.mergeFrom(input);
  }
}
