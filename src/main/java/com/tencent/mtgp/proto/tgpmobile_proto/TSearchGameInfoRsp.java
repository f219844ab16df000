/*
 * Serializes and parses a protocol buffer nano message that holds a repeated SearchGameItem field
 * (field 1) plus totalCount and pageIndex (fields 2 and 3). clear starts items as the array from
 * SearchGameItem.emptyArray. writeTo and computeSerializedSize iterate the same non-null elements.
 * mergeFrom grows the array by each run of consecutive field-1 entries rather than replacing it,
 * so merging twice accumulates items.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TSearchGameInfoRsp extends MessageNano
{
  public SearchGameItem[] items;
  public int totalCount;
  public int pageIndex;

  public TSearchGameInfoRsp()
  {
    clear();
  }

  public TSearchGameInfoRsp clear()
  {
    this.items = SearchGameItem.emptyArray();
    this.totalCount = 0;
    this.pageIndex = 0;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // Each non-null element becomes its own length-delimited field-1 entry, and null slots are
    // dropped from the output.
    if ((this.items != null) && (this.items.length > 0))
    {
      for (int i = 0; i < this.items.length; i++)
      {
        SearchGameItem element = this.items[i];
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    if (this.totalCount != 0) {
      output.writeInt32(2, this.totalCount);
    }
    if (this.pageIndex != 0) {
      output.writeInt32(3, this.pageIndex);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // This must skip exactly the elements writeTo skips, or the reported size will differ from the
    // written bytes.
    if ((this.items != null) && (this.items.length > 0))
    {
      for (int i = 0; i < this.items.length; i++)
      {
        SearchGameItem element = this.items[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    if (this.totalCount != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.totalCount);
    }
    if (this.pageIndex != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.pageIndex);
    }
    return size;
  }

  @Override
  public TSearchGameInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      case 0:
        return this;
      case 10:
        // Append all consecutive entries of this repeated field to the existing array
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
        // The count from getRepeatedFieldArrayLength covers only the consecutive entries starting
        // at the current tag, and the input is left at the first of them. Entries separated by
        // other fields arrive as separate runs and are each appended here.
        int i = this.items == null ? 0 : this.items.length;
        SearchGameItem[] newArray = new SearchGameItem[arrayLength + i];
        if (i != 0) {
          System.arraycopy(this.items, 0, newArray, 0, i);
        }
        // Example: with no existing items and a single entry, newArray has 1 slot and the loop
        // does not run. Slot 0 is read below, and no extra tag is consumed, so the outer loop's
        // readTag sees the next field.
        while (i < newArray.length - 1)
        {
          newArray[i] = new SearchGameItem();
          input.readMessage(newArray[i]);
          input.readTag();
          i++;
        }
        newArray[i] = new SearchGameItem();
        input.readMessage(newArray[i]);
        this.items = newArray;
        break;
      case 16:
        this.totalCount = input.readInt32();
        break;
      case 24:
        this.pageIndex = input.readInt32();
        break;
      default:
        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
      }
    }
  }
}
