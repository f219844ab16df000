/*
 * Carries a game id and paging values as a protobuf nano message. writeTo and
 * computeSerializedSize skip zero values by the same test, and mergeFrom fills the fields by tag
 * while skipping unknown ones.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetMeFollowGameReq extends MessageNano
{
  public long gameId;
  public int pageNum;
  public int pageSize;

  public TGetMeFollowGameReq()
  {
    clear();
  }

  public TGetMeFollowGameReq clear()
  {
    this.gameId = 0L;
    this.pageNum = 0;
    this.pageSize = 0;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // Zero values are left out. A reader sees an absent field as 0, so leaving out pageNum = 0 is
    // indistinguishable from sending it.
    if (this.gameId != 0L)
      output.writeInt64(1, this.gameId);
    if (this.pageNum != 0)
      output.writeInt32(2, this.pageNum);
    if (this.pageSize != 0)
      output.writeInt32(3, this.pageSize);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    // Example: gameId = 5 and pageSize = 20 with pageNum = 0 give 2 + 2 = 4 bytes, because each
    // field takes one tag byte and one value byte.
    int size = super.computeSerializedSize();
    if (this.gameId != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(1, this.gameId);
    if (this.pageNum != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.pageNum);
    if (this.pageSize != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.pageSize);
    return size;
  }

  @Override
  public TGetMeFollowGameReq mergeFrom(CodedInputByteBufferNano input)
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
      // Tags 8, 16 and 24 are fields 1, 2 and 3 with varint wire type (n << 3 | 0).
      case 8:
        this.gameId = input.readInt64();
        break;
      case 16:
        this.pageNum = input.readInt32();
        break;
      case 24:
        this.pageSize = input.readInt32();
      }
    }
  }
}
