package com.tencent.mtgp.proto.ticketsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Response with accessToken, status and an expireTime that is only sent when nonzero.
 */
public final class GetQqByTokenRsp extends MessageNano
{
  public byte[] accessToken;
  public long expireTime;
  public int status;

  public GetQqByTokenRsp()
  {
    reset();
  }

  @Override
  public MessageNano b(CodedInputByteBufferNano input)
  {
    return mergeFrom(input);
  }

  public GetQqByTokenRsp mergeFrom(CodedInputByteBufferNano input)
  {
    while (true)
    {
      int tag = input.a();
      switch (tag)
      {
      default:
        if (!WireFormatNano.a(input, tag))
          return this;
        break;
      case 0:
        return this;
      case 10:
        this.accessToken = input.i();
        break;
      // Tag 16 is field 2 as a varint, tag 24 is field 3 as a varint.
      case 16:
        this.status = input.j();
        break;
      case 24:
        this.expireTime = input.d();
        break;
      }
    }
  }

  @Override
  public void a(CodedOutputByteBufferNano output)
    throws CodedOutputByteBufferNano.OutOfSpaceException
  {
    output.a(1, this.accessToken);
    output.b(2, this.status);
    // An expireTime of 0 is not written, so a reader cannot tell 0 from absent.
    if (this.expireTime != 0L)
      output.a(3, this.expireTime);
    super.a(output);
  }

  @Override
  protected int b()
  {
    int size = super.b() + CodedOutputByteBufferNano.b(1, this.accessToken) + CodedOutputByteBufferNano.d(2, this.status);
    // This needs the same nonzero test as a(output) to keep the size exact.
    if (this.expireTime != 0L)
      size += CodedOutputByteBufferNano.c(3, this.expireTime);
    return size;
  }

  public GetQqByTokenRsp reset()
  {
    this.accessToken = WireFormatNano.h;
    this.status = 0;
    this.expireTime = 0L;
    this.n = -1;
    return this;
  }
}
