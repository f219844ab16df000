/*
 * Holds the reply to an access-token refresh: a raw token as protobuf field 1 and an optional
 * nested TUserInfo as field 2. computeSerializedSize and writeTo must agree field for field,
 * because the encoder uses the computed size to frame the message. mergeFrom reads the same tags
 * back, and reset restores the defaults the constructor starts from.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TBodyRefreshAccessTokenRsp extends MessageNano
{
  public byte[] accessToken;
  public TUserInfo userInfo;

  public TBodyRefreshAccessTokenRsp()
  {
    reset();
  }

  @Override
  protected int computeSerializedSize()
  {
    int i = super.computeSerializedSize();
    // Field 1 is counted even when empty. An empty array still costs 2 bytes (tag plus zero
    // length), and a 20-byte token costs 22.
    int j = i + CodedOutputByteBufferNano.computeBytesSize(1, this.accessToken);
    if (this.userInfo != null)
      j += CodedOutputByteBufferNano.computeMessageSize(2, this.userInfo);
    return j;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    output.writeBytes(1, this.accessToken);
    if (this.userInfo != null)
      output.writeMessage(2, this.userInfo);
    super.writeTo(output);
  }

  @Override
  public TBodyRefreshAccessTokenRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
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
      case 10:
        this.accessToken = input.readBytes();
        break;
      case 18:
        // Reuses an existing userInfo, so a repeated field 2 is merged into that one object rather
        // than replacing it.
        if (this.userInfo == null)
          this.userInfo = new TUserInfo();
        input.readMessage(this.userInfo);
      }
    }
  }

  public TBodyRefreshAccessTokenRsp reset()
  {
    this.accessToken = WireFormatNano.EMPTY_BYTES;
    this.userInfo = null;
    this.cachedSize = -1;
    return this;
  }
}
