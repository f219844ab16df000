package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Response with an entrance type and a question count, both varints.
 */
public final class TQuestionListEntranceRsp extends MessageNano
{
  public int entranceType;
  public int questionCount;

  @Override
  public MessageNano b(CodedInputByteBufferNano input)
  {
    return mergeFrom(input);
  }

  public TQuestionListEntranceRsp()
  {
    reset();
  }

  public TQuestionListEntranceRsp reset()
  {
    this.entranceType = 0;
    this.questionCount = 0;
    this.n = -1;
    return this;
  }

  @Override
  public void a(CodedOutputByteBufferNano output)
    throws CodedOutputByteBufferNano.OutOfSpaceException
  {
    // Zero counts are not written, so a count of zero arrives as the default.
    if (this.entranceType != 0)
      output.a(1, this.entranceType);
    if (this.questionCount != 0)
      output.a(2, this.questionCount);
    super.a(output);
  }

  @Override
  protected int b()
  {
    int i = super.b();
    // Each term must match the write above field for field, or the size prefix breaks.
    if (this.entranceType != 0)
      i += CodedOutputByteBufferNano.c(1, this.entranceType);
    if (this.questionCount != 0)
      i += CodedOutputByteBufferNano.c(2, this.questionCount);
    return i;
  }

  public TQuestionListEntranceRsp mergeFrom(CodedInputByteBufferNano input)
  {
    while (true)
    {
      int tag = input.a();
      switch (tag)
      {
      default:
        if (WireFormatNano.a(input, tag))
          continue;
      case 0:
        return this;
      // Tag 8 reads field 1 and tag 16 reads field 2; anything else is skipped.
      case 8:
        this.entranceType = input.f();
        break;
      case 16:
        this.questionCount = input.f();
        break;
      }
    }
  }
}
