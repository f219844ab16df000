/*
 * Carries a single count as a protocol buffer nano request. writeTo always emits field 1, even
 * when the count is 0. mergeFrom overwrites it on each tag 8.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetRecommVideoReq extends MessageNano
{
  public int count;

  public TGetRecommVideoReq()
  {
    clear();
  }

  public TGetRecommVideoReq clear()
  {
    this.count = 0;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // Unlike the optional fields in neighbouring messages, count is written unconditionally, so a
    // zero still costs a tag and a one-byte varint.
    output.writeInt32(1, this.count);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    return super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.count);
  }

  @Override
  public TGetRecommVideoReq mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default:
        // unknown fields are skipped; if that fails, parsing stops like at tag 0
        if (WireFormatNano.parseUnknownField(input, tag))
          continue;
      case 0:
        return this;
      // Tag 8 (field 1, varint) breaks out of the switch, so the read below runs and the loop
      // continues.
      case 8:
      }
      this.count = input.readInt32();
    }
  }
}
