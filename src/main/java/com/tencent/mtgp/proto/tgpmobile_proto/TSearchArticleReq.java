/*
 * Holds a search query: a keyword plus paging, sorting, category, game and mode settings,
 * converted to and from protobuf nano wire format. The keyword is written on every call, even when
 * empty, while the seven numeric fields are sent only when non-zero. computeSerializedSize follows
 * the same rule. mergeFrom assigns each field from its tag, and later occurrences overwrite
 * earlier ones.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TSearchArticleReq extends MessageNano
{
  public long categoryId;
  public String keyword;
  public int page;
  public int pageSize;
  public int sortType;
  public long gameId;
  public int searchMode;
  public int start;

  public TSearchArticleReq()
  {
    clear();
  }

  public TSearchArticleReq clear()
  {
    // clear() starts keyword at "", so a cleared message still writes field 1, as an empty string.
    this.keyword = "";
    this.page = 0;
    this.pageSize = 0;
    this.sortType = 0;
    this.categoryId = 0L;
    this.gameId = 0L;
    this.searchMode = 0;
    this.start = 0;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // An empty keyword still costs two bytes: tag 10 and a zero length.
    output.writeString(1, this.keyword);
    // page, pageSize, sortType, searchMode and start are sent only when non-zero, so a reader
    // cannot tell a value of 0 from an unset field.
    if (this.page != 0)
      output.writeInt32(2, this.page);
    if (this.pageSize != 0)
      output.writeInt32(3, this.pageSize);
    if (this.sortType != 0)
      output.writeInt32(4, this.sortType);
    // categoryId and gameId are int64 varints; for example, 300 takes two data bytes plus the tag
    // byte.
    if (this.categoryId != 0L)
      output.writeInt64(5, this.categoryId);
    if (this.gameId != 0L) {
        output.writeInt64(6, this.gameId);
    }
    if (this.searchMode != 0) {
        output.writeInt32(7, this.searchMode);
    }
    if (this.start != 0) {
        output.writeInt32(8, this.start);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    // Counts the keyword unconditionally to match writeTo().
    int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.keyword);
    if (this.page != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.page);
    if (this.pageSize != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.pageSize);
    if (this.sortType != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(4, this.sortType);
    if (this.categoryId != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(5, this.categoryId);
    if (this.gameId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(6, this.gameId);
    }
    if (this.searchMode != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(7, this.searchMode);
    }
    if (this.start != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(8, this.start);
    }
    return size;
  }

  public TSearchArticleReq mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      // Tags are field × 8 + wire type: 48 = 6 × 8 + 0 is gameId and 64 = 8 × 8 + 0 is start;
      // placing these cases above default changes nothing, as labels match by value.
      switch (tag)
      {
          case 48: {
              this.gameId = input.readInt64();
              break;
          }
          case 56: {
              this.searchMode = input.readInt32();
              break;
          }
          case 64: {
              this.start = input.readInt32();
              break;
          }
      // Unknown tags are skipped; a false return from parseUnknownField falls into case 0 and ends
      // parsing.
      default:
        if (WireFormatNano.parseUnknownField(input, tag))
          continue;
      case 0:
        return this;
      case 10:
        this.keyword = input.readString();
        break;
      case 16:
        this.page = input.readInt32();
        break;
      case 24:
        this.pageSize = input.readInt32();
        break;
      case 32:
        this.sortType = input.readInt32();
        break;
      // Tag 40 is field 5 varint; the case ends the switch, so the loop reads the next tag.
      case 40:
        this.categoryId = input.readInt64();
      }
    }
  }
}
