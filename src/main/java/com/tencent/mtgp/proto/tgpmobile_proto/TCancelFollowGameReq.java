/*
 * Request naming one game id as int64 protobuf field 1, which is left out of the encoding when it
 * is 0. The size and write steps apply the same zero check, and mergeFrom reads tag 8 back.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TCancelFollowGameReq extends MessageNano
{
  public long gameId;

  public TCancelFollowGameReq()
  {
    reset();
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    // With gameId 0 the message adds no bytes beyond the base size. Parsing that empty input
    // leaves gameId at the 0 set by reset.
    if (this.gameId != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(1, this.gameId);
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (this.gameId != 0L)
      output.writeInt64(1, this.gameId);
    super.writeTo(output);
  }

  @Override
  public TCancelFollowGameReq mergeFrom(CodedInputByteBufferNano input) throws IOException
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
      case 8:
      }
      // Reached only through case 8, and a repeated tag overwrites the id.
      this.gameId = input.readInt64();
    }
  }

  public TCancelFollowGameReq reset()
  {
    this.gameId = 0L;
    this.cachedSize = -1;
    return this;
  }
}
