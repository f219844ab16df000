/*
 * Protobuf nano message holding two byte-array fields. writeTo and computeSerializedSize emit both
 * of them even when they are empty, and mergeFrom replaces each one whole when its tag appears.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TThirdAccountInfo extends MessageNano
{
  public byte[] openId;
  public byte[] accessToken;

  public TThirdAccountInfo clear()
  {
    this.openId = WireFormatNano.EMPTY_BYTES;
    this.accessToken = WireFormatNano.EMPTY_BYTES;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // There is no default check here: an empty array still writes a tag byte and a zero length
    // byte, so each field costs at least two bytes.
    output.writeBytes(1, this.openId);
    output.writeBytes(2, this.accessToken);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    size += CodedOutputByteBufferNano.computeBytesSize(1, this.openId);
    size += CodedOutputByteBufferNano.computeBytesSize(2, this.accessToken);
    return size;
  }

  @Override
  public TThirdAccountInfo mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default:
        if (WireFormatNano.parseUnknownField(input, tag))
          break;
      case 0:
        return this;
      case 10:
        // Tag 10 is field 1 length-delimited; a later occurrence replaces the earlier array
        // instead of appending to it.
        this.openId = input.readBytes();
        break;
      case 18:
        this.accessToken = input.readBytes();
      }
    }
  }

  public TThirdAccountInfo()
  {
    clear();
  }
}
