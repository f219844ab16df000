/*
 * Serializes and parses a response carrying an entrance type and a question count as protobuf
 * varint fields 1 and 2, omitting either one when it is zero.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TQuestionListEntranceRsp extends MessageNano
{
  public int entranceType;
  public int questionCount;

  public TQuestionListEntranceRsp()
  {
    reset();
  }

  public TQuestionListEntranceRsp reset()
  {
    this.entranceType = 0;
    this.questionCount = 0;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (this.entranceType != 0)
      output.writeInt32(1, this.entranceType);
    // Counts are int32 varints: a count of 5 costs two bytes, one tag byte and one value byte,
    // while a negative value would be sign-extended to ten value bytes.
    if (this.questionCount != 0)
      output.writeInt32(2, this.questionCount);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if (this.entranceType != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.entranceType);
    if (this.questionCount != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.questionCount);
    return size;
  }

  public TQuestionListEntranceRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      // Tags other than 8 and 16 are skipped; if parseUnknownField returns false, the code falls
      // into case 0 and returns.
      default:
        if (WireFormatNano.parseUnknownField(input, tag))
          continue;
      case 0:
        return this;
      case 8:
        this.entranceType = input.readInt32();
        break;
      case 16:
        this.questionCount = input.readInt32();
        break;
      }
    }
  }
}
