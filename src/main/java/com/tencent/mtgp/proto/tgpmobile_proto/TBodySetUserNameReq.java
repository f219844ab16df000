/*
 * Request that sends a user name string as protobuf field 1. writeTo always emits it, mergeFrom
 * reads tag 10 into it, and reset returns it to the empty string.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TBodySetUserNameReq extends MessageNano
{
  public String userName;

  public TBodySetUserNameReq()
  {
    reset();
  }

  @Override
  protected int computeSerializedSize()
  {
    // A 3-character ASCII name costs 5 bytes: one tag byte, one length byte and three data bytes.
    return super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.userName);
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    output.writeString(1, this.userName);
    super.writeTo(output);
  }

  @Override
  public TBodySetUserNameReq mergeFrom(CodedInputByteBufferNano input) throws IOException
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
      // Replaces the value rather than appending to it, so if field 1 appears twice the last
      // string wins.
      this.userName = input.readString();
    }
  }

  public TBodySetUserNameReq reset()
  {
    this.userName = "";
    this.cachedSize = -1;
    return this;
  }
}
