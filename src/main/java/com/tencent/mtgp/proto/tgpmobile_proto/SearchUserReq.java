/*
 * Nano protobuf request holding a search keyword and two paging numbers, serialized by hand.
 * writeTo and computeSerializedSize must cover the same fields with the same conditions so the
 * computed size matches the bytes written. mergeFrom decodes the same field numbers back.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class SearchUserReq extends MessageNano
{
  public String keyword;
  public int pageNum;
  public int pageSize;

  public SearchUserReq()
  {
    reset();
  }

  public SearchUserReq reset()
  {
    // The defaults match what writeTo skips, since zero paging values are not sent. A cachedSize
    // of -1 marks the size as not yet computed.
    this.keyword = "";
    this.pageNum = 0;
    this.pageSize = 0;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // The keyword is written even when empty, while the two ints are written only when non-zero.
    output.writeString(1, this.keyword);
    if (this.pageNum != 0)
      output.writeInt32(2, this.pageNum);
    if (this.pageSize != 0)
      output.writeInt32(3, this.pageSize);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int i = super.computeSerializedSize();
    int j = i + CodedOutputByteBufferNano.computeStringSize(1, this.keyword);
    if (this.pageNum != 0)
      j += CodedOutputByteBufferNano.computeInt32Size(2, this.pageNum);
    if (this.pageSize != 0)
      j += CodedOutputByteBufferNano.computeInt32Size(3, this.pageSize);
    return j;
  }

  @Override
  public SearchUserReq mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      // Tag 0 marks the end of input. A tag is the field number times 8 plus the wire type, so 10
      // is field 1 length-delimited, and 16 and 24 are fields 2 and 3 as varints.
      case 0:
        return this;
      case 10:
        this.keyword = input.readString();
        break;
      case 16:
        this.pageNum = input.readInt32();
        break;
      case 24:
        this.pageSize = input.readInt32();
        break;
      default:
        // Parsing stops when WireFormatNano.parseUnknownField returns false for an unknown tag.
        if (!WireFormatNano.parseUnknownField(input, tag))
          return this;
        break;
      }
    }
  }
}
