/*
 * Converts a response holding a TForumFeed list (field 1) and an int32 nextIndex (field 2) to and
 * from protobuf bytes. mergeFrom reads tags until end of input and appends incoming feeds after
 * any already present. nextIndex is overwritten. computeSerializedSize and writeTo skip null feeds
 * and a zero nextIndex in the same way, so the counted size matches the output.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetUserForumTopicListRsp extends MessageNano
{
  public TGetUserForumTopicListRsp()
  {
    reset();
  }

  @Override
  public TGetUserForumTopicListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      case 0:
        return this;
      case 10:
      {
        // Counts the back-to-back tag-10 entries from here without consuming them. For example, 0
        // existing feeds and 3 on the wire give an array of 3.
        int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
        int i;
        if (this.feeds == null)
          i = 0;
        else
          i = this.feeds.length;
        TForumFeed[] feedArray = new TForumFeed[count + i];
        if (i != 0)
          System.arraycopy(this.feeds, 0, feedArray, 0, i);
        // every element but the last is followed by its repeated tag
        for (; i < feedArray.length - 1; i++)
        {
          feedArray[i] = new TForumFeed();
          input.readMessage(feedArray[i]);
          // Consumes the next tag 10, which the count has shown comes next.
          input.readTag();
        }
        feedArray[i] = new TForumFeed();
        input.readMessage(feedArray[i]);
        this.feeds = feedArray;
        break;
      }
      case 16:
        this.nextIndex = input.readInt32();
        break;
      default:
        // Unknown tags are skipped. A false return stops the merge with the feeds read so far.
        if (!WireFormatNano.parseUnknownField(input, tag))
          return this;
        break;
      }
    }
  }

  public TGetUserForumTopicListRsp reset()
  {
    this.feeds = TForumFeed.emptyArray();
    this.nextIndex = 0;
    // -1 makes the next size request count the fields again.
    this.cachedSize = -1;
    return this;
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if ((this.feeds != null) && (this.feeds.length > 0))
      for (int j = 0; ; j++)
      {
        if (j >= this.feeds.length)
          break;
        TForumFeed feed = this.feeds[j];
        // Null feeds are skipped here and in writeTo, so they add neither bytes nor size.
        if (feed != null)
          size += CodedOutputByteBufferNano.computeMessageSize(1, feed);
      }
    // A zero nextIndex is not written, so a receiver reads it back as 0 either way.
    if (this.nextIndex != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.nextIndex);
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if ((this.feeds != null) && (this.feeds.length > 0))
      for (int i = 0; i < this.feeds.length; i++)
      {
        TForumFeed feed = this.feeds[i];
        if (feed != null)
          output.writeMessage(1, feed);
      }
    if (this.nextIndex != 0)
      output.writeInt32(2, this.nextIndex);
    super.writeTo(output);
  }

  public TForumFeed[] feeds;
  public int nextIndex;
}
