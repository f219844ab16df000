/*
 * Request naming a target id (int64 field 1) and a reason string (field 2), each left out of the
 * encoding when at its default of 0 or empty. The size and write steps test the same conditions,
 * so the computed size matches the bytes written. mergeFrom reads tags 8 and 18 back.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TCancelForbidReq extends MessageNano
{
  public String reason;
  public long targetId;

  public TCancelForbidReq()
  {
    reset();
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if (this.targetId != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(1, this.targetId);
    // A 4-character ASCII reason adds 6 bytes, and an empty reason adds none.
    if (!this.reason.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(2, this.reason);
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (this.targetId != 0L)
      output.writeInt64(1, this.targetId);
    if (!this.reason.equals(""))
      output.writeString(2, this.reason);
    super.writeTo(output);
  }

  @Override
  public TCancelForbidReq mergeFrom(CodedInputByteBufferNano input) throws IOException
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
        this.targetId = input.readInt64();
        break;
      case 18:
        // Case 18 is last, so it leaves the switch and the loop reads the next tag.
        this.reason = input.readString();
      }
    }
  }

  public TCancelForbidReq reset()
  {
    this.targetId = 0L;
    this.reason = "";
    this.cachedSize = -1;
    return this;
  }
}
