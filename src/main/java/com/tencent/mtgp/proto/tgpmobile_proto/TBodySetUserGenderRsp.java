/*
 * Reply with one int32 result as protobuf field 1. writeTo always emits it, mergeFrom reads tag 8
 * into it, and reset puts it back to 0.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TBodySetUserGenderRsp extends MessageNano
{
  public int result;

  public TBodySetUserGenderRsp()
  {
    reset();
  }

  @Override
  protected int computeSerializedSize()
  {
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
  public TBodySetUserGenderRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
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
      // Case 8 has no body and leaves the switch to reach this read. A later tag 8 overwrites the
      // earlier value.
      this.result = input.readInt32();
    }
  }

  public TBodySetUserGenderRsp reset()
  {
    // A cachedSize of -1 marks the serialized size as not yet computed, so it is computed afresh
    // the next time it is requested.
    this.result = 0;
    this.cachedSize = -1;
    return this;
  }
}
