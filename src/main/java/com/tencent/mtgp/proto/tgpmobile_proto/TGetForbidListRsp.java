/*
 * A nano response message pairing a repeated ForbidInfo list (field 1) with an int total (field
 * 2). clear() leaves an empty list and a zero total. writeTo and computeSerializedSize include the
 * same non-null entries and a non-zero total, so the computed size matches the output. mergeFrom
 * overwrites total and appends decoded entries after any already held.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final  class TGetForbidListRsp extends MessageNano
{

  public ForbidInfo[] entries;
  public int total;

  public TGetForbidListRsp()
  {
    clear();
  }

  public TGetForbidListRsp clear()
  {
    // The list starts empty instead of null, although the write paths also accept a null array.
    this.entries = ForbidInfo.emptyArray();
    this.total = 0;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // Every non-null entry is written as its own length-delimited field-1 record, before total.
    if ((this.entries != null) && (this.entries.length > 0)) {
      for (int i = 0; i < this.entries.length; i++)
      {
        ForbidInfo element = this.entries[i];
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    if (this.total != 0) {
      output.writeInt32(2, this.total);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if ((this.entries != null) && (this.entries.length > 0)) {
      for (int i = 0; i < this.entries.length; i++)
      {
        ForbidInfo element = this.entries[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    // total adds a tag plus a varint, so a total of 100 takes 1 + 1 = 2 bytes.
    if (this.total != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.total);
    }
    return size;
  }

  public TGetForbidListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      case 0: 
        return this;
      // Tag 10 is field 1 with length-delimited wire type.
      case 10: 
        // Append all consecutive elements of the repeated field.
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
        // Existing entries are copied first: holding 2 and reading 2 more gives an array of 4,
        // filled from index 2.
        int i = this.entries == null ? 0 : this.entries.length;
        ForbidInfo[] newArray = new ForbidInfo[i + arrayLength];
        if (i != 0) {
          System.arraycopy(this.entries, 0, newArray, 0, i);
        }
        // Elements before the last consume the repeated tag that follows them, and the last one's
        // following tag is read at the loop top.
        for (; i < newArray.length - 1; i++)
        {
          newArray[i] = new ForbidInfo();
          input.readMessage(newArray[i]);
          input.readTag();
        }
        newArray[i] = new ForbidInfo();
        input.readMessage(newArray[i]);
        this.entries = newArray;
        break;
      // Tag 16 is field 2 as a varint, and a later occurrence replaces an earlier one.
      case 16: 
        this.total = input.readInt32();
        break;
      default: 
        if (WireFormatNano.parseUnknownField(input, tag))
          break;
        return this;
      }
    }
  }
}
