package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Request removing a favorite by a 64-bit id and a type.
 */
public final class TRemoveFromMyFavoritesReq extends MessageNano
{
  public long favoriteId;
  public int favoriteType;

  @Override
  public MessageNano b(CodedInputByteBufferNano input)
  {
    return mergeFrom(input);
  }

  public TRemoveFromMyFavoritesReq()
  {
    reset();
  }

  public TRemoveFromMyFavoritesReq reset()
  {
    this.favoriteId = 0L;
    this.favoriteType = 0;
    this.n = -1;
    return this;
  }

  @Override
  public void a(CodedOutputByteBufferNano output)
    throws CodedOutputByteBufferNano.OutOfSpaceException
  {
    // A zero id or type is omitted, so the receiver cannot tell it from unset.
    if (this.favoriteId != 0L)
      output.b(1, this.favoriteId);
    if (this.favoriteType != 0)
      output.a(2, this.favoriteType);
    super.a(output);
  }

  @Override
  protected int b()
  {
    int i = super.b();
    // The 64-bit id uses the long varint size, which must match the write of field 1.
    if (this.favoriteId != 0L)
      i += CodedOutputByteBufferNano.d(1, this.favoriteId);
    if (this.favoriteType != 0)
      i += CodedOutputByteBufferNano.c(2, this.favoriteType);
    return i;
  }

  public TRemoveFromMyFavoritesReq mergeFrom(CodedInputByteBufferNano input)
  {
    while (true)
    {
      int tag = input.a();
      switch (tag)
      {
      default:
        if (WireFormatNano.a(input, tag))
          continue;
      case 0:
        return this;
      // Tag 8 reads the 64-bit id; tag 16 reads the type as an int varint.
      case 8:
        this.favoriteId = input.e();
        break;
      case 16:
        this.favoriteType = input.f();
        break;
      }
    }
  }
}
