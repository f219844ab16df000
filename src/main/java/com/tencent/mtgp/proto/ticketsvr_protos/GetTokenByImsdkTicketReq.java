package com.tencent.mtgp.proto.ticketsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Request of six fields; every field is always written, defaults included.
 */
public final class GetTokenByImsdkTicketReq extends MessageNano
{
  public long appId;
  public int platform;
  public int sdkVersion;
  public byte[] sign;
  public byte[] ticket;
  public long uin;

  public GetTokenByImsdkTicketReq()
  {
    reset();
  }

  @Override
  public MessageNano b(CodedInputByteBufferNano input)
  {
    return mergeFrom(input);
  }

  public GetTokenByImsdkTicketReq mergeFrom(CodedInputByteBufferNano input)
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
      // Tags 8, 16, 32 and 40 are varints for fields 1, 2, 4 and 5; 26 and 50 are bytes for fields
      // 3 and 6.
      case 8:
        this.appId = input.d();
        break;
      case 16:
        this.platform = input.j();
        break;
      case 26:
        this.ticket = input.i();
        break;
      case 32:
        this.uin = input.d();
        break;
      case 40:
        this.sdkVersion = input.j();
        break;
      case 50:
        this.sign = input.i();
        break;
      }
    }
  }

  @Override
  public void a(CodedOutputByteBufferNano output)
    throws CodedOutputByteBufferNano.OutOfSpaceException
  {
    // Fields go out in number order 1 to 6, which matches the order of the size terms in b().
    output.a(1, this.appId);
    output.b(2, this.platform);
    output.a(3, this.ticket);
    output.a(4, this.uin);
    output.b(5, this.sdkVersion);
    output.a(6, this.sign);
    super.a(output);
  }

  @Override
  protected int b()
  {
    // This must add one term per write in a(output); leaving one out corrupts the framing.
    return super.b() + CodedOutputByteBufferNano.c(1, this.appId) + CodedOutputByteBufferNano.d(2, this.platform) + CodedOutputByteBufferNano.b(3, this.ticket) + CodedOutputByteBufferNano.c(4, this.uin) + CodedOutputByteBufferNano.d(5, this.sdkVersion) + CodedOutputByteBufferNano.b(6, this.sign);
  }

  public GetTokenByImsdkTicketReq reset()
  {
    // appId and uin are longs reset to 0L, while platform and sdkVersion are ints.
    this.appId = 0L;
    this.platform = 0;
    this.ticket = WireFormatNano.h;
    this.uin = 0L;
    this.sdkVersion = 0;
    this.sign = WireFormatNano.h;
    this.n = -1;
    return this;
  }
}
