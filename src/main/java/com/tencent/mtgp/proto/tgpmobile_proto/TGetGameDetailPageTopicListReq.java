/*
 * Encodes a paged list request carrying a page index, page size, last topic id, a count, a game id
 * and a start index. Fields 1 to 3 are always written, even when zero, while fields 4 to 6 are
 * written only when non-zero. computeSerializedSize mirrors that split, so the size it reports
 * matches the bytes writeTo emits. mergeFrom assigns each recognised scalar by its tag, so a
 * repeated tag leaves the last value read.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetGameDetailPageTopicListReq extends MessageNano
{
  public long lastTopicId;
  public int pageIndex;
  public int pageSize;
  public int count;
  public long gameId;
  public int startIndex;

  public TGetGameDetailPageTopicListReq()
  {
    reset();
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = 0;
    if (this.count != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.count);
    }
    if (this.gameId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(5, this.gameId);
    }
    if (this.startIndex != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, this.startIndex);
    }
    // The three unconditional fields are added here. With every field zero, each still costs one
    // tag byte plus one value byte, which makes 6 bytes on top of the base size.
    return size + super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.pageIndex) + CodedOutputByteBufferNano.computeInt32Size(2, this.pageSize) + CodedOutputByteBufferNano.computeInt64Size(3, this.lastTopicId);
  }

  @Override
  public TGetGameDetailPageTopicListReq mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
          // A tag is the field number shifted left by three plus the wire type, so 32, 40 and 48
          // are varint fields 4, 5 and 6. The order of cases in the switch does not matter.
          case 32: {
              this.count = input.readInt32();
              break;
          }
          case 40: {
              this.gameId = input.readInt64();
              break;
          }
          case 48: {
              this.startIndex = input.readInt32();
              break;
          }
      case 0:
        return this;
      case 8:
        this.pageIndex = input.readInt32();
        break;
      case 16:
        this.pageSize = input.readInt32();
        break;
      case 24:
        this.lastTopicId = input.readInt64();
        break;
      default:
        if (!WireFormatNano.parseUnknownField(input, tag))
          return this;
        break;
      }
    }
  }

  public TGetGameDetailPageTopicListReq reset()
  {
    this.pageIndex = 0;
    this.pageSize = 0;
    this.lastTopicId = 0L;
    this.count = 0;
    this.gameId = 0L;
    this.startIndex = 0;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    output.writeInt32(1, this.pageIndex);
    output.writeInt32(2, this.pageSize);
    output.writeInt64(3, this.lastTopicId);
    if (this.count != 0) {
        output.writeInt32(4, this.count);
    }
    if (this.gameId != 0L) {
        output.writeInt64(5, this.gameId);
    }
    if (this.startIndex != 0) {
        output.writeInt32(6, this.startIndex);
    }
    super.writeTo(output);
  }
}
