/*
 * Encodes a paged list request of page index and page size as protobuf fields 1 and 2. Both are
 * counted and written even when zero, so the smallest encoding is four bytes. mergeFrom reads tags
 * 8 and 16 into them and skips anything else.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetGameListReq extends MessageNano
{
  public int pageIndex;
  public int pageSize;

  public TGetGameListReq()
  {
    reset();
  }

  @Override
  protected int computeSerializedSize()
  {
    // With both fields zero this comes to 4 bytes on top of the base size: one tag byte and one
    // value byte for each field.
    return super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.pageIndex) + CodedOutputByteBufferNano.computeInt32Size(2, this.pageSize);
  }

  @Override
  public TGetGameListReq mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      case 0:
        return this;
      case 8:
        this.pageIndex = input.readInt32();
        break;
      case 16:
        this.pageSize = input.readInt32();
        break;
      default:
        if (!WireFormatNano.parseUnknownField(input, tag))
          return this;
        break;
      }
    }
  }

  public TGetGameListReq reset()
  {
    this.pageIndex = 0;
    this.pageSize = 0;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    output.writeInt32(1, this.pageIndex);
    output.writeInt32(2, this.pageSize);
    super.writeTo(output);
  }
}
