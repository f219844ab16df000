package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Request carrying a single 64-bit uin in field 1.
 */
public final class TQueryWjyzLevelRoleInfoReq extends MessageNano
{
  public long uin;

  @Override
  public MessageNano b(CodedInputByteBufferNano input)
  {
    return mergeFrom(input);
  }

  public TQueryWjyzLevelRoleInfoReq()
  {
    reset();
  }

  public TQueryWjyzLevelRoleInfoReq reset()
  {
    this.uin = 0L;
    this.n = -1;
    return this;
  }

  @Override
  public void a(CodedOutputByteBufferNano output)
    throws CodedOutputByteBufferNano.OutOfSpaceException
  {
    // A uin of zero is not sent, so the receiver reads it as the default.
    if (this.uin != 0L)
      output.b(1, this.uin);
    super.a(output);
  }

  @Override
  protected int b()
  {
    int i = super.b();
    // The 64-bit varint size must match the writer's choice of encoding for field 1.
    if (this.uin != 0L)
      i += CodedOutputByteBufferNano.d(1, this.uin);
    return i;
  }

  public TQueryWjyzLevelRoleInfoReq mergeFrom(CodedInputByteBufferNano input)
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
      // Tag 8 is field 1, read back as a 64-bit varint.
      case 8:
        this.uin = input.e();
        break;
      }
    }
  }
}
