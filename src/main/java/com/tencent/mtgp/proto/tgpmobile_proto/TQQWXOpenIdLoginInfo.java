/*
 * Nano protobuf message holding a login platform number, an open id, and an access and refresh
 * token pair. Unlike the search messages, it writes all four fields on every call, defaults
 * included, so computeSerializedSize counts them without conditions. mergeFrom reads tags 8, 18,
 * 26 and 34, which are fields 1 to 4.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TQQWXOpenIdLoginInfo extends MessageNano
{
  public String accessToken;
  public String openId;
  public int platform;
  public String refreshToken;

  public TQQWXOpenIdLoginInfo()
  {
    reset();
  }

  public TQQWXOpenIdLoginInfo reset()
  {
    // Strings start empty rather than null, since writeTo passes each one to writeString
    // unconditionally.
    this.platform = 0;
    this.openId = "";
    this.accessToken = "";
    this.refreshToken = "";
    this.cachedSize = -1;
    return this;
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    // Counts all four fields unconditionally, matching writeTo, plus super.computeSerializedSize().
    return CodedOutputByteBufferNano.computeInt32Size(1, this.platform) + (size + CodedOutputByteBufferNano.computeStringSize(2, this.openId)) + CodedOutputByteBufferNano.computeStringSize(3, this.accessToken) + CodedOutputByteBufferNano.computeStringSize(4, this.refreshToken);
  }

  @Override
  public TQQWXOpenIdLoginInfo mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      case 0:
        return this;
      // Field 1 is a varint, and fields 2 to 4 are length-delimited strings, which gives tags 18,
      // 26 and 34.
      case 8:
        this.platform = input.readInt32();
        break;
      case 18:
        this.openId = input.readString();
        break;
      case 26:
        this.accessToken = input.readString();
        break;
      case 34:
        this.refreshToken = input.readString();
        break;
      default:
        if (!WireFormatNano.parseUnknownField(input, tag))
          return this;
        break;
      }
    }
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // Fields are written in order 1 to 4 and then super.writeTo, matching the size computed above.
    // A message left at its defaults still produces four entries.
    output.writeInt32(1, this.platform);
    output.writeString(2, this.openId);
    output.writeString(3, this.accessToken);
    output.writeString(4, this.refreshToken);
    super.writeTo(output);
  }
}
