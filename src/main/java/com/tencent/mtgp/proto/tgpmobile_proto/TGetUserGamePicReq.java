/*
 * Encodes and decodes a request made of two int32 fields, page (field 1) and pageSize (field 2).
 * Both are written even when zero, and the size count includes them unconditionally to match.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetUserGamePicReq extends MessageNano
{
  public TGetUserGamePicReq()
  {
    reset();
  }

  @Override
  public TGetUserGamePicReq mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      case 0:
        return this;
      case 8:
        this.page = input.readInt32();
        break;
      case 16:
        this.pageSize = input.readInt32();
        break;
      default:
        // Unknown tags are skipped. A false return ends the merge early.
        if (!WireFormatNano.parseUnknownField(input, tag))
          return this;
        break;
      }
    }
  }

  public TGetUserGamePicReq reset()
  {
    this.page = 0;
    this.pageSize = 0;
    // -1 marks the cached size as stale.
    this.cachedSize = -1;
    return this;
  }

  @Override
  protected int computeSerializedSize()
  {
    // For example, page 0 and pageSize 20 cost 2 + 2 = 4 bytes on top of the base size. A negative
    // value would cost 11.
    return super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.page) + CodedOutputByteBufferNano.computeInt32Size(2, this.pageSize);
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    output.writeInt32(1, this.page);
    output.writeInt32(2, this.pageSize);
    super.writeTo(output);
  }

  public int page;
  public int pageSize;
}
