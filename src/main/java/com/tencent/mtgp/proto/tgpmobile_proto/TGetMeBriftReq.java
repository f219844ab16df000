/*
 * Carries one 64-bit page id as a protobuf nano message. It is written as field 1 every time, even
 * when zero, and read back in a tag loop that skips unknown fields.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetMeBriftReq extends MessageNano
{
  public long pageId;

  public TGetMeBriftReq()
  {
    clear();
  }

  public TGetMeBriftReq clear()
  {
    this.pageId = 0L;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // Written unconditionally, so a zero pageId still appears on the wire. computeSerializedSize
    // counts it the same way.
    output.writeInt64(1, this.pageId);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    return super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt64Size(1, this.pageId);
  }

  @Override
  public TGetMeBriftReq mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default:
        // skip an unknown field; stop when it cannot be skipped
        if (WireFormatNano.parseUnknownField(input, tag))
          continue;
      case 0:
        return this;
      // Tag 8 is field 1 as a varint. The empty case exits the switch so the read after it stores
      // the value.
      case 8:
      }
      this.pageId = input.readInt64();
    }
  }
}
