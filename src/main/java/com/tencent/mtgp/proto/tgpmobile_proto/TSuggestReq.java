/*
 * Protobuf nano message with one string and five numeric fields. Unlike the numeric fields, the
 * string at field 1 is written and sized unconditionally, so it is on the wire even when empty,
 * and writeTo and computeSerializedSize must keep that choice in step. mergeFrom lists tags 40 and
 * 48 before the default branch, which changes nothing because which case matches does not depend
 * on case order.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TSuggestReq extends MessageNano
{
  public String keyword;
  public int pageNum;
  public int pageSize;
  public long requestTime;
  public int page;
  public int uin;

  public TSuggestReq clear()
  {
    this.keyword = "";
    this.pageNum = 0;
    this.pageSize = 0;
    this.requestTime = 0L;
    this.page = 0;
    this.uin = 0;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // An empty keyword still costs two bytes: one tag byte and a zero length byte.
    output.writeString(1, this.keyword);
    if (this.pageNum != 0)
      output.writeInt32(2, this.pageNum);
    if (this.pageSize != 0)
      output.writeInt32(3, this.pageSize);
    if (this.requestTime != 0L)
      output.writeInt64(4, this.requestTime);
    if (this.page != 0) {
        output.writeInt32(5, this.page);
    }
    if (this.uin != 0) {
        output.writeInt32(6, this.uin);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    // Must match writeTo's unconditional write of field 1, or the cached size would be two or more
    // bytes short.
    size += CodedOutputByteBufferNano.computeStringSize(1, this.keyword);
    if (this.pageNum != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.pageNum);
    if (this.pageSize != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.pageSize);
    if (this.requestTime != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(4, this.requestTime);
    if (this.page != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.page);
    }
    if (this.uin != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, this.uin);
    }
    return size;
  }

  @Override
  public TSuggestReq mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
          // Tag 40 is field 5 varint and 48 is field 6 varint; each ends with break, so neither
          // falls into default.
          case 40: {
              this.page = input.readInt32();
              break;
          }
          case 48: {
              this.uin = input.readInt32();
              break;
          }
      default:
        if (WireFormatNano.parseUnknownField(input, tag))
          break;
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
      case 32:
        this.requestTime = input.readInt64();
      }
    }
  }

  public TSuggestReq()
  {
    clear();
  }
}
