/*
 * Carries a single int32 result as field 1 in protobuf nano format. Zero is treated as absent when
 * writing and sizing, and mergeFrom keeps the last value seen under tag 8.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TSaveTopicDraftRsp extends MessageNano
{
  public int result;

  public TSaveTopicDraftRsp()
  {
    clear();
  }

  public TSaveTopicDraftRsp clear()
  {
    this.result = 0;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (this.result != 0)
      output.writeInt32(1, this.result);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    // Must match the zero test in writeTo().
    if (this.result != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.result);
    return size;
  }

  public TSaveTopicDraftRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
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
      // Tag 8 breaks out of the switch to the read below, after which the loop fetches the next
      // tag; no other tag reaches that read, since the rest either continue or return.
      case 8:
      }
      this.result = input.readInt32();
    }
  }
}
