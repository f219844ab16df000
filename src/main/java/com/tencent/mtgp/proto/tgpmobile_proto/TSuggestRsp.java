/*
 * Protobuf nano message with a repeated nested-message field and three int32 scalars. writeTo
 * emits each non-null item as its own field-1 entry and computeSerializedSize sums those same
 * entries. mergeFrom appends incoming items to the existing array, one run of consecutive tag-10
 * entries at a time. Scalars default to zero and are omitted when zero.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TSuggestRsp extends MessageNano
{
  public SuggestItem[] items;
  public int count;
  public int status;
  public int totalPage;

  public TSuggestRsp clear()
  {
    this.items = SuggestItem.emptyArray();
    this.count = 0;
    this.status = 0;
    this.totalPage = 0;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if ((this.items != null) && (this.items.length > 0))
    {
      for (int i = 0; i < this.items.length; i++)
      {
        SuggestItem element = this.items[i];
        if (element != null)
          output.writeMessage(1, element);
      }
    }
    if (this.count != 0)
      output.writeInt32(2, this.count);
    if (this.status != 0)
      output.writeInt32(3, this.status);
    if (this.totalPage != 0) {
        output.writeInt32(4, this.totalPage);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if ((this.items != null) && (this.items.length > 0))
    {
      for (int i = 0; i < this.items.length; i++)
      {
        SuggestItem element = this.items[i];
        if (element != null)
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
      }
    }
    if (this.count != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.count);
    if (this.status != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.status);
    if (this.totalPage != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.totalPage);
    }
    return size;
  }

  @Override
  public TSuggestRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
          // Tag 32 is field 4 varint; placing it above default does not change which case matches.
          case 32: {
              this.totalPage = input.readInt32();
              break;
          }
      default:
        if (WireFormatNano.parseUnknownField(input, tag))
          break;
      case 0:
        return this;
      case 10:
      {
        // Counts the consecutive tag-10 entries starting with the current one, so a run of n items
        // costs one array copy; items split by other fields start a new run and another copy.
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
        int i;
        if (this.items == null)
          i = 0;
        else
          i = this.items.length;
        SuggestItem[] newArray = new SuggestItem[i + arrayLength];
        if (i != 0)
          System.arraycopy(this.items, 0, newArray, 0, i);
        // e.g. with 1 existing item and a run of 2, newArray has length 3: the loop reads slot 1
        // and consumes the following tag 10, then slot 2 is read after the loop so the tag after
        // it is left for the outer readTag.
        for (; i < newArray.length - 1; i++)
        {
          newArray[i] = new SuggestItem();
          input.readMessage(newArray[i]);
          input.readTag();
        }
        newArray[i] = new SuggestItem();
        input.readMessage(newArray[i]);
        this.items = newArray;
        break;
      }
      case 16:
        this.count = input.readInt32();
        break;
      case 24:
        this.status = input.readInt32();
      }
    }
  }

  public TSuggestRsp()
  {
    clear();
  }
}
