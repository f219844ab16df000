package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Unlike most messages here, all three fields are always written, even when empty or zero.
 */
public final class TUpdateSessionSeqReq extends MessageNano {
  public String sessionId;
  public long seq;
  public int flags;

  public TUpdateSessionSeqReq() {
    this.clear();
  }

  public TUpdateSessionSeqReq clear() {
    this.sessionId = "";
    this.seq = 0L;
    this.flags = 0;
    this.n = -1;
    return this;
  }

  public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
    // sessionId must not be null, because it is written without a check.
    output.a(1, this.sessionId);
    output.b(2, this.seq);
    output.a(3, this.flags);
    super.a(output);
  }

  protected int b() {
    int size = super.b();
    size += CodedOutputByteBufferNano.b(1, this.sessionId);
    size += CodedOutputByteBufferNano.d(2, this.seq);
    // Sizes must mirror the writes above one for one, including default values.
    size += CodedOutputByteBufferNano.c(3, this.flags);
    return size;
  }

  public TUpdateSessionSeqReq mergeFrom(CodedInputByteBufferNano input) {
    while(true) {
      int tag = input.a();
      switch(tag) {
      case 0:
        return this;
      case 10:
        this.sessionId = input.h();
        break;
      case 16:
        this.seq = input.e();
        break;
      // Tag 24 is field 3 varint, because (3 << 3) | 0 = 24.
      case 24:
        this.flags = input.f();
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
