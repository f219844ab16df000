package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Request with zone in field 2 and role type in field 3; field 1 is never written or read.
 */
public final class TQueryRoleReq extends MessageNano
{
  public int zoneId;
  public int roleType;

  @Override
  public MessageNano b(CodedInputByteBufferNano input)
  {
    return mergeFrom(input);
  }

  public TQueryRoleReq()
  {
    reset();
  }

  public TQueryRoleReq reset()
  {
    this.zoneId = 0;
    this.roleType = 0;
    this.n = -1;
    return this;
  }

  @Override
  public void a(CodedOutputByteBufferNano output)
    throws CodedOutputByteBufferNano.OutOfSpaceException
  {
    // Zero values are omitted from the output, so zero cannot be told apart from unset.
    if (this.zoneId != 0)
      output.a(2, this.zoneId);
    if (this.roleType != 0)
      output.a(3, this.roleType);
    super.a(output);
  }

  @Override
  protected int b()
  {
    int i = super.b();
    if (this.zoneId != 0)
      i += CodedOutputByteBufferNano.c(2, this.zoneId);
    if (this.roleType != 0)
      i += CodedOutputByteBufferNano.c(3, this.roleType);
    return i;
  }

  public TQueryRoleReq mergeFrom(CodedInputByteBufferNano input)
  {
    while (true)
    {
      int tag = input.a();
      switch (tag)
      {
      default:
        if (WireFormatNano.a(input, tag))
          continue;
      case 0:
        return this;
      // Tag 16 is field 2 as a varint, and tag 24 is field 3.
      case 16:
        this.zoneId = input.f();
        break;
      case 24:
        this.roleType = input.f();
        break;
      }
    }
  }
}
