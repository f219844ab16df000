/*
 * Encodes a feed request with eight scalar fields numbered 1 to 8: since and until ids, count,
 * offset, game id, page size, start index and uid. Each field is written only when non-zero, so an
 * all-default request writes no fields of its own. computeSerializedSize adds the size of each
 * present field in field order, and writeTo emits them in that same order under the same tests.
 * mergeFrom maps each varint tag to its field, and the last value wins when a tag repeats.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetGameFeedsReq extends MessageNano
{
  public int count;
  public int offset;
  public long sinceId;
  public long untilId;
  public long gameId;
  public int pageSize;
  public int startIndex;
  public int uid;

  public TGetGameFeedsReq()
  {
    reset();
  }

  @Override
  protected int computeSerializedSize()
  {
    // i and j alternate as the running total for fields 1 to 4. From field 5 on, j alone
    // accumulates, so the value returned is the full sum.
    int j = super.computeSerializedSize();
    int i = j;
    if (this.sinceId != 0L)
      i = j + CodedOutputByteBufferNano.computeInt64Size(1, this.sinceId);
    j = i;
    if (this.untilId != 0L)
      j = i + CodedOutputByteBufferNano.computeInt64Size(2, this.untilId);
    i = j;
    if (this.count != 0)
      i = j + CodedOutputByteBufferNano.computeInt32Size(3, this.count);
    j = i;
    if (this.offset != 0)
      j = i + CodedOutputByteBufferNano.computeInt32Size(4, this.offset);
    if (this.gameId != 0L) {
        j += CodedOutputByteBufferNano.computeInt64Size(5, this.gameId);
    }
    if (this.pageSize != 0) {
        j += CodedOutputByteBufferNano.computeInt32Size(6, this.pageSize);
    }
    if (this.startIndex != 0) {
        j += CodedOutputByteBufferNano.computeInt32Size(7, this.startIndex);
    }
    if (this.uid != 0) {
        j += CodedOutputByteBufferNano.computeInt32Size(8, this.uid);
    }
    return j;
  }

  @Override
  public TGetGameFeedsReq mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
          // Tags 40, 48, 56 and 64 are varint fields 5 to 8 (field number times eight). Placing
          // them before case 0 in the switch has no effect.
          case 40: {
              this.gameId = input.readInt64();
              break;
          }
          case 48: {
              this.pageSize = input.readInt32();
              break;
          }
          case 56: {
              this.startIndex = input.readInt32();
              break;
          }
          case 64: {
              this.uid = input.readInt32();
              break;
          }
      case 0:
        return this;
      case 8:
        this.sinceId = input.readInt64();
        break;
      case 16:
        this.untilId = input.readInt64();
        break;
      case 24:
        this.count = input.readInt32();
        break;
      case 32:
        this.offset = input.readInt32();
        break;
      default:
        // parseUnknownField skips a field this class does not know. A false result, as for an
        // end-group tag, ends parsing and returns what was read so far.
        if (!WireFormatNano.parseUnknownField(input, tag))
          return this;
        break;
      }
    }
  }

  public TGetGameFeedsReq reset()
  {
    this.sinceId = 0L;
    this.untilId = 0L;
    this.count = 0;
    this.offset = 0;
    this.gameId = 0L;
    this.pageSize = 0;
    this.startIndex = 0;
    this.uid = 0;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (this.sinceId != 0L)
      output.writeInt64(1, this.sinceId);
    if (this.untilId != 0L)
      output.writeInt64(2, this.untilId);
    if (this.count != 0)
      output.writeInt32(3, this.count);
    if (this.offset != 0)
      output.writeInt32(4, this.offset);
    if (this.gameId != 0L) {
        output.writeInt64(5, this.gameId);
    }
    if (this.pageSize != 0) {
        output.writeInt32(6, this.pageSize);
    }
    if (this.startIndex != 0) {
        output.writeInt32(7, this.startIndex);
    }
    if (this.uid != 0) {
        output.writeInt32(8, this.uid);
    }
    super.writeTo(output);
  }
}
