/*
 * A nano response carrying one repeated field of TClientLogReport messages as field 1. clear()
 * leaves an empty array. writeTo and computeSerializedSize walk the same elements and skip nulls.
 * mergeFrom appends each run of field-1 entries to whatever the array already holds, so a reused
 * instance needs clear() before a fresh decode.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final  class TGetCustomConfigRsp extends MessageNano
{

  public TClientLogReport[] reports;

  public TGetCustomConfigRsp()
  {
    clear();
  }

  public TGetCustomConfigRsp clear()
  {
    this.reports = TClientLogReport.emptyArray();
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // Each element becomes a separate length-delimited field-1 entry, prefixed by its own size.
    if ((this.reports != null) && (this.reports.length > 0)) {
      for (int i = 0; i < this.reports.length; i++)
      {
        TClientLogReport element = this.reports[i];
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    // Skipping nulls here, as writeTo does, keeps the computed size equal to the bytes written.
    if ((this.reports != null) && (this.reports.length > 0)) {
      for (int i = 0; i < this.reports.length; i++)
      {
        TClientLogReport element = this.reports[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    return size;
  }

  public TGetCustomConfigRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      case 0: 
        return this;
      case 10: 
        // Append all consecutive elements of the repeated field.
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
        int i = this.reports == null ? 0 : this.reports.length;
        TClientLogReport[] newArray = new TClientLogReport[i + arrayLength];
        if (i != 0) {
          System.arraycopy(this.reports, 0, newArray, 0, i);
        }
        // With an empty array and 3 entries, slots 0 and 1 each read a message and then its
        // trailing tag, and slot 2 reads only the message.
        for (; i < newArray.length - 1; i++)
        {
          newArray[i] = new TClientLogReport();
          input.readMessage(newArray[i]);
          input.readTag();
        }
        newArray[i] = new TClientLogReport();
        input.readMessage(newArray[i]);
        this.reports = newArray;
        break;
      // Unknown tags are skipped, and a false result from parseUnknownField ends the merge.
      default: 
        if (WireFormatNano.parseUnknownField(input, tag))
          break;
        return this;
      }
    }
  }
}
