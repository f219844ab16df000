/*
 * Request that carries one opaque access token as protobuf bytes field 1. writeTo always emits
 * that field. mergeFrom reads tag 10 (field 1, length-delimited) back into it and keeps the last
 * value if the tag repeats.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TBodyRefreshWeChatAccessTokenReq extends MessageNano
{
  public byte[] accessToken;

  public TBodyRefreshWeChatAccessTokenReq()
  {
    reset();
  }

  @Override
  protected int computeSerializedSize()
  {
    return super.computeSerializedSize() + CodedOutputByteBufferNano.computeBytesSize(1, this.accessToken);
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    output.writeBytes(1, this.accessToken);
    super.writeTo(output);
  }

  @Override
  public TBodyRefreshWeChatAccessTokenReq mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      // Unknown tags are skipped. When parseUnknownField returns false for an end-group tag,
      // control falls through to the return below, as it does for tag 0 at end of input.
      default:
        if (WireFormatNano.parseUnknownField(input, tag))
          continue;
      case 0:
        return this;
      case 10:
      }
      this.accessToken = input.readBytes();
    }
  }

  public TBodyRefreshWeChatAccessTokenReq reset()
  {
    this.accessToken = WireFormatNano.EMPTY_BYTES;
    this.cachedSize = -1;
    return this;
  }
}
