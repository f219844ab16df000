package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Article search request; keyword is always written, even when empty.
 */
public final class TSearchArticleReq extends MessageNano
{
  public long categoryId;
  public String keyword;
  public int page;
  public int pageSize;
  public int sortType;

  // base-class parse entry point, delegates to the typed parser
  @Override
  public MessageNano b(CodedInputByteBufferNano input)
  {
    return mergeFrom(input);
  }

  public TSearchArticleReq()
  {
    clear();
  }

  public TSearchArticleReq clear()
  {
    this.keyword = "";
    this.page = 0;
    this.pageSize = 0;
    this.sortType = 0;
    this.categoryId = 0L;
    this.n = -1;
    return this;
  }

  @Override
  public void a(CodedOutputByteBufferNano output)
    throws CodedOutputByteBufferNano.OutOfSpaceException
  {
    // No empty check here, unlike the other fields, so field 1 is always present.
    output.a(1, this.keyword);
    if (this.page != 0)
      output.a(2, this.page);
    if (this.pageSize != 0)
      output.a(3, this.pageSize);
    if (this.sortType != 0)
      output.a(4, this.sortType);
    if (this.categoryId != 0L)
      output.b(5, this.categoryId);
    super.a(output);
  }

  @Override
  protected int b()
  {
    // Counts the keyword unconditionally to match a().
    int i = super.b() + CodedOutputByteBufferNano.b(1, this.keyword);
    if (this.page != 0)
      i += CodedOutputByteBufferNano.c(2, this.page);
    if (this.pageSize != 0)
      i += CodedOutputByteBufferNano.c(3, this.pageSize);
    if (this.sortType != 0)
      i += CodedOutputByteBufferNano.c(4, this.sortType);
    if (this.categoryId != 0L)
      i += CodedOutputByteBufferNano.d(5, this.categoryId);
    return i;
  }

  public TSearchArticleReq mergeFrom(CodedInputByteBufferNano input)
  {
    while (true)
    {
      int i = input.a();
      switch (i)
      {
      default:
        if (WireFormatNano.a(input, i))
          continue;
      case 0:
        return this;
      // 10 is field 1 length-delimited; 16 and 24 are varint fields 2 and 3.
      case 10:
        this.keyword = input.h();
        break;
      case 16:
        this.page = input.f();
        break;
      case 24:
        this.pageSize = input.f();
        break;
      case 32:
        this.sortType = input.f();
        break;
      case 40:
        // 40 is field 5 as a varint (5*8+0), read as a long.
        this.categoryId = input.e();
      }
    }
  }
}
