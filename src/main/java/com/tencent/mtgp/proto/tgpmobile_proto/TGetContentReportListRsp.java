/*
 * A nano response message pairing a repeated ContentReportInfo list (field 1) with an int total
 * (field 2). clear() leaves an empty list and a zero total. writeTo and computeSerializedSize walk
 * the same non-null elements, so size and output agree. mergeFrom overwrites total and appends
 * each run of decoded reports to the array already held, so a reused instance must be cleared
 * before a fresh decode.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final  class TGetContentReportListRsp extends MessageNano
{

  public ContentReportInfo[] reports;
  public int total;

  public TGetContentReportListRsp()
  {
    clear();
  }

  public TGetContentReportListRsp clear()
  {
    // The list is reset to an empty array instead of null, although the write paths also accept a
    // null array.
    this.reports = ContentReportInfo.emptyArray();
    this.total = 0;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // Reports are written before total, in field-number order, and null slots are skipped.
    if ((this.reports != null) && (this.reports.length > 0)) {
      for (int i = 0; i < this.reports.length; i++)
      {
        ContentReportInfo element = this.reports[i];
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
    if ((this.reports != null) && (this.reports.length > 0)) {
      for (int i = 0; i < this.reports.length; i++)
      {
        ContentReportInfo element = this.reports[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    if (this.total != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.total);
    }
    return size;
  }

  public TGetContentReportListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      case 0: 
        return this;
      // Tag 10 is field 1 with length-delimited wire type (1 << 3 | 2).
      case 10: 
        // Append all consecutive elements of the repeated field.
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
        // Merging appends: decoding a stream with 4 reports into a message already holding 1
        // yields 5.
        int i = this.reports == null ? 0 : this.reports.length;
        ContentReportInfo[] newArray = new ContentReportInfo[i + arrayLength];
        if (i != 0) {
          System.arraycopy(this.reports, 0, newArray, 0, i);
        }
        // Each element before the last reads the repeated tag that follows it, while the tag after
        // the last element is read at the loop top.
        for (; i < newArray.length - 1; i++)
        {
          newArray[i] = new ContentReportInfo();
          input.readMessage(newArray[i]);
          input.readTag();
        }
        newArray[i] = new ContentReportInfo();
        input.readMessage(newArray[i]);
        this.reports = newArray;
        break;
      // total is read as a varint, and a later occurrence replaces an earlier one.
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
