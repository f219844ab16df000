/*
 * Moves a single byte-array field, wxOpenid, as field 1 to and from the protobuf nano wire format.
 * mergeFrom reads tags until the input ends. writeTo emits the field, and computeSerializedSize
 * must predict exactly those bytes. reset, run by the constructor, restores the default.
 */
package com.tencent.mtgp.proto.ticketsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class GetGameVideoCommidByWxOpenidReq extends MessageNano
{
  public byte[] wxOpenid;

  public GetGameVideoCommidByWxOpenidReq()
  {
    reset();
  }

  public GetGameVideoCommidByWxOpenidReq mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default:
        if (!WireFormatNano.parseUnknownField(input, tag))
          return this;
        break;
      // readTag returns 0 at the end of input, so parsing stops here.
      case 0:
        return this;
      // Tag 10 is field 1 with wire type 2, length-delimited: 1 << 3 | 2.
      case 10:
        this.wxOpenid = input.readBytes();
        break;
      }
    }
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // The field is written even when empty, and then costs two bytes: tag 10 and length 0.
    output.writeBytes(1, this.wxOpenid);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    // This sum must cover exactly what writeTo(output) writes, field for field, or the output buffer is
    // sized wrong.
    return super.computeSerializedSize() + CodedOutputByteBufferNano.computeBytesSize(1, this.wxOpenid);
  }

  public GetGameVideoCommidByWxOpenidReq reset()
  {
    this.wxOpenid = WireFormatNano.EMPTY_BYTES;
    // -1 marks the cached serialized size as not yet computed.
    this.cachedSize = -1;
    return this;
  }
}
