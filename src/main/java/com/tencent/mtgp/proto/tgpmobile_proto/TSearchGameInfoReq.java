package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Game search request; keyword is always written, even when empty.
 */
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
    throws CodedOutputByteBufferNano.OutOfSpaceException
  {
    // Unlike the int fields, keyword has no emptiness check, so it must not be null.
    output.writeString(1, this.keyword);
    if (this.pageNum != 0) {
      output.a(2, this.pageNum);
    }
    if (this.pageSize != 0) {
      output.a(3, this.pageSize);
    }
    if (this.searchType != 0) {
      output.a(4, this.searchType);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Must match writeTo, which writes keyword unconditionally.
    size += CodedOutputByteBufferNano.computeStringSize(1, this.keyword);
    if (this.pageNum != 0) {
      size += CodedOutputByteBufferNano.c(2, this.pageNum);
    }
    if (this.pageSize != 0) {
      size += CodedOutputByteBufferNano.c(3, this.pageSize);
    }
    if (this.searchType != 0) {
      size += CodedOutputByteBufferNano.c(4, this.searchType);
    }
    return size;
  }

  @Override
  public TSearchGameInfoReq mergeFrom(CodedInputByteBufferNano input)
  {
    while (true)
    {
      int tag = input.a();
      switch (tag)
      {
      case 0:
        return this;
      case 10:
        this.keyword = input.h();
        break;
      case 16:
        this.pageNum = input.f();
        break;
      case 24:
        this.pageSize = input.f();
        break;
      // Tag 32 is field 4 as a varint (4*8+0).
      case 32:
        this.searchType = input.f();
        break;
      default:
        if (!WireFormatNano.a(input, tag)) return this;
      }
    }
  }
}
