/*
 * Serializes and parses a token refresh request with a user id, a refresh token and an optional
 * third-party login record in protobuf nano format. Unlike the optional record, the user id and
 * refresh token are written on every call, and computeSerializedSize adds their sizes
 * unconditionally to match.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TRefreshUserTokenReq extends MessageNano
{
  public long userId;
  public byte[] refreshToken;
  public TThirdLoginInfo thirdLoginInfo;

  public TRefreshUserTokenReq()
  {
    reset();
  }

  public TRefreshUserTokenReq reset()
  {
    this.userId = 0L;
    // The empty byte array constant is the cleared token, so writeTo can pass it to writeBytes
    // without a null check.
    this.refreshToken = WireFormatNano.EMPTY_BYTES;
    this.thirdLoginInfo = null;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // Even a zero user id and an empty token are emitted. Each then costs two bytes, one for the
    // tag and one for the zero value or zero length.
    output.writeInt64(1, this.userId);
    output.writeBytes(2, this.refreshToken);
    if (this.thirdLoginInfo != null)
      output.writeMessage(3, this.thirdLoginInfo);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt64Size(1, this.userId) + CodedOutputByteBufferNano.computeBytesSize(2, this.refreshToken);
    if (this.thirdLoginInfo != null)
      size += CodedOutputByteBufferNano.computeMessageSize(3, this.thirdLoginInfo);
    return size;
  }

  public TRefreshUserTokenReq mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default:
        if (WireFormatNano.parseUnknownField(input, tag))
          continue;
      case 0:
        return this;
      case 8:
        this.userId = input.readInt64();
        break;
      case 18:
        this.refreshToken = input.readBytes();
        break;
      case 26:
        if (this.thirdLoginInfo == null)
          this.thirdLoginInfo = new TThirdLoginInfo();
        input.readMessage(this.thirdLoginInfo);
        break;
      }
    }
  }
}
