/*
 * Holds a nested question message as field 1 and a nested answer message as field 2, both null
 * until set or parsed. Size computation and writeTo handle only the non-null ones, in field order,
 * and mergeFrom fills them from tagged input until end of input.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TTopicQAInfo extends MessageNano
{
  public TTopicAnswerInfo answer;
  public TTopicQuestionInfo question;

  public TTopicQAInfo()
  {
    clear();
  }

  public TTopicQAInfo clear()
  {
    this.question = null;
    this.answer = null;
    this.cachedSize = -1;
    return this;
  }

  @Override
  protected int computeSerializedSize()
  {
    int i = super.computeSerializedSize();
    int j = i;
    if (this.question != null)
      j = i + CodedOutputByteBufferNano.computeMessageSize(1, this.question);
    i = j;
    if (this.answer != null)
      i = j + CodedOutputByteBufferNano.computeMessageSize(2, this.answer);
    // Each present child adds its tag, length prefix and own size; with both null only the base
    // value is returned.
    return i;
  }

  public TTopicQAInfo mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default:
        if (WireFormatNano.parseUnknownField(input, tag))
          continue;
      case 0:
        return this;
      case 10:
        // A repeated field 1 merges into the existing question rather than replacing it, so later
        // scalars win and its picture lists append.
        if (this.question == null)
          this.question = new TTopicQuestionInfo();
        input.readMessage(this.question);
        break;
      case 18:
        if (this.answer == null)
          this.answer = new TTopicAnswerInfo();
        input.readMessage(this.answer);
      }
    }
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException
  {
    if (this.question != null)
      output.writeMessage(1, this.question);
    if (this.answer != null)
      output.writeMessage(2, this.answer);
    super.writeTo(output);
  }
}
