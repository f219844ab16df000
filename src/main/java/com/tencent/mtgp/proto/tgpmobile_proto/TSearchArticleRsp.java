/*
 * Holds one page of search results: a repeated list of item messages under field 1, plus a total
 * count and a page number, in protobuf nano format. writeTo and computeSerializedSize emit one
 * tag-10 message per non-null item and skip zero counts. mergeFrom appends each run of consecutive
 * item tags to the existing array and overwrites the two integers.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TSearchArticleRsp extends MessageNano
{
  /**
   * Cleared to the shared empty array; if a caller sets it to null, writing, sizing and merging
   * all treat that as no items.
   */
  public SearchArticleItem[] items;
  public int pageNum;
  public int totalCount;

  public TSearchArticleRsp()
  {
    clear();
  }

  public TSearchArticleRsp clear()
  {
    this.items = SearchArticleItem.emptyArray();
    this.totalCount = 0;
    this.pageNum = 0;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // Items go out in array order, and mergeFrom appends them back in that same order.
    if ((this.items != null) && (this.items.length > 0))
      for (int i = 0; i < this.items.length; i++)
      {
        SearchArticleItem item = this.items[i];
        if (item != null)
          output.writeMessage(1, item);
      }
    // A totalCount of 0 is omitted, so a reader sees 0 both for an empty result and for an unset
    // count.
    if (this.totalCount != 0)
      output.writeInt32(2, this.totalCount);
    if (this.pageNum != 0)
      output.writeInt32(3, this.pageNum);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    // Must skip nulls exactly as writeTo() does for size and output to agree.
    if ((this.items != null) && (this.items.length > 0))
      for (int j = 0; j < this.items.length; j++)
      {
        SearchArticleItem item = this.items[j];
        if (item != null)
          size += CodedOutputByteBufferNano.computeMessageSize(1, item);
      }
    if (this.totalCount != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.totalCount);
    if (this.pageNum != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.pageNum);
    return size;
  }

  public TSearchArticleRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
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
      case 10:
        // Counts consecutive tag-10 entries from here, the current one included, without moving
        // the read position; for example, 4 items in a row with an empty array gives j = 4 and k =
        // 0.
        int j = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
        int k;
        if (this.items == null)
          k = 0;
        else
          k = this.items.length;
        // Continuing the example, a 4-slot array is built: the loop fills slots 0–2, reading the
        // repeated tag after each, and slot 3 is read below.
        SearchArticleItem[] newItems = new SearchArticleItem[j + k];
        if (k != 0)
          System.arraycopy(this.items, 0, newItems, 0, k);
        // every element but the last is followed by the next repeated tag
        while (k < -1 + newItems.length)
        {
          newItems[k] = new SearchArticleItem();
          input.readMessage(newItems[k]);
          input.readTag();
          k++;
        }
        // The last element is read without consuming a further tag, so the outer loop's readTag
        // sees whatever follows.
        newItems[k] = new SearchArticleItem();
        input.readMessage(newItems[k]);
        // The field is assigned only after all elements have been parsed, so a failed read leaves
        // the previous items intact.
        this.items = newItems;
        break;
      // Tag 16 is field 2 varint (2 × 8 + 0), and tag 24 is field 3; each overwrites any earlier
      // value.
      case 16:
        this.totalCount = input.readInt32();
        break;
      case 24:
        this.pageNum = input.readInt32();
      }
    }
  }
}
