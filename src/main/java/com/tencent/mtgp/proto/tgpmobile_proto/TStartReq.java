/*
 * Protobuf nano message with a single int32 field: clear() zeroes it, writeTo and
 * computeSerializedSize both omit it when it is zero, and mergeFrom reads it from tag 8 until the
 * input ends.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TStartReq extends MessageNano
{
  public int channel;

  public TStartReq clear()
  {
    this.channel = 0;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // A zero channel is not written at all, so a reader cannot tell zero from absent.
    if (this.channel != 0)
      output.writeInt32(1, this.channel);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if (this.channel != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.channel);
    return size;
  }

  @Override
  public TStartReq mergeFrom(CodedInputByteBufferNano input) throws IOException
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
      // Tag 8 is field 1 with wire type 0; any other nonzero tag goes to the default branch and is
      // skipped.
      case 8:
        this.channel = input.readInt32();
      }
    }
  }

  public TStartReq()
  {
    clear();
  }
}
