/*
 * Serializes and parses a request that names one favorite to remove by a 64-bit id and an int
 * type, as protobuf varint fields 1 and 2, each omitted when zero.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TRemoveFromMyFavoritesReq extends MessageNano
{
  public long favoriteId;
  public int favoriteType;

  public TRemoveFromMyFavoritesReq()
  {
    reset();
  }

  public TRemoveFromMyFavoritesReq reset()
  {
    this.favoriteId = 0L;
    this.favoriteType = 0;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // The id uses int64 encoding, so values above the 32-bit range still fit in one field; a value
    // of 300 takes two varint bytes after the tag.
    if (this.favoriteId != 0L)
      output.writeInt64(1, this.favoriteId);
    if (this.favoriteType != 0)
      output.writeInt32(2, this.favoriteType);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if (this.favoriteId != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(1, this.favoriteId);
    if (this.favoriteType != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.favoriteType);
    return size;
  }

  public TRemoveFromMyFavoritesReq mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default:
        if (WireFormatNano.parseUnknownField(input, tag))
          continue;
      case 0:
        return this;
      // Tag 8 is field 1 and tag 16 is field 2, both varint; a later occurrence of a tag
      // overwrites the earlier value.
      case 8:
        this.favoriteId = input.readInt64();
        break;
      case 16:
        this.favoriteType = input.readInt32();
        break;
      }
    }
  }
}
