package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Response with a result code and an optional topic; result 0 is not written.
 */
public final class TRepostVideoSubjectRsp extends MessageNano
{
  public int result;
  public TTopicItem topic;

  // base-class parse entry point, delegates to the typed parser
  @Override
  public MessageNano b(CodedInputByteBufferNano input)
  {
    return mergeFrom(input);
  }

  public TRepostVideoSubjectRsp()
  {
    clear();
  }

  public TRepostVideoSubjectRsp clear()
  {
    this.result = 0;
    this.topic = null;
    this.n = -1;
    return this;
  }

  @Override
  public void a(CodedOutputByteBufferNano output)
    throws CodedOutputByteBufferNano.OutOfSpaceException
  {
    if (this.result != 0)
      output.a(1, this.result);
    // Topic is field 2 as an embedded message and is sent only when not null.
    if (this.topic != null)
      output.a(2, this.topic);
    super.a(output);
  }

  @Override
  protected int b()
  {
    int i = super.b();
    if (this.result != 0)
      i += CodedOutputByteBufferNano.c(1, this.result);
    if (this.topic != null)
      i = i + CodedOutputByteBufferNano.c(2, this.topic);
    return i;
  }

  public TRepostVideoSubjectRsp mergeFrom(CodedInputByteBufferNano input)
  {
    while (true)
    {
      int i = input.a();
      switch (i)
      {
      default:
        // Skips unknown fields; stops like tag 0 when the skip reports the end of the group.
        if (WireFormatNano.a(input, i))
          continue;
      case 0:
        return this;
      case 8:
        this.result = input.f();
        break;
      case 18:
        // A second topic field merges into the first rather than replacing it.
        if (this.topic == null)
          this.topic = new TTopicItem();
        input.a(this.topic);
      }
    }
  }
}
