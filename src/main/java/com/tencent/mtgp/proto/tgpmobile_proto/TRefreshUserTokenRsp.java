/*
 * Serializes and parses a token refresh response holding an access token, a new refresh token and
 * an expiry value in protobuf nano format. Both token byte arrays are written on every call, even
 * when empty, while the expiry is written only when non-zero.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TRefreshUserTokenRsp extends MessageNano
{
  public byte[] accessToken;
  public byte[] newRefreshToken;
  public int expireTime;

  public TRefreshUserTokenRsp()
  {
    reset();
  }

  public TRefreshUserTokenRsp reset()
  {
    this.accessToken = WireFormatNano.EMPTY_BYTES;
    this.newRefreshToken = WireFormatNano.EMPTY_BYTES;
    this.expireTime = 0;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    output.writeBytes(1, this.accessToken);
    output.writeBytes(2, this.newRefreshToken);
    if (this.expireTime != 0)
      output.writeInt32(3, this.expireTime);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    // The two token sizes are always added, matching the unconditional writes; an empty token
    // contributes two bytes, one for the tag and one for the zero length.
    int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeBytesSize(1, this.accessToken) + CodedOutputByteBufferNano.computeBytesSize(2, this.newRefreshToken);
    if (this.expireTime != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.expireTime);
    return size;
  }

  public TRefreshUserTokenRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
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
      // Tags 10 and 18 are fields 1 and 2 as length-delimited bytes; each read replaces the array
      // rather than appending to it.
      case 10:
        this.accessToken = input.readBytes();
        break;
      case 18:
        this.newRefreshToken = input.readBytes();
        break;
      case 24:
        this.expireTime = input.readInt32();
        break;
      }
    }
  }
}
