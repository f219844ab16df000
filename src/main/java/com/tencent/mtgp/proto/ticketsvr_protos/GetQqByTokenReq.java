package com.tencent.mtgp.proto.ticketsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Request of four fields; the read order in mergeFrom need not match the declaration order.
 */
public final class GetQqByTokenReq extends MessageNano
{
  public byte[] appKey;
  public int platform;
  public byte[] token;
  public long timestamp;

  public GetQqByTokenReq()
  {
    reset();
  }

  @Override
  public MessageNano b(CodedInputByteBufferNano input)
  {
    return mergeFrom(input);
  }

  public GetQqByTokenReq mergeFrom(CodedInputByteBufferNano input)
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
      // Tags 10 and 18 are fields 1 and 2 as bytes; 24 and 32 are fields 3 and 4 as varints.
      case 10:
        this.token = input.i();
        break;
      case 18:
        this.appKey = input.i();
        break;
      case 24:
        this.platform = input.j();
        break;
      case 32:
        // timestamp is read as a 64-bit varint, so values above the int range fit.
        this.timestamp = input.d();
        break;
      }
    }
  }

  @Override
  public void a(CodedOutputByteBufferNano output)
    throws CodedOutputByteBufferNano.OutOfSpaceException
  {
    // All four fields are written even at their defaults, so the receiver always sees every one.
    output.a(1, this.token);
    output.a(2, this.appKey);
    output.b(3, this.platform);
    output.a(4, this.timestamp);
    super.a(output);
  }

  @Override
  protected int b()
  {
    // The terms follow the write order in a(output); keep the two in step when adding a field.
    return super.b() + CodedOutputByteBufferNano.b(1, this.token) + CodedOutputByteBufferNano.b(2, this.appKey) + CodedOutputByteBufferNano.d(3, this.platform) + CodedOutputByteBufferNano.c(4, this.timestamp);
  }

  public GetQqByTokenReq reset()
  {
    this.token = WireFormatNano.h;
    this.appKey = WireFormatNano.h;
    this.platform = 0;
    this.timestamp = 0L;
    this.n = -1;
    return this;
  }
}
