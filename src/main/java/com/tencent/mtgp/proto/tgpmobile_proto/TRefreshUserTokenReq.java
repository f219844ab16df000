package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Token refresh request carrying a user id, a refresh token and optional third-party login info.
 */
public final class TRefreshUserTokenReq extends MessageNano
{
  public long userId;
  public byte[] refreshToken;
  public TThirdLoginInfo thirdLoginInfo;

  @Override
  public MessageNano b(CodedInputByteBufferNano input)
  {
    return mergeFrom(input);
  }

  public TRefreshUserTokenReq()
  {
    reset();
  }

  public TRefreshUserTokenReq reset()
  {
    this.userId = 0L;
    // Starts as the shared empty byte array, not null, because the writer emits it
    // unconditionally.
    this.refreshToken = WireFormatNano.h;
    this.thirdLoginInfo = null;
    this.n = -1;
    return this;
  }

  @Override
  public void a(CodedOutputByteBufferNano output)
    throws CodedOutputByteBufferNano.OutOfSpaceException
  {
    // Unlike other fields, the user id and token are always written, even when zero or empty.
    output.b(1, this.userId);
    output.a(2, this.refreshToken);
    if (this.thirdLoginInfo != null)
      output.a(3, this.thirdLoginInfo);
    super.a(output);
  }

  @Override
  protected int b()
  {
    // The two fixed terms are always counted, matching the unconditional writes.
    int i = super.b() + CodedOutputByteBufferNano.d(1, this.userId) + CodedOutputByteBufferNano.b(2, this.refreshToken);
    if (this.thirdLoginInfo != null)
      i += CodedOutputByteBufferNano.c(3, this.thirdLoginInfo);
    return i;
  }

  public TRefreshUserTokenReq mergeFrom(CodedInputByteBufferNano input)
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
      case 8:
        this.userId = input.e();
        break;
      // Tag 18 replaces the token bytes; tag 26 merges into any existing login info.
      case 18:
        this.refreshToken = input.i();
        break;
      case 26:
        if (this.thirdLoginInfo == null)
          this.thirdLoginInfo = new TThirdLoginInfo();
        input.a(this.thirdLoginInfo);
        break;
      }
    }
  }
}
