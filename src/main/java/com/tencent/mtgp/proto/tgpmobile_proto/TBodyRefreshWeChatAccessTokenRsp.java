/*
 * Reply to a WeChat token refresh with five fields, all always written: the access token, its
 * lifetime, a refresh token and two ids. Field numbers follow the write order, not the order the
 * fields are declared in, so refreshToken is 3 and openId is 4. The size sum, writeTo and
 * mergeFrom must all keep that same mapping.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TBodyRefreshWeChatAccessTokenRsp extends MessageNano
{
  public byte[] accessToken;
  public int expiresIn;
  public byte[] openId;
  public byte[] refreshToken;
  public byte[] unionId;

  public TBodyRefreshWeChatAccessTokenRsp()
  {
    reset();
  }

  @Override
  protected int computeSerializedSize()
  {
    // Each field is counted even at its default. With all defaults the total is 10 bytes: four
    // empty byte fields at 2 each, plus 2 for expiresIn = 0.
    return super.computeSerializedSize() + CodedOutputByteBufferNano.computeBytesSize(1, this.accessToken) + CodedOutputByteBufferNano.computeInt32Size(2, this.expiresIn) + CodedOutputByteBufferNano.computeBytesSize(3, this.refreshToken) + CodedOutputByteBufferNano.computeBytesSize(4, this.openId) + CodedOutputByteBufferNano.computeBytesSize(5, this.unionId);
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    output.writeBytes(1, this.accessToken);
    output.writeInt32(2, this.expiresIn);
    output.writeBytes(3, this.refreshToken);
    output.writeBytes(4, this.openId);
    output.writeBytes(5, this.unionId);
    super.writeTo(output);
  }

  @Override
  public TBodyRefreshWeChatAccessTokenRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      // A tag is the field number times 8 plus the wire type. So 16 is field 2 as a varint, and
      // 26, 34 and 42 are fields 3 to 5 as length-delimited bytes.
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
      case 16:
        this.expiresIn = input.readInt32();
        break;
      case 26:
        this.refreshToken = input.readBytes();
        break;
      case 34:
        this.openId = input.readBytes();
        break;
      case 42:
        this.unionId = input.readBytes();
      }
    }
  }

  public TBodyRefreshWeChatAccessTokenRsp reset()
  {
    this.accessToken = WireFormatNano.EMPTY_BYTES;
    this.expiresIn = 0;
    this.refreshToken = WireFormatNano.EMPTY_BYTES;
    this.openId = WireFormatNano.EMPTY_BYTES;
    this.unionId = WireFormatNano.EMPTY_BYTES;
    this.cachedSize = -1;
    return this;
  }
}
