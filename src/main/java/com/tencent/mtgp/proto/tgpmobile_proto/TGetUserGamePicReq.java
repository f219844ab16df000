package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Request for a user's game pictures: page (1) and pageSize (2).
 */
public final class TGetUserGamePicReq extends MessageNano
{
  public TGetUserGamePicReq()
  {
    reset();
  }

  @Override
  public TGetUserGamePicReq mergeFrom(CodedInputByteBufferNano input)
  {
    while (true)
    {
      int tag = input.a();
      switch (tag)
      {
      case 0:
        return this;
      case 8:
        this.page = input.f();
        break;
      case 16:
        this.pageSize = input.f();
        break;
      default:
        if (!WireFormatNano.a(input, tag))
          return this;
        break;
      }
    }
  }

  public TGetUserGamePicReq reset()
  {
    this.page = 0;
    this.pageSize = 0;
    this.cachedSize = -1;
    return this;
  }

  @Override
  protected int computeSerializedSize()
  {
    // Both fields are always counted, even at 0; e.g. page 0 and pageSize 0 add 2 bytes each.
    return super.computeSerializedSize() + CodedOutputByteBufferNano.c(1, this.page) + CodedOutputByteBufferNano.c(2, this.pageSize);
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws CodedOutputByteBufferNano.OutOfSpaceException
  {
    // Written even when zero, so the peer always receives both fields; this must match
    // computeSerializedSize.
    output.a(1, this.page);
    output.a(2, this.pageSize);
    super.writeTo(output);
  }

  public int page;
  public int pageSize;
}
