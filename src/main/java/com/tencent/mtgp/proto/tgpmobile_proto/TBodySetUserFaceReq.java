/*
 * Request that sends one face URL string as protobuf field 1, always written even when empty.
 * mergeFrom reads tag 10 into it, and reset restores the empty string.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TBodySetUserFaceReq extends MessageNano
{
  public String faceUrl;

  public TBodySetUserFaceReq()
  {
    reset();
  }

  @Override
  protected int computeSerializedSize()
  {
    return super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.faceUrl);
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    output.writeString(1, this.faceUrl);
    super.writeTo(output);
  }

  @Override
  public TBodySetUserFaceReq mergeFrom(CodedInputByteBufferNano input) throws IOException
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
      }
      // Reached only from case 10, which falls out of the switch. After the read the loop fetches
      // the next tag, so if field 1 repeats, its last value is kept.
      this.faceUrl = input.readString();
    }
  }

  public TBodySetUserFaceReq reset()
  {
    this.faceUrl = "";
    this.cachedSize = -1;
    return this;
  }
}
