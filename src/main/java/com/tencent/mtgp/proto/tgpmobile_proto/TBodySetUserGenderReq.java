/*
 * Request with one int32 gender value as protobuf field 1. It is written unconditionally, parsed
 * from tag 8 (field 1, varint) and reset to 0.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TBodySetUserGenderReq extends MessageNano
{
  public int gender;

  public TBodySetUserGenderReq()
  {
    reset();
  }

  @Override
  protected int computeSerializedSize()
  {
    // The size is a tag byte plus a varint: a gender of 1 gives 2 bytes, and a value of 200 gives
    // 3.
    return super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.gender);
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    output.writeInt32(1, this.gender);
    super.writeTo(output);
  }

  @Override
  public TBodySetUserGenderReq mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default:
        // Skips unknown fields. If parseUnknownField returns false, control falls into the return
        // below and parsing stops.
        if (WireFormatNano.parseUnknownField(input, tag))
          continue;
      case 0:
        return this;
      case 8:
      }
      this.gender = input.readInt32();
    }
  }

  public TBodySetUserGenderReq reset()
  {
    this.gender = 0;
    this.cachedSize = -1;
    return this;
  }
}
