/*
 * Carries one 64-bit page id as a protobuf nano message: writeTo emits it as field 1, and
 * mergeFrom reads it back in a tag loop that skips unknown fields.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetMTgpPGCDetailPageReq extends MessageNano
{
  public long pageId;

  public TGetMTgpPGCDetailPageReq()
  {
    clear();
  }

  public TGetMTgpPGCDetailPageReq clear()
  {
    this.pageId = 0L;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // pageId is written even when it is zero, so the output always holds field 1 and
    // computeSerializedSize must count it unconditionally too.
    output.writeInt64(1, this.pageId);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    return super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt64Size(1, this.pageId);
  }

  @Override
  public TGetMTgpPGCDetailPageReq mergeFrom(CodedInputByteBufferNano input)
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
      // Tag 8 is field 1 with varint wire type (1 << 3 | 0 = 8). The empty case leaves the switch
      // so the read after it handles the value.
      case 8:
      }
      this.pageId = input.readInt64();
    }
  }
}
