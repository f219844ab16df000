/*
 * Serializes and parses a protocol buffer nano message with a keyword string (field 1) and three
 * 32-bit ints, pageNum, pageSize and searchType (fields 2 to 4). clear sets the defaults, writeTo
 * and computeSerializedSize apply identical conditions, and mergeFrom overwrites fields by tag
 * until the input ends.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TSearchGameInfoReq extends MessageNano
{
  public String keyword;
  public int pageNum;
  public int pageSize;
  public int searchType;

  public TSearchGameInfoReq()
  {
    clear();
  }

  public TSearchGameInfoReq clear()
  {
    this.keyword = "";
    this.pageNum = 0;
    this.pageSize = 0;
    this.searchType = 0;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // Unlike the int fields, keyword is written even when empty, so every serialized message
    // carries field 1. keyword must be non-null, which clear ensures by setting it to "".
    output.writeString(1, this.keyword);
    if (this.pageNum != 0) {
      output.writeInt32(2, this.pageNum);
    }
    if (this.pageSize != 0) {
      output.writeInt32(3, this.pageSize);
    }
    if (this.searchType != 0) {
      output.writeInt32(4, this.searchType);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // This is unconditional as well, matching writeTo byte for byte.
    size += CodedOutputByteBufferNano.computeStringSize(1, this.keyword);
    if (this.pageNum != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.pageNum);
    }
    if (this.pageSize != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.pageSize);
    }
    if (this.searchType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, this.searchType);
    }
    return size;
  }

  @Override
  public TSearchGameInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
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
      // 32 is field 4 as a varint (4 << 3 | 0). A repeated occurrence overwrites the earlier
      // value.
      case 32:
        this.searchType = input.readInt32();
        break;
      default:
        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
      }
    }
  }
}
