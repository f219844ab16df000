package com.tencent.mtgp.proto.ticketsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.util.Arrays;

/**
 * Response with result (field 1), commid (field 2) and an optional extraData (field 3).
 */
public final class GetGameVideoCommidByWxOpenidRsp extends MessageNano
{
  public byte[] commid;
  public byte[] extraData;
  public int result;

  public GetGameVideoCommidByWxOpenidRsp()
  {
    reset();
  }

  @Override
  public MessageNano b(CodedInputByteBufferNano input)
  {
    return mergeFrom(input);
  }

  public GetGameVideoCommidByWxOpenidRsp mergeFrom(CodedInputByteBufferNano input)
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
      // Tag 8 is field 1 as a varint; 18 and 26 are fields 2 and 3 as length-delimited bytes.
      case 8:
        this.result = input.j();
        break;
      case 18:
        this.commid = input.i();
        break;
      case 26:
        this.extraData = input.i();
        break;
      }
    }
  }

  @Override
  public void a(CodedOutputByteBufferNano output)
    throws CodedOutputByteBufferNano.OutOfSpaceException
  {
    // result and commid are always written, even when zero or empty.
    output.b(1, this.result);
    output.a(2, this.commid);
    // extraData is left out when its content equals the shared empty array, so an empty value
    // never reaches the wire.
    if (!Arrays.equals(this.extraData, WireFormatNano.h))
      output.a(3, this.extraData);
    super.a(output);
  }

  @Override
  protected int b()
  {
    int size = super.b() + CodedOutputByteBufferNano.d(1, this.result) + CodedOutputByteBufferNano.b(2, this.commid);
    // This must use the same emptiness test as a(output), or the size no longer matches the bytes
    // written.
    if (!Arrays.equals(this.extraData, WireFormatNano.h))
      size += CodedOutputByteBufferNano.b(3, this.extraData);
    return size;
  }

  public GetGameVideoCommidByWxOpenidRsp reset()
  {
    this.result = 0;
    this.commid = WireFormatNano.h;
    // All bytes fields start as the shared empty array rather than null, which the encoders here
    // need.
    this.extraData = WireFormatNano.h;
    this.n = -1;
    return this;
  }
}
