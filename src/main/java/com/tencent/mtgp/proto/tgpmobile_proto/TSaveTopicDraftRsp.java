package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Response holding only a result code, omitted when 0.
 */
public final class TSaveTopicDraftRsp extends MessageNano
{
  public int result;

  // base-class parse entry point, delegates to the typed parser
  @Override
  public MessageNano b(CodedInputByteBufferNano input)
  {
    return mergeFrom(input);
  }

  public TSaveTopicDraftRsp()
  {
    clear();
  }

  public TSaveTopicDraftRsp clear()
  {
    this.result = 0;
    this.n = -1;
    return this;
  }

  @Override
  public void a(CodedOutputByteBufferNano output)
    throws CodedOutputByteBufferNano.OutOfSpaceException
  {
    if (this.result != 0)
      output.a(1, this.result);
    super.a(output);
  }

  @Override
  protected int b()
  {
    int i = super.b();
    // Must match the zero test in a().
    if (this.result != 0)
      i += CodedOutputByteBufferNano.c(1, this.result);
    return i;
  }

  public TSaveTopicDraftRsp mergeFrom(CodedInputByteBufferNano input)
  {
    while (true)
    {
      int i = input.a();
      switch (i)
      {
      default:
        // Unknown fields are skipped; a false return ends parsing.
        if (WireFormatNano.a(input, i))
          continue;
      case 0:
        return this;
      case 8:
      }
      // Reached only for tag 8, since every other case continues or returns.
      this.result = input.f();
    }
  }
}
