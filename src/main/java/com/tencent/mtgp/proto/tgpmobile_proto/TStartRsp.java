/*
 * Protobuf nano message that mixes scalars, three repeated fields (two of nested messages, one of
 * strings) and one optional nested message. writeTo and computeSerializedSize walk the fields in
 * the same order and both skip null array slots and default scalars, so a change to one must be
 * mirrored in the other. mergeFrom appends to existing arrays rather than replacing them and
 * merges into an existing nested message, so parsing twice into one object piles up entries; call
 * clear() first to start fresh.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TStartRsp extends MessageNano
{
  public long serverTime;
  public String notice;
  public TClientLogReport[] logReports;
  public THotUpdateItem[] hotUpdateItems;
  public String[] tags;
  public int interval;
  public int version;
  public TVideoUploadConf videoUploadConf;

  public TStartRsp clear()
  {
    this.serverTime = 0L;
    this.notice = "";
    this.logReports = TClientLogReport.emptyArray();
    this.hotUpdateItems = THotUpdateItem.emptyArray();
    this.tags = WireFormatNano.EMPTY_STRING_ARRAY;
    this.interval = 0;
    this.version = 0;
    // Null means the nested message is absent; writeTo and computeSerializedSize test for null,
    // not for default contents.
    this.videoUploadConf = null;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (this.serverTime != 0L)
      output.writeInt64(1, this.serverTime);
    if (!this.notice.equals(""))
      output.writeString(2, this.notice);
    // Each non-null element is written as its own field-3 entry, one after another, and null slots
    // are skipped, so the array length can exceed the number of entries written.
    if ((this.logReports != null) && (this.logReports.length > 0))
    {
      for (int i = 0; i < this.logReports.length; i++)
      {
        TClientLogReport element = this.logReports[i];
        if (element != null)
          output.writeMessage(3, element);
      }
    }
    if ((this.hotUpdateItems != null) && (this.hotUpdateItems.length > 0))
    {
      for (int i = 0; i < this.hotUpdateItems.length; i++)
      {
        THotUpdateItem element = this.hotUpdateItems[i];
        if (element != null)
          output.writeMessage(4, element);
      }
    }
    // Strings repeat field 5 once per non-null element, in array order; an empty string is still
    // written.
    if ((this.tags != null) && (this.tags.length > 0))
    {
      for (int i = 0; i < this.tags.length; i++)
      {
        String element = this.tags[i];
        if (element != null)
          output.writeString(5, element);
      }
    }
    if (this.interval != 0)
      output.writeInt32(6, this.interval);
    if (this.version != 0)
      output.writeInt32(7, this.version);
    if (this.videoUploadConf != null)
      output.writeMessage(8, this.videoUploadConf);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if (this.serverTime != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(1, this.serverTime);
    if (!this.notice.equals(""))
      size = size + CodedOutputByteBufferNano.computeStringSize(2, this.notice);
    if ((this.logReports != null) && (this.logReports.length > 0))
    {
      for (int i = 0; i < this.logReports.length; i++)
      {
        TClientLogReport element = this.logReports[i];
        if (element != null)
          size += CodedOutputByteBufferNano.computeMessageSize(3, element);
      }
    }
    if ((this.hotUpdateItems != null) && (this.hotUpdateItems.length > 0))
    {
      for (int i = 0; i < this.hotUpdateItems.length; i++)
      {
        THotUpdateItem element = this.hotUpdateItems[i];
        if (element != null)
          size += CodedOutputByteBufferNano.computeMessageSize(4, element);
      }
    }
    if ((this.tags != null) && (this.tags.length > 0))
    {
      // Tag 42 is (5 << 3) | 2 and fits in one varint byte; e.g. tags {"ab", null, "c"} gives
      // dataSize 3 + 2 = 5 and dataCount 2, adding 7 bytes.
      int dataCount = 0;
      int dataSize = 0;
      for (int i = 0; i < this.tags.length; i++)
      {
        String element = this.tags[i];
        if (element != null)
        {
          dataCount++;
          dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
        }
      }
      // each non-null string also carries a one-byte tag
      size = size + dataSize + dataCount * 1;
    }
    if (this.interval != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(6, this.interval);
    if (this.version != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(7, this.version);
    if (this.videoUploadConf != null)
      size += CodedOutputByteBufferNano.computeMessageSize(8, this.videoUploadConf);
    return size;
  }

  @Override
  public TStartRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default:
        if (WireFormatNano.parseUnknownField(input, tag))
          break;
      case 0:
        return this;
      case 8:
        this.serverTime = input.readInt64();
        break;
      case 18:
        this.notice = input.readString();
        break;
      case 26:
      {
        // getRepeatedFieldArrayLength counts the consecutive tag-26 entries starting with the one
        // just read and leaves the input position unchanged, so the whole run fits in one new
        // array.
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
        int i;
        if (this.logReports == null)
          i = 0;
        else
          i = this.logReports.length;
        // The new array keeps existing entries and adds room for the run; e.g. 2 existing plus a
        // run of 3 gives length 5, copies slots 0-1, reads slots 2-3 in the loop and slot 4 after
        // it.
        TClientLogReport[] newArray = new TClientLogReport[i + arrayLength];
        if (i != 0)
          System.arraycopy(this.logReports, 0, newArray, 0, i);
        for (; i < newArray.length - 1; i++)
        {
          newArray[i] = new TClientLogReport();
          input.readMessage(newArray[i]);
          // After each element but the last, the next tag is consumed, which the count already
          // showed is 26; the last element leaves its following tag for the outer readTag.
          input.readTag();
        }
        newArray[i] = new TClientLogReport();
        input.readMessage(newArray[i]);
        this.logReports = newArray;
        break;
      }
      case 34:
      {
        // Same append-by-run scheme as tag 26, for field 4 entries.
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
        int i;
        if (this.hotUpdateItems == null)
          i = 0;
        else
          i = this.hotUpdateItems.length;
        THotUpdateItem[] newArray = new THotUpdateItem[i + arrayLength];
        if (i != 0)
          System.arraycopy(this.hotUpdateItems, 0, newArray, 0, i);
        for (; i < newArray.length - 1; i++)
        {
          newArray[i] = new THotUpdateItem();
          input.readMessage(newArray[i]);
          input.readTag();
        }
        newArray[i] = new THotUpdateItem();
        input.readMessage(newArray[i]);
        this.hotUpdateItems = newArray;
        break;
      }
      case 42:
      {
        // Same scheme for field 5, with each element read by readString instead of readMessage.
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
        int i;
        if (this.tags == null)
          i = 0;
        else
          i = this.tags.length;
        String[] newArray = new String[i + arrayLength];
        if (i != 0)
          System.arraycopy(this.tags, 0, newArray, 0, i);
        for (; i < newArray.length - 1; i++)
        {
          newArray[i] = input.readString();
          input.readTag();
        }
        newArray[i] = input.readString();
        this.tags = newArray;
        break;
      }
      case 48:
        this.interval = input.readInt32();
        break;
      case 56:
        this.version = input.readInt32();
        break;
      case 66:
        // A repeated tag 66 merges into the existing nested message instead of replacing it, as
        // protobuf merge rules require for singular message fields.
        if (this.videoUploadConf == null)
          this.videoUploadConf = new TVideoUploadConf();
        input.readMessage(this.videoUploadConf);
      }
    }
  }

  public TStartRsp()
  {
    clear();
  }
}
