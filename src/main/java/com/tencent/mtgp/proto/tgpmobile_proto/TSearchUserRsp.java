/*
 * Serializes and parses a protocol buffer nano message that holds a repeated UserSearchItem field
 * (field 1) plus totalCount and pageIndex (fields 2 and 3). clear starts items as the array from
 * UserSearchItem.emptyArray. writeTo and computeSerializedSize walk the same non-null elements.
 * mergeFrom appends each run of consecutive field-1 entries to the existing array.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TSearchUserRsp extends MessageNano
{
  public UserSearchItem[] items;
  public int totalCount;
  public int pageIndex;

  public TSearchUserRsp()
  {
    clear();
  }

  public TSearchUserRsp clear()
  {
    this.items = UserSearchItem.emptyArray();
    this.totalCount = 0;
    this.pageIndex = 0;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // Each non-null element is written as its own field-1 entry, and null slots produce no bytes.
    if ((this.items != null) && (this.items.length > 0))
    {
      for (int i = 0; i < this.items.length; i++)
      {
        UserSearchItem element = this.items[i];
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
    // These conditions mirror writeTo so the computed size equals the written length.
    if ((this.items != null) && (this.items.length > 0))
    {
      for (int i = 0; i < this.items.length; i++)
      {
        UserSearchItem element = this.items[i];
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
  public TSearchUserRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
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
        // getRepeatedFieldArrayLength counts the consecutive field-1 entries beginning with the
        // tag just read and rewinds to the first one. i is set to the old length so the old
        // entries keep their positions.
        int i = this.items == null ? 0 : this.items.length;
        UserSearchItem[] newArray = new UserSearchItem[arrayLength + i];
        if (i != 0) {
          System.arraycopy(this.items, 0, newArray, 0, i);
        }
        // Example: with 1 existing item and 2 new entries, newArray has 3 slots. Slot 0 is copied,
        // the loop reads slot 1 and then its following repeated tag, and slot 2 is read below with
        // no trailing tag consumed.
        while (i < newArray.length - 1)
        {
          newArray[i] = new UserSearchItem();
          input.readMessage(newArray[i]);
          input.readTag();
          i++;
        }
        newArray[i] = new UserSearchItem();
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
