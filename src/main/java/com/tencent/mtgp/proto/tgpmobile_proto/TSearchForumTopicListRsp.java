/*
 * Serializes and parses a protocol buffer nano message that holds a repeated TForumFeed field
 * (field 1) plus totalCount and pageIndex (fields 2 and 3). clear starts feeds as the array from
 * TForumFeed.emptyArray. writeTo and computeSerializedSize walk the same elements under the same
 * conditions. mergeFrom appends each run of consecutive field-1 entries to the array already held.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TSearchForumTopicListRsp extends MessageNano
{
  public TForumFeed[] feeds;
  public int totalCount;
  public int pageIndex;

  public TSearchForumTopicListRsp()
  {
    clear();
  }

  public TSearchForumTopicListRsp clear()
  {
    this.feeds = TForumFeed.emptyArray();
    this.totalCount = 0;
    this.pageIndex = 0;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // Null slots are skipped instead of written, so an array with gaps serializes only its
    // non-null entries and reads back shorter.
    if ((this.feeds != null) && (this.feeds.length > 0))
    {
      for (int i = 0; i < this.feeds.length; i++)
      {
        TForumFeed element = this.feeds[i];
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
    // The same null checks as in writeTo keep the computed size equal to the bytes actually
    // written.
    if ((this.feeds != null) && (this.feeds.length > 0))
    {
      for (int i = 0; i < this.feeds.length; i++)
      {
        TForumFeed element = this.feeds[i];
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
  public TSearchForumTopicListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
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
        // getRepeatedFieldArrayLength counts the consecutive field-1 entries starting at the tag
        // just read and leaves the input at the first entry. i starts at the current length so the
        // new entries land after the old ones.
        int i = this.feeds == null ? 0 : this.feeds.length;
        TForumFeed[] newArray = new TForumFeed[arrayLength + i];
        if (i != 0) {
          System.arraycopy(this.feeds, 0, newArray, 0, i);
        }
        // Example: with 2 existing feeds and 3 new consecutive entries, newArray has 5 slots.
        // Slots 0 and 1 are copied, the loop fills slots 2 and 3 and reads the repeated tag after
        // each, and slot 4 is filled below without reading a tag, so the outer loop reads whatever
        // tag follows.
        while (i < newArray.length - 1)
        {
          newArray[i] = new TForumFeed();
          input.readMessage(newArray[i]);
          input.readTag();
          i++;
        }
        newArray[i] = new TForumFeed();
        input.readMessage(newArray[i]);
        this.feeds = newArray;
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
