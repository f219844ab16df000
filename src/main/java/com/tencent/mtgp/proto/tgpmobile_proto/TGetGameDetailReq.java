/*
 * Wraps a single int64 game id for a detail request and serializes it as field 1 in protobuf form.
 * The id is counted and written even when zero, so the encoding always holds it. mergeFrom reads
 * tag 8 into it and skips unknown fields.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetGameDetailReq extends MessageNano
{
  public long gameId;

  public TGetGameDetailReq()
  {
    reset();
  }

  @Override
  protected int computeSerializedSize()
  {
    return super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt64Size(1, this.gameId);
  }

  @Override
  public TGetGameDetailReq mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      case 0:
        return this;
      case 8:
        this.gameId = input.readInt64();
        break;
      default:
        if (!WireFormatNano.parseUnknownField(input, tag))
          return this;
        break;
      }
    }
  }

  public TGetGameDetailReq reset()
  {
    this.gameId = 0L;
    // Setting cachedSize to -1 marks the cached size as unknown, so the next size query recomputes
    // it.
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    output.writeInt64(1, this.gameId);
    super.writeTo(output);
  }
}
