/*
 * Reply holding a single int32 result as protobuf field 1. It is always written, read back from
 * tag 8 and cleared to 0 by reset.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TBodySetUserFaceRsp extends MessageNano
{
  public int result;

  public TBodySetUserFaceRsp()
  {
    reset();
  }

  @Override
  protected int computeSerializedSize()
  {
    // A negative result is sign-extended to a 10-byte varint, so -1 costs 11 bytes here while 0
    // costs 2.
    return super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.result);
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    output.writeInt32(1, this.result);
    super.writeTo(output);
  }

  @Override
  public TBodySetUserFaceRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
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
      }
      // Only case 8 reaches this read. Every other tag is either skipped and looped past, or ends
      // the parse.
      this.result = input.readInt32();
    }
  }

  public TBodySetUserFaceRsp reset()
  {
    this.result = 0;
    this.cachedSize = -1;
    return this;
  }
}
