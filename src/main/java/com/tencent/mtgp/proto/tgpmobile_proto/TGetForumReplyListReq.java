/*
 * A nano request message with nine scalar fields: two 64-bit ones (topicId as field 1, cursor as
 * field 6) and seven 32-bit ones. clear() zeroes all nine and invalidates the cached size. writeTo
 * and computeSerializedSize handle fields 1 to 9 in ascending order, each only when non-zero and
 * under matching conditions. mergeFrom dispatches on tag, overwrites the matching field and skips
 * unknown ones.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final  class TGetForumReplyListReq extends MessageNano
{

  public long topicId;
  public int pageNum;
  public int pageSize;
  public int sortType;
  public int filter;
  public long cursor;
  public int count;
  public int rankType;
  public int startIndex;

  public TGetForumReplyListReq()
  {
    clear();
  }

  public TGetForumReplyListReq clear()
  {
    this.topicId = 0L;
    this.pageNum = 0;
    this.pageSize = 0;
    this.sortType = 0;
    this.filter = 0;
    this.cursor = 0L;
    this.count = 0;
    this.rankType = 0;
    this.startIndex = 0;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // Field order on the wire follows field numbers 1 to 6; mergeFrom accepts them in any order.
    if (this.topicId != 0L) {
      // topicId goes out as a 64-bit varint, and 0 is treated as unset and omitted.
      output.writeInt64(1, this.topicId);
    }
    if (this.pageNum != 0) {
      output.writeInt32(2, this.pageNum);
    }
    if (this.pageSize != 0) {
      output.writeInt32(3, this.pageSize);
    }
    if (this.sortType != 0) {
      output.writeInt32(4, this.sortType);
    }
    if (this.filter != 0) {
      output.writeInt32(5, this.filter);
    }
    // cursor is the second 64-bit field and, like topicId, is skipped when 0, so a zero cursor is
    // simply absent on the wire.
    if (this.cursor != 0L) {
      output.writeInt64(6, this.cursor);
    }
    // Fields 7 to 9 follow the first six in ascending field order.
    if (this.count != 0) {
        output.writeInt32(7, this.count);
    }
    if (this.rankType != 0) {
        output.writeInt32(8, this.rankType);
    }
    if (this.startIndex != 0) {
        output.writeInt32(9, this.startIndex);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    // The size is the sum of tag-plus-varint sizes for non-zero fields; topicId 1000 and count 10
    // give (1 + 2) + (1 + 1) = 5 bytes.
    int size = super.computeSerializedSize();
    if (this.topicId != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, this.topicId);
    }
    if (this.pageNum != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.pageNum);
    }
    if (this.pageSize != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.pageSize);
    }
    if (this.sortType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, this.sortType);
    }
    if (this.filter != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, this.filter);
    }
    if (this.cursor != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(6, this.cursor);
    }
    // These three branches mirror fields 7 to 9 in writeTo, so a condition changed in one place
    // must change in the other.
    if (this.count != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(7, this.count);
    }
    if (this.rankType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(8, this.rankType);
    }
    if (this.startIndex != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(9, this.startIndex);
    }
    return size;
  }

  public TGetForumReplyListReq mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
          // Tags 56, 64 and 72 are fields 7, 8 and 9 with varint wire type (7 << 3 = 56), and
          // placing them before case 0 in the switch has no effect on dispatch.
          case 56: {
              this.count = input.readInt32();
              break;
          }
          case 64: {
              this.rankType = input.readInt32();
              break;
          }
          case 72: {
              this.startIndex = input.readInt32();
              break;
          }
      // readTag yields 0 at end of input, ending the merge with the fields read so far.
      case 0: 
        return this;
      case 8: 
        this.topicId = input.readInt64();
        break;
      case 16: 
        this.pageNum = input.readInt32();
        break;
      case 24: 
        this.pageSize = input.readInt32();
        break;
      case 32: 
        this.sortType = input.readInt32();
        break;
      case 40: 
        this.filter = input.readInt32();
        break;
      // Tag 48 is field 6, the 64-bit cursor read as a varint.
      case 48: 
        this.cursor = input.readInt64();
        break;
      // parseUnknownField skips unrecognised tags, and a false result stops parsing and returns
      // the message as read.
      default: 
        if (WireFormatNano.parseUnknownField(input, tag))
          break;
        return this;
      }
    }
  }
}
