package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Token refresh response with two byte tokens and an expiry value.
 */
public final class TRefreshUserTokenRsp extends MessageNano
{
  public byte[] accessToken;
  public byte[] newRefreshToken;
  public int expireTime;

  @Override
  public MessageNano b(CodedInputByteBufferNano input)
  {
    return mergeFrom(input);
  }

  public TRefreshUserTokenRsp()
  {
    reset();
  }

  public TRefreshUserTokenRsp reset()
  {
    // Both tokens default to the shared empty array, because the writer always emits them.
    this.accessToken = WireFormatNano.h;
    this.newRefreshToken = WireFormatNano.h;
    this.expireTime = 0;
    this.n = -1;
    return this;
  }

  @Override
  public void a(CodedOutputByteBufferNano output)
    throws CodedOutputByteBufferNano.OutOfSpaceException
  {
    // The tokens are written even when empty; only the expiry is skipped at zero.
    output.a(1, this.accessToken);
    output.a(2, this.newRefreshToken);
    if (this.expireTime != 0)
      output.a(3, this.expireTime);
    super.a(output);
  }

  @Override
  protected int b()
  {
    // The size counts both token fields on every call to match the unconditional writes.
    int i = super.b() + CodedOutputByteBufferNano.b(1, this.accessToken) + CodedOutputByteBufferNano.b(2, this.newRefreshToken);
    if (this.expireTime != 0)
      i += CodedOutputByteBufferNano.c(3, this.expireTime);
    return i;
  }

  public TRefreshUserTokenRsp mergeFrom(CodedInputByteBufferNano input)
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
      // Tag 10 is field 1 and tag 18 is field 2, both length-delimited bytes.
      case 10:
        this.accessToken = input.i();
        break;
      case 18:
        this.newRefreshToken = input.i();
        break;
      case 24:
        this.expireTime = input.f();
        break;
      }
    }
  }
}
