/*
 * Carries a result code, a next index and two lists of TTopicItem messages, one under field 2 and
 * one under field 4, and moves them to and from protobuf bytes. The result code is always written,
 * even when zero, and the next index only when non-zero. Null list entries are skipped in both
 * computeSerializedSize and writeTo, so the reported size matches the written bytes. mergeFrom
 * appends each run of list entries to the array already held, so merging two encodings
 * concatenates their lists.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetGameDetailPageTopicListRsp extends MessageNano
{
  public int resultCode;
  public TTopicItem[] topicItems;
  public int nextIndex;
  public TTopicItem[] topics;

  public TGetGameDetailPageTopicListRsp()
  {
    reset();
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode);
    if ((this.topicItems != null) && (this.topicItems.length > 0))
      for (int j = 0; j < this.topicItems.length; j++)
      {
        TTopicItem item = this.topicItems[j];
        if (item != null)
          size += CodedOutputByteBufferNano.computeMessageSize(2, item);
      }
    if (this.nextIndex != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.nextIndex);
    }
    // No length check is needed here, because an empty array simply skips the loop.
    if (this.topics != null) {
        for (int topicsIndex = 0; topicsIndex < this.topics.length; topicsIndex++) {
            if (this.topics[topicsIndex] != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.topics[topicsIndex]);
            }
        }
    }
    return size;
  }

  @Override
  public TGetGameDetailPageTopicListRsp mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
          case 24: {
              this.nextIndex = input.readInt32();
              break;
          }
          case 34: {
              // Tag 34 is field 4, length-delimited. getRepeatedFieldArrayLength counts the run of
              // consecutive 34 tags so the array can be sized once.
              int topicsCount = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
              int topicsOld = this.topics == null ? 0 : this.topics.length;
              TTopicItem[] topicsArray = new TTopicItem[topicsOld + topicsCount];
              if (topicsOld != 0) {
                  System.arraycopy(this.topics, 0, topicsArray, 0, topicsOld);
              }
              // Every entry but the last is followed by readTag, which consumes the next 34 tag of
              // the run. The final entry leaves the following tag for the outer loop to read.
              for (int topicsIndex = topicsOld; topicsIndex < topicsArray.length - 1; topicsIndex++) {
                  topicsArray[topicsIndex] = new TTopicItem();
                  input.readMessage(topicsArray[topicsIndex]);
                  input.readTag();
              }
              // The last slot is filled outside the loop so that no tag beyond the run is
              // swallowed. For example, an old length of 0 and a run of 1 gives a one-slot array,
              // and the loop body never runs.
              topicsArray[topicsArray.length - 1] = new TTopicItem();
              input.readMessage(topicsArray[topicsArray.length - 1]);
              this.topics = topicsArray;
              break;
          }
      case 0:
        return this;
      case 8:
        this.resultCode = input.readInt32();
        break;
      // Tag 18 is field 2 and uses the same append scheme as field 4.
      case 18:
      {
        // append the run of consecutive entries to the existing array
        int count = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
        int k = this.topicItems == null ? 0 : this.topicItems.length;
        TTopicItem[] items = new TTopicItem[count + k];
        if (k != 0)
          System.arraycopy(this.topicItems, 0, items, 0, k);
        for (; k < items.length - 1; k++)
        {
          items[k] = new TTopicItem();
          input.readMessage(items[k]);
          input.readTag();
        }
        items[k] = new TTopicItem();
        input.readMessage(items[k]);
        this.topicItems = items;
        break;
      }
      default:
        if (!WireFormatNano.parseUnknownField(input, tag))
          return this;
        break;
      }
    }
  }

  public TGetGameDetailPageTopicListRsp reset()
  {
    this.resultCode = 0;
    this.topicItems = TTopicItem.emptyArray();
    this.nextIndex = 0;
    this.topics = new TTopicItem[0];
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // This is written unconditionally, so a zero result code still occupies two bytes, matching
    // the size counted in computeSerializedSize.
    output.writeInt32(1, this.resultCode);
    if ((this.topicItems != null) && (this.topicItems.length > 0))
      for (int i = 0; i < this.topicItems.length; i++)
      {
        TTopicItem item = this.topicItems[i];
        if (item != null)
          output.writeMessage(2, item);
      }
    if (this.nextIndex != 0) {
        output.writeInt32(3, this.nextIndex);
    }
    if (this.topics != null) {
        for (int topicsIndex = 0; topicsIndex < this.topics.length; topicsIndex++) {
            if (this.topics[topicsIndex] != null) {
                output.writeMessage(4, this.topics[topicsIndex]);
            }
        }
    }
    super.writeTo(output);
  }
}
