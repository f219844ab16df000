/*
 * Request carrying one mood string as protobuf field 1, always written even when empty. It is
 * parsed from tag 10 and reset to the empty string.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TBodySetUserMoodReq extends MessageNano
{
  public String mood;

  public TBodySetUserMoodReq()
  {
    reset();
  }

  @Override
  protected int computeSerializedSize()
  {
    // The string size is the tag, a varint length and the UTF-8 bytes. A mood of 5 ASCII
    // characters costs 7 bytes, and an empty one costs 2.
    return super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.mood);
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    output.writeString(1, this.mood);
    super.writeTo(output);
  }

  @Override
  public TBodySetUserMoodReq mergeFrom(CodedInputByteBufferNano input) throws IOException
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
      // Runs only after case 10. Any other tag is either skipped or ends the parse.
      this.mood = input.readString();
    }
  }

  public TBodySetUserMoodReq reset()
  {
    this.mood = "";
    this.cachedSize = -1;
    return this;
  }
}
